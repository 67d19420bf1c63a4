/*
 * Holds one process-wide CacheStore behind a singleton facade. init builds the store once,
 * choosing its directory from storage permission and privacy checks, and get, put, getString,
 * remove and clear forward to it. The store sits in a static field that every caller shares. Until
 * init has run, these methods return null or an empty string, or do nothing.
 */
package com.vivo.mobilead.cache3;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.cache.AdCacheEntry;
import com.vivo.mobilead.cache.CacheData;
import com.vivo.mobilead.cache.CacheStore;
import com.vivo.mobilead.util.PrivacyManager;

import java.io.File;

public class AdCacheManager {

    private static CacheStore cache;

    /**
     * Set by the first init call. getCache checks this flag, while the instance methods check the
     * cache field instead.
     */
    private static boolean ifInit = false;

    public static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that single construction thread-safe.
         */
        private static final AdCacheManager INSTANCE = new AdCacheManager();

        public static AdCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 未初始化时返回 null
     */
    public static CacheStore getCache() {
        if (!ifInit) {
            return null;
        }
        return cache;
    }

    public void remove(String key) {
        if(null == cache || TextUtils.isEmpty(key)){
            return;
        }
        cache.remove(key);
    }

    /**
     * 初始化缓存实例 仅在第一次初始化时起作用 后续统一使用初始化时的值
     */
    public synchronized void init(Context context, int maxMem, int maxDisk) {
        // The flag is set under the method lock, so only the first call's sizes are used and later
        // calls with other sizes have no effect.
        if (!ifInit) {
            ifInit = true;
            context.getApplicationContext();
            cache = buildCache(context, maxMem, maxDisk);
        }
    }

    public AdCacheEntry get(String key) {
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    private static CacheStore buildCache(Context context, int maxMem, int maxDisk) {
        File root = createCacheDir(context);
        CacheStore.Builder build = new CacheStore.Builder(context)
                .setCacheDir(root);
        // A non-positive size skips the setter, leaving the builder's own default in place. For
        // example, maxDisk 0 sets no disk limit.
        if (maxMem > 0) {
            build.setMaxMemorySize(maxMem);
        }
        if (maxDisk > 0) {
            build.setMaxDiskSize(maxDisk);
        }
        return build.build();
    }

    public void put(String key, CacheData value){
        if(cache != null && value != null){
            cache.put(key, value);
        }
    }

    public String getString(String key){
        if(cache != null){
            return cache.getString(key, true);
        }else{
            return "";
        }
    }

    private static File createCacheDir(Context context) {
        boolean hasStoragePermission;
        // From Android M, storage permissions are granted at runtime, so both must be held. Below
        // M they are granted at install and are taken as held.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasReadPermission = context.checkSelfPermission(StringDecryptor.decrypt2(new byte[]{}, 97)) == PackageManager.PERMISSION_GRANTED;
            boolean hasWritePermission = context.checkSelfPermission(XorStringDecoder.decodeXor(new byte[]{}, 144)) == PackageManager.PERMISSION_GRANTED;
            hasStoragePermission = hasReadPermission && hasWritePermission;
        } else {
            hasStoragePermission = true;
        }
        // From Android R, this result replaces the one computed above, so only all-files access
        // counts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            hasStoragePermission = Environment.isExternalStorageManager();
        }
        // External storage is used only when permission is held and PrivacyManager also allows
        // external writes.
        boolean canWrite = hasStoragePermission && PrivacyManager.getInstance().checkWriteExternal();
        File root;
        // If anything in building the path throws, the catch falls back to a directory under the
        // internal cache dir.
        try{
            if (canWrite) {
                root = new File(context.getExternalCacheDir(), XorStringDecoder.decodeXor(new byte[]{}, 22));
            }else{
                root = new File(context.getCacheDir(), StringDecryptor.decrypt2(new byte[]{}, 94));
            }
        }catch (Exception e){
            root = new File(context.getCacheDir(), XorStringDecoder.decodeXor(new byte[]{}, 130));
        }
        return root;
    }

}
