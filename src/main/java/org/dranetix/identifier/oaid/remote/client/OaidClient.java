/*
 * Gets an identifier string from a bound remote service. getOaid binds through a ServiceConnection
 * when service is null and waits on lock for up to 3 seconds, expecting service to be set
 * meanwhile. It then calls queryIdentifier, which caches this app's package name and a hex digest
 * of its first signing certificate and sends them to the proxy with the key. Bind timeouts and
 * remote failures become an empty result instead of an exception. isServiceAvailable separately
 * checks that the service's package is installed with a version code of at least 1.
 */
package org.dranetix.identifier.oaid.remote.client;

import app.codec.xor.StringDecryptor;

import org.dranetix.identifier.oaid.remote.IOaidService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OaidClient {

    /**
     * Null until the connection supplies a binder. getOaid tests it to decide whether it must bind
     * first.
     */
    public IOaidService service = null;
    public String packageName = null;
    /**
     * Cached hex digest. It stays null when computing it fails, so the next call tries again.
     */
    public String signatureDigest = null;
    /**
     * Monitor that getOaid waits on. The wait ends early only if whoever sets service calls notify
     * on this object.
     */
    public final Object lock = new Object();
    public ServiceConnection connection = new OaidServiceConnection( this);

    /**
     * The JVM initialises Holder on first access to instance, so the shared client is created
     * lazily and only once.
     */
    public static class Holder {
        public static final OaidClient instance = new OaidClient(null);
    }

    public OaidClient(OaidServiceConnection serviceConnection) {
    }

    /**
     * Returns false when the package is not installed. From API 28 the check uses
     * getLongVersionCode, and below that the int versionCode.
     */
    public boolean isServiceAvailable(Context context) {
        boolean available = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            String servicePackage = StringDecryptor.decode(new byte[]{}, 253);
            PackageInfo packageInfo = packageManager.getPackageInfo(servicePackage, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    available = true;
                }
            } else if (packageInfo != null && packageInfo.versionCode >= 1) {
                available = true;
            }
            return available;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires service to be set. It is cast to Proxy2 to reach getIdentifiers, which the
     * interface itself does not declare.
     */
    public final String queryIdentifier(Context context, String key) throws RemoteException {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signatureDigest)) {
            String ownPackage = this.packageName;
            String digest = null;
            Signature[] signatures;
            try {
                // 64 is PackageManager.GET_SIGNATURES, which makes signatures filled in.
                signatures = context.getPackageManager().getPackageInfo(ownPackage, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is digested.
                Signature signature = signatures[0];
                String algorithm = StringDecryptor.decode(new byte[]{}, 202);
                byte[] byteArray = signature.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] digestBytes = messageDigest.digest(byteArray);
                        // ダイジェストを2桁の16進文字列に変換する
                        StringBuilder builder = new StringBuilder();
                        for (byte b : digestBytes) {
                            // Setting bit 256 forces three hex digits, and substring keeps the
                            // last two. For example, byte -1 gives 255|256 = 511 = "1ff" → "ff",
                            // and byte 10 gives 266 = "10a" → "0a", which keeps the leading zero.
                            builder.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                        }
                        digest = builder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // The digest is null when there are no signatures or the algorithm is missing. isEmpty
            // then stays true, so the next call recomputes it.
            this.signatureDigest = digest;
        }
        String identifiers = ((IOaidService.Stub.Proxy2) this.service).getIdentifiers(this.packageName, this.signatureDigest, key);
        // A null or empty reply becomes "", so callers never get null from a completed call.
        return TextUtils.isEmpty(identifiers) ? "" : identifiers;
    }

    /**
     * synchronized so that concurrent callers share one bind attempt and the cached fields. Calls
     * on the main thread are rejected because this method may block for up to 3 seconds.
     */
    public synchronized String getOaid(Context context, String key) {
        String result;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecryptor.decode(new byte[]{}, 232));
        }
        if (this.service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecryptor.decode(new byte[]{}, 63), StringDecryptor.decode(new byte[]{}, 21)));
            intent.setAction(StringDecryptor.decode(new byte[]{}, 108));
            // サービスへの接続を最大3秒待つ
            if (context.bindService(intent, this.connection, 1)) {
                // The wait happens only when bindService succeeds. wait releases lock so another
                // thread can notify. A timeout or an interrupt falls through to the null check
                // below.
                synchronized (this.lock) {
                    try {
                        this.lock.wait(3000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If no binder arrived in time, the result is "" without any remote call.
            if (this.service == null) {
                return "";
            }
            try {
                result = queryIdentifier(context, key);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = "";
            }
            return result;
        }
        // When already connected, the bind is skipped and the cached proxy is queried directly.
        try {
            result = queryIdentifier(context, key);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


}
