/*
 * Fetches a device identifier from another app's bound service over raw Binder IPC. getDeviceId
 * binds with an explicit component and action, then waits for onServiceConnected to pass the
 * binder through a one-slot queue. It sends transaction code 3 with an interface token and reads
 * one string from the reply before unbinding.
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

public final class ServiceIdSource extends DeviceIdSource {
    /**
     * Capacity one: the connection callback puts the binder here and getDeviceId takes it out, so
     * the callback thread and the caller meet on this queue.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                ServiceIdSource.this.binderQueue.put(iBinder);
            } catch (InterruptedException unused) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private final Context context;

    public ServiceIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Intent intent = new Intent();
        intent.setClassName(XorStringDecoder.decodeXor(new byte[]{}, 50), XorStringDecoder.decodeXor(new byte[]{}, 107));
        intent.setAction(StringDecryptor.decrypt2(new byte[]{}, 168));
        String packageName = this.context.getPackageName();
        // Sends this app's own package name as an extra on the bind intent.
        intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 86), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed. If the bind
        // fails, the method skips to the empty-string return.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String str;
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 218));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply, which
                    // lands in the catch below and yields an empty string.
                    reply.readException();
                    str = reply.readString();
                } catch (Throwable unused) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return str;
            } catch (Exception e) {
            }
        }
        return "";
    }
}
