package app.download.worker;

import static org.junit.Assert.assertEquals;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;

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
        agent.addListener(7L, seen::add);
        EventBus.getDefault().post(new DownloadProgress(8L, 1, 30, 1024L));
        EventBus.getDefault().post(new DownloadProgress(7L, 1, 40, 2048L));
        EventBus.getDefault().post(new DownloadProgress(7L, 2, "/cache/file.apk"));
        assertEquals(2, seen.size());
        assertEquals(40, seen.get(0).getPercent());
        assertEquals("/cache/file.apk", seen.get(1).getMessage());
    }

    // Cancelling goes through WorkManager, which the manifest's start-up provider starts (Android's part, done here)
    @Test
    public void cancelStopsTheDownloadsWork() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sf.hcrdph.vivo.androidx-startup");
        BannerAgent agent = BannerAgent.getInstance(RuntimeEnvironment.getApplication());
        agent.cancel("https://example.com/game.apk");
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag("0").get();
        assertEquals(0, infos.size());
    }
}
