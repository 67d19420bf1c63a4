/*
 * Looks up string configuration values by key for a package name, and returns a default supplied
 * by the caller when nothing is found. init must store a context first; until then every lookup
 * returns the default. Each package gets a cached list with a SharedPreferences-backed source
 * ahead of a file-backed one, and resolveValue takes the first non-empty answer. Both sources read
 * a JSON file through readFile and parseJsonMap. The prefs source first imports a file whose name
 * carries a CRC32 check, and the file source parses its file into memory once.
 */
package com.vivo.ic.dm.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    private Context appContext;
    private static ConfigStore instance;
    private static final String LOG_TAG = XorStringDecoder.decodeXor(new byte[]{}, 225);
    private static final String TEXT_166 = XorStringDecoder.decodeXor(new byte[]{}, 166);
    private static final String TEXT_236 = StringDecryptor.decrypt2(new byte[]{}, 236);
    private static final String TEXT_101 = XorStringDecoder.decodeXor(new byte[]{}, 101);
    private static final String TEXT_208 = XorStringDecoder.decodeXor(new byte[]{}, 208);
    private static final String TEXT_100 = XorStringDecoder.decodeXor(new byte[]{}, 100);
    private static final String NULL_VALUE = null;
    private static final String TEXT_156 = StringDecryptor.decrypt2(new byte[]{}, 156);
    private static final String TEXT_84 = XorStringDecoder.decodeXor(new byte[]{}, 84);
    /**
     * Created on the first lookup and keyed by package name; it is only touched from the
     * synchronized getValue, so its lists and their sources live as long as the store.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;


    /**
     * Callers check isAvailable before getValue; an empty string from getValue means the source
     * has no value for the key.
     */
    public interface ConfigSource {
        String getValue(String str);

        boolean isAvailable();
    }


    /**
     * Being an inner class, each source holds its ConfigStore, which subclasses use to reach
     * appContext, readFile and parseConfig.
     */
    public abstract class AbstractConfigSource implements ConfigSource {
        public String packageName;

        public AbstractConfigSource(String str) {
            this.packageName = str;
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building a store.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance =new ConfigStore();
                }
            }
        }
        return instance;
    }

    private ConfigStore() {
    }

    /**
     * A null context leaves any earlier context in place; otherwise the application context is
     * kept, not the one passed in.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e( LOG_TAG, XorStringDecoder.decodeXor(new byte[]{}, 174));
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    public String getValue(String str, String str2) {
        // Delegates with a fixed third argument built by StringDecryptor.
        return getValue(str, str2,StringDecryptor.decrypt2(new byte[]{}, 174));
    }

    /**
     * Synchronized, so list creation and each source's lazy loading happen for one caller at a
     * time.
     */
    public synchronized String getValue(String str, String str2, String str3) {
        List<ConfigSource> list;
        String value;
        if (this.appContext == null) {
            Log.e( LOG_TAG, StringDecryptor.decrypt2(new byte[]{}, 250));
            return str2;
        } else if (TextUtils.isEmpty(str)) {
            Log.e( LOG_TAG, XorStringDecoder.decodeXor(new byte[]{}, 97));
            return str2;
        } else {
            // A null package name means the app's own package.
            if (str3 == null) {
                str3 = this.appContext.getPackageName();
            }
            if (this.sourcesByPackage == null) {
                this.sourcesByPackage = new HashMap();
            }
            String tag = LOG_TAG;
            Log.d( tag, XorStringDecoder.decodeXor(new byte[]{}, 40) + this.sourcesByPackage.size());
            // The first lookup for a package builds its list, and later lookups reuse it so loaded
            // state persists; prefs come first, so a value there wins over the file.
            List<ConfigSource> list2 = this.sourcesByPackage.get(str3);
            if (list2 == null) {
                list2 = new ArrayList<>();
                list2.add(new PrefsConfigSource(str3));
                list2.add(new FileConfigSource(str3));
                this.sourcesByPackage.put(str3, list2);
                list = list2;
            } else {
                list = list2;
            }
            value = resolveValue(str, list);
            // resolveValue gives "" rather than null when no source answers, so an unknown key
            // comes back as str2.
            return (TextUtils.isEmpty(value) || "".equals(value)) ? str2 : value;
        }
    }

    /**
     * Skips unavailable sources and stops at the first non-empty value; for example, prefs giving
     * "" and an available file giving "5" yields "5". Calling isAvailable on the prefs source is
     * also what triggers its one-time import.
     */
    private String resolveValue(String str, List<ConfigSource> list) {
        String value = null;
        for (ConfigSource configSource : list) {
            if (!configSource.isAvailable()) {
                continue;
            }
            value = configSource.getValue(str);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        return !TextUtils.isEmpty(value) ? value : "";
    }

    /**
     * Once entries exists after the first getValue, isAvailable reports true whether or not the
     * file still exists.
     */
    public class FileConfigSource extends AbstractConfigSource implements ConfigSource {
        private Map<String, String> entries;

        public FileConfigSource(String str) {
            super(str);
        }

        @Override
        public String getValue(String str) {
            // Reads and parses the file only while entries is null.
            loadFile();
            String value = this.entries.get(str);
            return !TextUtils.isEmpty(value) ? value : "";
        }

        @Override
        public boolean isAvailable() {
            return this.entries != null || new File( XorStringDecoder.decodeXor(new byte[]{}, 115) + this.packageName).exists();
        }

        private void loadFile() {
            Map parseConfig;
            // entries is set before reading, so a failed read or parse leaves an empty map that is
            // never retried and makes every later key return "".
            if (this.entries == null) {
                this.entries = new HashMap();
                byte[] readFile = ConfigStore.this.readFile(new File(StringDecryptor.decrypt2(new byte[]{}, 215) + this.packageName));
                if (readFile == null) {
                    Log.e(ConfigStore.getTag(), XorStringDecoder.decodeXor(new byte[]{}, 21));
                    return;
                }
                try {
                    // A parse exception is caught here, and a null result means the document lacks
                    // the expected top-level key; either way entries stays empty.
                    parseConfig = ConfigStore.parseConfig(ConfigStore.this, readFile);
                    if (parseConfig != null) {
                        this.entries.putAll(parseConfig);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * prefsCache is a snapshot taken on the first getValue, so preferences written later,
     * including by syncPrefs, are only seen if the import ran before that snapshot.
     */
    public class PrefsConfigSource extends AbstractConfigSource implements ConfigSource {
        private Map<String, ?> prefsCache;
        /**
         * Set at the start of syncPrefs, so the import is tried once per source instance even when
         * it fails.
         */
        private boolean loaded = false;

        public PrefsConfigSource(String str) {
            super(str);
        }

        @Override
        public String getValue(String str) {
            SharedPreferences sharedPreferences = ConfigStore.this.appContext.getSharedPreferences(XorStringDecoder.decodeXor(new byte[]{}, 242), 0);
            if (this.prefsCache == null) {
                this.prefsCache = sharedPreferences.getAll();
            }
            Object obj = this.prefsCache.get(str);
            if (obj == null) {
                return "";
            }
            // Values stored with a non-string type are treated as missing.
            return obj instanceof String ? (String) obj : "";
        }

        @Override
        public boolean isAvailable() {
            syncPrefs();
            // Always true; this call exists for its import side effect.
            return true;
        }

        /**
         * Runs once: copies the entries of the matching file into shared preferences,
         * but only if the checksum in its name matches its content and differs from the stored one.
         */
        private void syncPrefs() {
            File file;
            SharedPreferences sharedPreferences;
            if (!this.loaded) {
                this.loaded = true;
                File file2 = new File(XorStringDecoder.decodeXor(new byte[]{}, 196));
                if (file2.exists()) {
                    // Keeps entries whose path ends with the package name; when several match,
                    // which one listFiles puts first is not defined by the File API.
                    File[] listFiles = file2.listFiles(new FileFilter() { 

                        @Override
                        public boolean accept(File file) {
                            if (file == null) {
                                return false;
                            }
                            String path = file.getPath();
                            return !TextUtils.isEmpty(path) && path.endsWith(PrefsConfigSource.this.packageName);
                        }
                    });
                    file = (listFiles == null || listFiles.length <= 0) ? null : listFiles[0];
                } else {
                    file = null;
                }
                if (file != null && file.exists()) {
                    String name = file.getName();
                    int lastIndexOf = name.lastIndexOf(this.packageName);
                    // The part of the name before the package name must be non-empty, because it
                    // serves as the expected checksum; a name "ABCpkg" with package "pkg" gives
                    // the prefix "ABC".
                    if (lastIndexOf > 0) {
                        try {
                            sharedPreferences = ConfigStore.this.appContext.getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 71), 0);
                            String substring = name.substring(0, lastIndexOf);
                            // A stored checksum equal to the prefix means this file was already
                            // imported, so it is not read again.
                            if (sharedPreferences.getString( StringDecryptor.decrypt2(new byte[]{}, 115) + this.packageName, "").equals(substring)) {
                                Log.i( ConfigStore.getTag(), StringDecryptor.decrypt2(new byte[]{}, 28));
                                return;
                            }
                            byte[] readFile = ConfigStore.this.readFile(file);
                            if (readFile == null) {
                                Log.e( ConfigStore.getTag(), XorStringDecoder.decodeXor(new byte[]{}, 140));
                                return;
                            }
                            // The CRC32 of the whole content, formatted with the decoded pattern,
                            // must equal the name prefix, otherwise the file is rejected and
                            // nothing is written.
                            CRC32 crc32 = new CRC32();
                            crc32.update(readFile);
                            String str = XorStringDecoder.decodeXor(new byte[]{}, 109);
                            String format = String.format( str, Long.valueOf(crc32.getValue()));
                            if (!substring.equals(format)) {
                                Log.e( ConfigStore.getTag(), XorStringDecoder.decodeXor(new byte[]{}, 129));
                                return;
                            }
                            Map parseConfig2 = ConfigStore.parseConfig(ConfigStore.this, readFile);
                            // A null or empty map writes nothing, not even the checksum, so a
                            // later source instance will check the file again.
                            if (parseConfig2 != null && parseConfig2.size() > 0) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                // The checksum is written in the same editor as the entries, so
                                // the blocking commit stores both or neither.
                                edit.putString(XorStringDecoder.decodeXor(new byte[]{}, 185) + this.packageName, format);
                                for (Map.Entry entry : (Set<Map.Entry>) parseConfig2.entrySet()) {
                                    edit.putString((String) entry.getKey(), (String) entry.getValue());
                                }
                                if (!edit.commit()) {
                                    Log.e( ConfigStore.getTag(), StringDecryptor.decrypt2(new byte[]{}, 209));
                                }
                            }
                        } catch (Exception e) {
							// Any failure while reading, parsing or writing is logged here;
							// preferences stay unchanged unless the commit had already run.
							Log.e(ConfigStore.getTag(), XorStringDecoder.decodeXor(new byte[]{}, 89), e);
						}
                    }
                }
            }
        }
    }

    /**
     * Static helpers that give the inner source classes access to private members of the store.
     */
    public static Context getContext(ConfigStore configStore) {
        return configStore.appContext;
    }

    public static byte[] readBytes(ConfigStore configStore, File file) {
        return configStore.readFile(file);
    }

    public static Map parseConfig(ConfigStore configStore, byte[] bArr) throws UnsupportedEncodingException, JSONException {
        return configStore.parseJsonMap(bArr);
    }

    public static String getTag() {
        return LOG_TAG;
    }

    /**
     * Decodes the bytes with the named charset, trims them and parses a JSON object. If a key is
     * missing it returns null. A missing field in any array element makes getString throw and ends
     * the whole parse. Pairs with an empty key or value are dropped, and for a repeated key the
     * later element wins.
     */
    private Map<String, String> parseJsonMap(byte[] bArr) throws UnsupportedEncodingException, JSONException {
        JSONObject jSONObject = new JSONObject(new String(bArr, StringDecryptor.decrypt2(new byte[]{}, 50)).trim());
        if (!jSONObject.has(StringDecryptor.decrypt2(new byte[]{}, 177))) {
            return null;
        }
        JSONArray jSONArray = jSONObject.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 58));
        HashMap hashMap = new HashMap();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            String string = jSONObject2.getString( StringDecryptor.decrypt2(new byte[]{}, 205));
            String string2 = jSONObject2.getString( XorStringDecoder.decodeXor(new byte[]{}, 104));
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                hashMap.put(string, string2);
            }
        }
        return hashMap;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, and returns null on any
     * exception, such as a missing file. Both streams are closed in the finally block on every
     * path.
     */
    private byte[] readFile(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bArr = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Log.e( LOG_TAG, XorStringDecoder.decodeXor(new byte[]{}, 177), e);
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
