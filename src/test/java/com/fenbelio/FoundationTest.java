package com.fenbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.codec.xor.XorStringDecoder;
import app.lifecycle.bridge.SdkManager;

import com.draneza.DraneZaActivity;
import com.selnedor.NoticeActivity;
import com.sf.hcrdph.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void applicationStartsAndSdkManagerTracksActivities() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The application handed itself to SdkManager while it was starting.
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.getInstance().getApplication());
        // setup() runs the activity through resume, so it is both the current activity and the top
        // context.
        ActivityController<DraneZaActivity> controller = Robolectric.buildActivity(DraneZaActivity.class).setup();
        DraneZaActivity activity = controller.get();
        assertSame(activity, SdkManager.getInstance().getCurrentActivity());
        assertSame(activity, SdkManager.getInstance().getTopContext());
        // Pausing clears the current activity but keeps it as the last one, and
        // getActivityOrCurrent falls back to that.
        controller.pause();
        assertEquals(null, SdkManager.getInstance().getCurrentActivity());
        assertSame(activity, SdkManager.getInstance().getLastActivity());
        assertSame(activity, SdkManager.getInstance().getActivityOrCurrent());
    }

    @Test
    public void noticeShowsItsTextAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(XorStringDecoder.decodeXor(new byte[]{}, 23), "Server maintenance at 2:00");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        // The notice's text is shown as it was passed in the intent.
        assertEquals("Server maintenance at 2:00", ((TextView) activity.findViewById(R.id.bts)).getText().toString());
        // A click on the y4i view closes the notice.
        activity.findViewById(R.id.y4i).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authNoticeClosesOnlyThroughConfirm() {
        DraneZaActivity activity = Robolectric.buildActivity(DraneZaActivity.class).setup().get();
        // Back is swallowed; only the confirm button finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
