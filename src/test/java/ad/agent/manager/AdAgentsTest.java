/*
 * Runs the ad loaders against the ad SDK classes inside a Robolectric activity, and checks the
 * order of load, show, click and close events. The events are seen through the listeners the game
 * registers under each slot name. request builds an AdItem and puts listeners for its slot into
 * AdManager's maps, and each listener appends to events. The host puts ad views into the
 * activity's frame. find walks the view tree for the text the SDK views show, and tests click
 * those views to drive close, click and the reward countdown.
 */
package ad.agent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.manager.AdHost;
import ad.manager.AdInfo;
import ad.manager.AdItem;
import ad.manager.AdManager;
import ad.manager.AdManager2;
import app.codec.xor.XorStringDecoder;

import com.renrato.AdActivity;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The agents' requests go to the SDK stand-in and come back through the real listeners to the game's. */
@RunWith(RobolectricTestRunner.class)
public class AdAgentsTest {
    /**
     * Event log shared by every slot's listeners; tests compare it as one string, so the order of
     * events matters.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout frame;
    private AdHost host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // Views the loaders hand to the host go straight into frame, where find looks for them.
        host = new AdHost() {
            public void addADView(View view, String tag) {
                frame.addView(view);
            }

            public Activity getActivity() {
                return activity;
            }
        };
    }

    /** A request as the game makes it, with the game's listeners registered for its slot. */
    private AdItem request(int id, String posId) {
        // The slot name ties the item built below to the listeners registered for it.
        String name = "slot" + id;
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_ID, String.valueOf(id));
        params.put(AdItem.KEY_POS_ID, posId);
        params.put(AdItem.KEY_NAME, name);
        AdManager.getManager().clickListeners.put(name, new AdManager.AdClickListener() {
            public void onInfoReady(AdItem item, AdInfo info) {
            }

            public void onClicked(AdItem item) {
                events.add("click");
            }

            public void onLoadStart(AdItem item) {
            }

            public void onClosed(AdItem item) {
                events.add("close");
            }

            public void onShown(AdItem item) {
                events.add("show");
            }
        });
        AdManager.getManager().loadListeners.put(name, new AdManager.AdLoadListener() {
            public void onInfoLoaded(AdItem item, AdInfo info) {
            }

            public void onLoadEnd() {
                events.add("loaded");
            }

            public void onLoadFailed(AdItem item) {
                events.add("failed " + item.getErrorCode());
            }
        });
        return new AdItem(params);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Returns null when
     * none matches, which the banner test uses to show that the ad is gone.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashShowsInTheHostAndReportsShowAndClose() {
        AdItem item = request(7, "pos-splash");
        new SplashAdLoader().loadSplash("pos-splash", item, host);
        // Idling runs the posted load and show callbacks before the test looks for the ad view.
        ShadowLooper.idleMainLooper();
        assertNotNull(find(frame, "Test ad pos-splash"));
        // Clicking Skip closes the splash, giving show then close with no loaded event.
        find(frame, "Skip").performClick();
        assertEquals("[show, close]", events.toString());
    }

    @Test
    public void requestWithoutPositionReportsTheSdkError() {
        AdItem item = request(8, "");
        new SplashAdLoader().loadSplash("", item, host);
        ShadowLooper.idleMainLooper();
        // An empty position comes back through onLoadFailed with error code 40201, and nothing is
        // shown.
        assertEquals("[failed 40201]", events.toString());
    }

