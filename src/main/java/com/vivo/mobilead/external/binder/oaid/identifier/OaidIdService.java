/*
 * Client side of a binder interface whose single call fetches an OAID string from another process.
 * asInterface turns a raw IBinder into either the object already living in this process or a
 * Proxy2 that packs each call into Parcels and sends it with transact. If the remote side does not
 * handle the transaction and a defaultImpl has been assigned, the proxy passes the call to that
 * fallback instead.
 */
package com.vivo.mobilead.external.binder.oaid.identifier;

import app.codec.xor.XorStringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidIdService extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidIdService {
        public static OaidIdService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            // The decoded descriptor must match the one the binder object was registered under.
            // Only then is a same-process implementation returned directly, with no marshalling.
            queryLocalInterface = iBinder.queryLocalInterface(XorStringDecoder.decodeXor(new byte[]{}, 123));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OaidIdService)) ? new Proxy2(iBinder) : (OaidIdService) queryLocalInterface;
        }

        public static OaidIdService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidIdService {
            /**
             * This field is shared by every Proxy2 instance and stays null until something assigns
             * it.
             */
            public static OaidIdService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.vivo.mobilead.external.binder.oaid.identifier.OaidIdService
            public String getOAID() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(XorStringDecoder.decodeXor(new byte[0], 73));
                    // Flags 0 makes this a blocking two-way call. A false result means the remote
                    // did not handle code 1. With no defaultImpl, the reply is still read below.
                    if (this.remote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return getDefaultImpl().getOAID();
                } finally {
                    // Both parcels come from a pool and are returned on every path, including when
                    // readException rethrows a remote failure.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
