/*
 * Proxy side of a binder contract with two remote calls, one returning an OAID string and one
 * returning a support flag. asInterface either reuses the same-process implementation or creates a
 * Proxy2 around the IBinder. Each Proxy2 method takes two pooled Parcels, writes the interface
 * token, sends its transaction code synchronously, and then reads the reply or defers to the
 * static defaultImpl when the remote side leaves the code unhandled.
 */
package com.vivo.mobilead.external.binder.oaid.service;

import app.codec.xor.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidService {
        public static OaidService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            // The descriptor given here decides whether a local implementation is found. On a
            // mismatch, even an in-process binder is wrapped and called through transact.
            queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decrypt2(new byte[]{}, 190));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OaidService)) ? new Proxy2(iBinder) : (OaidService) queryLocalInterface;
        }

        public static OaidService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidService {
            /**
             * A single fallback is shared across all Proxy2 objects. It is used only when transact
             * returns false.
             */
            public static OaidService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.vivo.mobilead.external.binder.oaid.service.OaidService
            public String getOAID() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decrypt2(new byte[0], 4));
                    // In this contract, getOAID uses code 3 and isSupport uses code 1, so the
                    // numbers must follow the remote side's dispatch table.
                    if (this.remote.transact(3, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return getDefaultImpl().getOAID();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.vivo.mobilead.external.binder.oaid.service.OaidService
            public boolean isSupport() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decrypt2(new byte[]{53, 111, 110, 107, 121, 113, 118, 89, 114, 100, 55, 119, 110, 101, 54, 80, 111, 102, 75, 72, 57, 52, 102, 114, 106, 117, 79, 71, 54, 74, 122, 57, 106, 47, 97, 121, 43, 55, 43, 82, 50, 74, 122, 49, 107, 100, 67, 53, 51, 98, 72, 52, 108, 117, 75, 72, 57, 90, 80, 121, 107, 102, 81, 61, 10}, 133));
                    // If the remote did not handle code 1 and no fallback is set, the reply is
                    // parsed anyway. In that case readException and readInt see whatever the reply
                    // parcel holds.
                    if (this.remote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                        // The flag arrives as an int, and only 0 means unsupported. For example, 1
                        // or 2 both return true.
                        return obtain2.readInt() != 0;
                    }
                    return getDefaultImpl().isSupport();
                } finally {
                    // Recycling in finally returns both parcels to the pool whether the call
                    // returns, delegates, or throws a RemoteException.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
