package app.download.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressTest {

    // The worker posts its progress on the event bus; the manager hands it to the listener of that download only
    @Test
    public void progressReachesTheListenerOfItsDownload() {
        BannerAgent agent = BannerAgent.getInstance(RuntimeEnvironment.getApplication());
        final List<DownloadProgress> seen = new ArrayList<>();
        // The listener is only for download 7.
        agent.addListener(7L, seen::add);
        // Progress of download 8 must not reach it.
        EventBus.getDefault().post(new DownloadProgress(8L, 1, 30, 1024L));
        EventBus.getDefault().post(new DownloadProgress(7L, 1, 40, 2048L));
        EventBus.getDefault().post(new DownloadProgress(7L, 2, "/cache/file.apk"));
        // The count is checked right after posting, so delivery happens on the posting thread
        // before post returns.
        assertEquals(2, seen.size());
        // The first form carries a percent, here 40; the second carries a message, here the file
        // path.
        assertEquals(40, seen.get(0).getPercent());
        assertEquals("/cache/file.apk", seen.get(1).getMessage());
    }

    // Cancelling finds the download by its URL and stops its work, which WorkManager runs (the manifest's start-up
    // provider starts it: Android's part, done here). The download and its work are put in as enqueue puts them,
    // because enqueue stops before at the file name's hidden separators (BannerAgent.java:140).
    @Test
    public void cancelStopsTheDownloadsWork() throws Exception {
        // The authority must match the start-up provider declared in the manifest, or WorkManager
        // is not set up.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sf.hcrdph.vivo.androidx-startup");
        BannerAgent agent = BannerAgent.getInstance(RuntimeEnvironment.getApplication());
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        agent.requests.put(41L, new BannerAgent.DownloadRequest("https://example.com/other.apk"));
        agent.requests.put(42L, new BannerAgent.DownloadRequest("https://example.com/game.apk"));
        // Each work is tagged with its request's id as text; cancel finds the work through that
        // tag.
        for (String tag : new String[] {"41", "42"}) {
            // The one-hour delay keeps both works enqueued, so their states only change through
            // cancel.
            work.enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(tag)
                    .setInitialDelay(1, TimeUnit.HOURS).build());
        }
        agent.cancel("https://example.com/game.apk");
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosByTag("42").get().get(0).getState());
        // The work of the other URL is left as it was.
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosByTag("41").get().get(0).getState());
        // The cancelled download's request is removed as well.
        assertFalse(agent.requests.containsKey(42L));
    }
}
