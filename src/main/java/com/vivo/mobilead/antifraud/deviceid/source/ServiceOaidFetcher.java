/*
 * Binds to one fixed service component, waits for its binder, and makes a single raw Binder
 * transaction to read the OAID string from the reply. The ServiceConnection and fetchOaid share a
 * one-slot queue: the callback puts the binder and fetchOaid takes it. fetchOaid therefore blocks
 * until the connection arrives. Because Android delivers onServiceConnected on the main thread,
 * fetchOaid has to run on another thread. It returns "" when binding fails or the transaction
 * throws.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceOaidFetcher extends OaidFetcher {

    private Context context;

    public ServiceOaidFetcher(Context context) {
        this.context = context;
    }

    /**
     * Capacity 1 holds exactly the one binder handed from the callback to fetchOaid; a second put
     * would block the callback until take empties the slot.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            try {
                binders.put(iBinder);
            } catch (Exception ignore) {
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName componentName) {
        }
    };

    @Override
    public final String fetchOaid() {
        String oaid = "";

        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, 37));
        intent.setComponent(new ComponentName(XorStringDecoder.decodeXor(new byte[]{}, 230), XorStringDecoder.decodeXor(new byte[]{}, 155)));
        // BIND_AUTO_CREATE starts the service if it is not running. A false result means the
        // system could not bind it, so nothing is awaited and "" is returned.
        boolean isConnected = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (isConnected) {
            try {
                // Blocks until the service hands over its binder
                IBinder binder = binders.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorStringDecoder.decodeXor(new byte[]{}, 84));
                    // The interface token is written first so the remote side accepts the parcel.
                    // Code 3 selects the remote method, and flags 0 makes a two-way call that
                    // waits for the reply.
                    binder.transact(3, data, reply, 0);
                    // This rethrows any exception the remote side wrote into the reply, so a
                    // remote failure leaves oaid as "".
                    reply.readException();
                    oaid = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                }
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
            }
        }
        return oaid;
    }
}
