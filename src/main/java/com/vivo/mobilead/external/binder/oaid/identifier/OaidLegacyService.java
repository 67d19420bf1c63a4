/*
 * Client-side binder proxy for a remote service that offers two calls: reading an OAID string and
 * asking whether that ID is supported. asInterface decides between a local implementation and a
 * Proxy2 wrapper. Each proxy call obtains a request and a reply Parcel, writes an interface token,
 * and sends a fixed transaction code. It then either decodes the reply or falls back to the static
 * defaultImpl.
 */
package com.vivo.mobilead.external.binder.oaid.identifier;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidLegacyService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidLegacyService {
        public static OaidLegacyService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            // A null IBinder yields null rather than a proxy. A non-null one is always usable,
            // either as the local object or wrapped in Proxy2.
            queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decrypt2(new byte[]{}, 100));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OaidLegacyService)) ? new Proxy2(iBinder) : (OaidLegacyService) queryLocalInterface;
        }

        public static OaidLegacyService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidLegacyService {
            /**
             * This fallback is static, so assigning it affects all Proxy2 instances of this
             * interface at once.
             */
            public static OaidLegacyService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.vivo.mobilead.external.binder.oaid.identifier.OaidLegacyService
            public String getOAID() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The remote side checks this token before running the method, and the token
                    // is decoded again on every call.
                    obtain.writeInterfaceToken(StringDecoder.decrypt2(new byte[0], 173));
                    // Transaction code 1 selects getOAID, and code 3 below selects isSupport.
                    // These numbers must match the remote side's dispatch, or the call reaches the
                    // wrong method or is rejected.
                    if (this.remote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        // If the remote side wrote an exception into the reply, it is rethrown
                        // here before any result is read.
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return getDefaultImpl().getOAID();
                } finally {
                    // The reply parcel is recycled first and the request parcel second. Neither
                    // may be touched after this point.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.vivo.mobilead.external.binder.oaid.identifier.OaidLegacyService
            public boolean isSupport() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(XorStringDecoder.decodeXor(new byte[]{5, 106, 7, 41, 83, 38, 79, 97, 5, 96, 22, 127, 28, 121, 16, 116, 7, 98, 16, 102, 15, 108, 9, 39, 110, 42, 79, 57, 80, 51, 86, 63, 91, 18, 124, 8, 109, 31, 121, 24, 123, 30}, 102));
                    if (this.remote.transact(3, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                        // The boolean travels as an int, so 1 gives true, 0 gives false, and any
                        // other nonzero value also gives true.
                        return obtain2.readInt() != 0;
                    }
                    return getDefaultImpl().isSupport();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