    @Test
    public void nativeAdOpensInAdActivityWhoseCloseButtonComesAfterTheCountdown() {
        AdItem item = request(9, "pos-native");
        new VivoNativeAd(activity, new NativeAdParams.Builder("pos-native").build(),
                new NativeAdLoadListener(new NativeAdManager(), item)).loadAd();
        ShadowLooper.idleMainLooper();
        // The loaded native view is kept by AdManager2 for this item, where AdActivity picks it
        // up.
        assertNotNull(AdManager2.getInstance().getAdView(item));

        // The extra carries slot id 9, so AdActivity finds the item loaded above.
        Intent intent = new Intent(activity, AdActivity.class).putExtra(XorStringDecoder.decodeXor(new byte[]{}, 203), 9);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ad.adContainer.getChildCount());
        assertNotNull(find(ad.fallbackContainer, "Test ad pos-native"));
        // The close view stays gone until the countdown has run; advancing the clock 15 seconds
        // makes it visible.
        assertEquals(View.GONE, ad.closeButton.getVisibility());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ad.closeButton.getVisibility());
        ad.closeButton.performClick();
        assertTrue(ad.isFinishing());
        // loaded comes from the native load listener, and show and close come from AdActivity.
        assertEquals("[loaded, show, close]", events.toString());
    }

    @Test
    public void aPositionsNativeDataIsItsLatestLoad() {
        AdItem first = request(13, "pos-twice");
        AdItem second = request(14, "pos-twice");
        for (AdItem item : new AdItem[] {first, second}) {
            // Both items are given the slot name shared, so the second load takes over that name.
            item.putParam(AdItem.KEY_NAME, "shared");
            new VivoNativeAd(activity, new NativeAdParams.Builder("pos-twice").build(),
                    new NativeAdLoadListener(new NativeAdManager(), item)).loadAd();
            ShadowLooper.idleMainLooper();
        }
        assertSame(second.getAdData(), AdManager.getManager().findSlot("shared"));
    }

    @Test
    public void bannerOpensInTheHostAndItsCloseTakesItAway() {
        AdItem item = request(10, "pos-banner");
        BannerAdManager banner = new BannerAdManager();
        banner.loadBanner(item);
        ShadowLooper.idleMainLooper();
        banner.openBanner(item, host);
        ((View) find(frame, "Test ad pos-banner").getParent()).performClick();
        find(frame, "x").performClick();
        assertNull(find(frame, "Test ad pos-banner"));
        assertEquals("[loaded, show, click, close]", events.toString());
        // Opening the same item again after it has closed marks it failed instead of showing it.
        banner.openBanner(item, host);
        assertEquals(AdItem.STATE_FAILED, item.getState());
    }

    // A float icon loads one at a time: a request while one is up is loaded once that one closes
    @Test
    public void aFloatIconRequestedWhileOneIsUpLoadsWhenItCloses() {
        AdItem first = request(15, "pos-icon");
        AdItem second = request(16, "pos-icon");
        FloatIconAdManager icons = new FloatIconAdManager();
        icons.loadIconAD(first);
        ShadowLooper.idleMainLooper();
        icons.openIconAd(first, host);
        icons.loadIconAD(second);
        ShadowLooper.idleMainLooper();
        // The icon sits in the window's decor view rather than in frame, so the search starts from
        // there.
        find(activity.getWindow().getDecorView(), "x").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, show, close, loaded]", events.toString());
    }

    @Test
    public void rewardVideoEarnsItsRewardOnlyWhenPlayedToTheEnd() {
        AdItem early = request(11, "pos-reward");
        RewardVideoManager videos = new RewardVideoManager();
        videos.loadAd(early);
        ShadowLooper.idleMainLooper();
        videos.showAd(early, host);
        // While the video plays, shouldSkipAd is true. Closing early clears it and earns no
        // reward.
        assertTrue(videos.shouldSkipAd());
        find(activity.getWindow().getDecorView(), "x").performClick();
        assertFalse(early.isRewarded());
        assertFalse(videos.shouldSkipAd());

        AdItem full = request(12, "pos-reward");
        videos.loadAd(full);
        ShadowLooper.idleMainLooper();
        videos.showAd(full, host);
        // Fifteen seconds on the clock plays the video to its end, so the following close earns
        // the reward and leaves the item closed.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        find(activity.getWindow().getDecorView(), "x").performClick();
        assertTrue(full.isRewarded());
        assertEquals(AdItem.STATE_CLOSED, full.getState());
    }
}
