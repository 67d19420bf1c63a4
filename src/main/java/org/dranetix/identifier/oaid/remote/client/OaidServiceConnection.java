package org.dranetix.identifier.oaid.remote.client;

import org.dranetix.identifier.oaid.remote.IOaidService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Hands the bound OAID service to its client and wakes the thread that waits for it in getOaid
public class OaidServiceConnection implements ServiceConnection {
    private final OaidClient client;

    public OaidServiceConnection(OaidClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service is set before the wake-up, so a woken waiter finds it.
        client.service = IOaidService.Stub.asInterface(service);
        synchronized (client.lock) {
            // notifyAll wakes every thread waiting on the lock, not just one.
            client.lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A disconnect wakes no one; it only clears the service.
        client.service = null;
    }
}
