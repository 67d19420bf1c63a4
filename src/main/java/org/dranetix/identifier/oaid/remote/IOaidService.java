/*
 * Binder interface for a remote identifier service, with the usual client-side stub. asInterface
 * returns the local object when the binder already implements the interface in this process.
 * Otherwise it wraps the binder in Proxy2, which writes each call into a Parcel and sends it with
 * transact. The proxy sends a single transaction, code 1, and reads back one string.
 */
package org.dranetix.identifier.oaid.remote;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {
    abstract class Stub extends Binder implements IOaidService {

        public static IOaidService asInterface(IBinder iBinder) {
            if(iBinder == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this process
                // and was registered under this descriptor. A remote binder gives null and gets a
                // proxy.
                IInterface iInterface = iBinder.queryLocalInterface(StringDecryptor.decode(new byte[]{}, 242));
                return iInterface != null && iInterface instanceof IOaidService ?
                        (IOaidService) iInterface : new Proxy2(iBinder);
            }
        }

        public static class Proxy2 implements IOaidService {

            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            // リモートサービスへ識別子を問い合わせる（トランザクション 1）
            public String getIdentifiers(String packageName, String signature, String key) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, after the
                // reply string has been read.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = XorStringDecoder.decode(new byte[]{}, 221);
                try {
                    // The write order (interface token, package name, signature, key) must match
                    // the order in which the service reads them.
                    data.writeInterfaceToken(descriptor);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(key);
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows an exception that the service wrote into the reply,
                    // so the string is read only after a successful call.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }

}
