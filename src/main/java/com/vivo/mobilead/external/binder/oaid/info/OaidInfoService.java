/*
 * Binder client for a remote OAID provider that answers two calls: whether the ID is supported,
 * and the ID string itself. asInterface returns the in-process implementation when the descriptor
 * lookup finds one. Otherwise it wraps the IBinder in Proxy2, whose methods marshal the request,
 * call transact synchronously, and unpack the reply. When the remote side reports a transaction as
 * unhandled and a shared defaultImpl is set, that object answers instead.
 */
package com.vivo.mobilead.external.binder.oaid.info;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidInfoService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidInfoService {
        public static OaidInfoService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was registered under this descriptor. The instanceof check keeps an unrelated local
            // type from being cast.
            queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decrypt2(new byte[]{}, 172));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OaidInfoService)) ? new Proxy2(iBinder) : (OaidInfoService) queryLocalInterface;
        }

        public static OaidInfoService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidInfoService {
            /**
             * This fallback is static and public, so any code can install it for all proxies.
             * While it stays null, unhandled calls still parse the reply.
             */
            public static OaidInfoService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.vivo.mobilead.external.binder.oaid.info.OaidInfoService
            public boolean isSupport() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decrypt2(new byte[]{97, 119, 82, 112, 82, 122, 74, 100, 79, 86, 65, 106, 68, 87, 73, 83, 100, 120, 108, 57, 71, 71, 52, 72, 90, 65, 69, 118, 84, 105, 100, 68, 76, 119, 70, 79, 80, 108, 115, 49, 99, 82, 82, 105, 67, 50, 103, 78, 82, 67, 66, 70, 75, 49, 56, 50, 85, 68, 108, 99, 76, 110, 48, 89, 97, 104, 120, 49, 70, 110, 77, 61, 10}, 8));
                    // Code 2 maps to isSupport and code 1 to getOaid. transact returning false
                    // means the remote did not recognise the code, and only then is the fallback
                    // consulted.
                    if (this.remote.transact(2, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                        // readException rethrows any exception sent back by the remote side.
                        // Reading the int afterwards then turns any nonzero value into true, for
                        // example 1 becomes true and 0 becomes false.
                        return obtain2.readInt() != 0;
                    }
                    return getDefaultImpl().isSupport();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.vivo.mobilead.external.binder.oaid.info.OaidInfoService
            public String getOaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(XorStringDecoder.decodeXor(new byte[0], 24));
                    // A blocking call with flags 0. The string is read only after the remote has
                    // replied, and that string may be null if the remote wrote null.
                    if (this.remote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return getDefaultImpl().getOaid();
                } finally {
                    // The reply parcel is released before the request parcel, and both are
                    // released even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
