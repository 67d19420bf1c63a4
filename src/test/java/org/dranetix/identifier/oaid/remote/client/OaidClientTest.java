package org.dranetix.identifier.oaid.remote.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The OAID service's component and interface names are hidden (OaidClient.java:103, IOaidService.java:19), so
// the test plays the system's part: it hands a service binder to the client's own connection.
@RunWith(RobolectricTestRunner.class)
public class OaidClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refusesToRunOnTheMainThread() {
        try {
            // Robolectric runs the test on the main thread, so getOaid must refuse with
            // IllegalStateException.
            new OaidClient(null).getOaid(context, "OAID");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void answersWithWhatTheBoundServiceGives() throws Exception {
        OaidClient client = new OaidClient(null);
        // The connection is called directly in place of the system's bind; the binder answers
        // transaction code 1 with the OAID and any other code with null.
        client.connection.onServiceConnected(new ComponentName("oaid", "service"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(code == 1 ? "0a1d-42" : null);
                return true;
            }
        });
        AtomicReference<String> oaid = new AtomicReference<>();
        // Asked on a worker thread because the main thread is refused; join waits at most 5 s,
        // after which oaid stays null and the assertion fails.
        Thread worker = new Thread(() -> oaid.set(client.getOaid(context, "OAID")));
        worker.start();
        worker.join(5000);
        assertEquals("0a1d-42", oaid.get());
    }
}
