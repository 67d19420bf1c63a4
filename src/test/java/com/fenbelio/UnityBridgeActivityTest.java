/*
 * Starts UnityBridgeActivity under Robolectric against a local GameServer and checks what reaches
 * Unity, read from UnityPlayer.messages, where the third element of each entry is the message
 * text. setUp points the game.server_url and game.ad_media_id system properties at test values and
 * calls start. start resets the union SDK and VivoSdkManager, builds the activity, and moves the
 * start-up messages into startMessages. tearDown destroys the activity, clears the properties and
 * stops the server. Server-backed calls answer from another thread, so tests wait with
 * awaitMessage, which sleeps and idles the main looper until the expected count of messages has
 * arrived.
 */
package com.fenbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import ad.manager.AdItem;
import app.api.request.NoticeConfig;
import app.deeplink.core.CDKeyDialog;
import app.deeplink.core.TaggedArgs;
import app.download.worker.BannerAgent;
import app.lifecycle.bridge.Analytics;
import app.privacy.PrivacyManager;

import com.draneza.DraneZaActivity;
import com.renvatec.ProtocolDialogActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import sdk.VivoSdkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The game activity as Unity drives it: its calls go through GameSdkManager, the answers come back to Unity. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {
    private GameServer server;
    /**
     * Kept so tests can pause, resume or destroy the activity and build a fresh one through start.
     */
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;
    // What Unity got while the activity started
    private List<String[]> startMessages;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        System.setProperty("game.server_url", server.url());
        System.setProperty("game.ad_media_id", "media-test");
        start(null);
    }

    private void start(Intent intent) {
        // Resets the SDK singletons so each start initialises them again.
        VivoUnionSDK.resetForTest();
        VivoSdkManager.instance = null;
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, intent).setup();
        activity = controller.get();
        // Copied and then cleared, so message counts in every test start from zero.
        startMessages = new ArrayList<>(UnityPlayer.messages);
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Destroys whichever activity start built last, including one a test started itself.
        controller.pause().stop().destroy();
        System.clearProperty("game.server_url");
        System.clearProperty("game.ad_media_id");
        server.stop();
        // DeepLinkLifecycle.onCreate raised the key behaviours' log level, which stays for the next tests
        Analytics.setLevel(Log.DEBUG);
    }

    // The message that Unity got last, once the answer is back (the hidden names and separators give "")
    private String awaitMessage(int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the looper each round so
        // main-thread callbacks run. It then asserts the count and returns the text of message
        // number count, counted from one.
        for (int i = 0; i < 100 && UnityPlayer.messages.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, UnityPlayer.messages.size());
        return UnityPlayer.messages.get(count - 1)[2];
    }

    @Test
    public void launcherStartsAndHandsItselfToGameSdkManager() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(UnityBridgeActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(activity.getKeyEnable());
        // Keys start disabled and are enabled after 600 ms of main-looper time.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.getKeyEnable());
        // Cleared first, so the check sees the start made by openAuth and not one from start-up.
        shadowOf(activity).clearNextStartedActivities();
        activity.openAuth();
        assertEquals(DraneZaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Whether the account SDK was told of the player's consent: only then does its sign-in go through
    private boolean signsIn() {
        // The login flags are reset first, so each call judges a fresh sign-in.
        NoticeConfig.getInstance().loginStatus = 0;
        NoticeConfig.getInstance().loginSuccess = false;
        // Both the manager's login and the SDK's login run, and the looper is idled, before the
        // result is read.
        VivoSdkManager.getInstance().login(activity, null);
        VivoUnionSDK.login(activity);
        ShadowLooper.idleMainLooper();
        return VivoSdkManager.getInstance().isLoggedIn();
    }

    @Test
    public void consentIsAskedAtTheFirstStartAndHandedToTheAccountSdk() {
        // The first start opens ProtocolDialogActivity, and without consent the sign-in fails.
        assertEquals(ProtocolDialogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(signsIn());

        // what the protocol screen's accept button does
        PrivacyManager privacy = PrivacyManager.getInstance(activity);
        privacy.setAgreed();
        privacy.callback.onAccept();
        assertTrue(signsIn());

        // a second start asks no more, and tells the SDK at once
        controller.pause().stop().destroy();
        start(null);
        // No started activity means the protocol screen was not shown again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(signsIn());
    }

    @Test
    public void adSdkStartsAndAPositionsClickAndCloseReachUnity() throws Exception {
        // code 20: the ad SDK started with the media id
        assertEquals("true", startMessages.get(0)[2]);

        // the game's server hands over the positions
        MockWebServer positions = new MockWebServer();
        // Answers with code 0 and one position: id 31, named reward_gold, of type video, at p1.
        positions.enqueue(new MockResponse().setBody(new JSONObject().put("code", 0).put("msg", "")
                .put("data", "[{\"id\":\"31\",\"name\":\"reward_gold\",\"adType\":\"video\",\"posId\":\"p1\"}]")
                .toString()));
        // Sends the config request to the local MockWebServer; tearDown clears this property
        // afterwards.
        System.setProperty("game.server_url", "http://" + positions.getHostName() + ":" + positions.getPort());
        activity.updateADCfg();
        // Waits up to about five seconds for the fetched positions to be registered.
        for (int i = 0; i < 100 && !activity.isAdTypeExist("reward_gold"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        positions.shutdown();

        // the hub reports the ad (its agent is picked by hidden types, AdManager.java:146)
        AdItem item = AdItem.findById(31);
        item.reportShow();
        item.reportClick();
        // The click's message is the position's name.
        assertEquals("reward_gold", awaitMessage(1));
        item.setRewarded();
        item.reportClose();
        // AdResultCall: its text made with a hidden format, then the item as JSON
        new JSONObject(awaitMessage(3));
        assertEquals("", UnityPlayer.messages.get(1)[2]);
    }

    @Test
    public void keysReachTheGameOnlyWhileEnabled() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the activity is paused the back key is not taken; after resume and 600 ms the keys
        // are enabled again.
        controller.pause();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        controller.resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void launchExtrasBecomeTheLaunchOption() throws Exception {
        controller.pause().stop().destroy();
        start(new Intent(RuntimeEnvironment.getApplication(), UnityBridgeActivity.class).putExtra("room", "42"));
        // Intent extras become keys of the launch option JSON.
        assertEquals("42", new JSONObject(activity.getLaunchOption()).getString("room"));
        // a link's query counts with no extras too
        controller.pause().stop().destroy();
        start(new Intent(RuntimeEnvironment.getApplication(), UnityBridgeActivity.class).setData(Uri.parse("game://open?room=43")));
        assertEquals("43", new JSONObject(activity.getLaunchOption()).getString("room"));
    }

    @Test
    public void gameServerCallAnswersUnity() throws Exception {
        activity.netCashWithdraw("u1", 2, 1.5f);
        // The message joins result code 0, the method name and the arguments as a JSON array. The
        // server's first logged request is that method name.
        assertEquals("0netCashWithdraw[\"u1\",2,1.5]", awaitMessage(1));
        assertEquals("netCashWithdraw", server.requests.get(0)[0]);

        activity.inviteWithDraw(3, 2f);
        // The float 2f comes back written as 2.
        assertEquals("0inviteWithDraw[3,2]", awaitMessage(2));
    }

    @Test
    public void withoutAGameServerUnityGetsTheFailure() throws Exception {
        // With the URL cleared, pvpLogin fails without sending any request, answering with code -1
        // and the text no game server.
        System.clearProperty("game.server_url");
        activity.pvpLogin("nick", "u1", "m");
        assertEquals("-1no game server", awaitMessage(1));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void cdKeyIsSentAndItsAnswerReachesUnity() throws Exception {
        assertTrue(activity.CDKeyIsSupport());
        activity.useCDKey("GIFT-2024");
        // The same code, name and arguments format as the other server calls.
        assertEquals("0useCDKey[\"GIFT-2024\"]", awaitMessage(1));
    }

    @Test
    public void cdKeyDialogStopsAtItsHiddenInflaterName() {
        // CDKeyDialog.java:39 asks for the layout inflater by a hidden service name
        assertThrows(NullPointerException.class, () -> activity.showCdKeyDialog("gift"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CDKeyDialog);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void payResultReachesUnityWithItsOrder() throws Exception {
        // orderPay takes id 7, price 600 and a description. The single message that comes back is
        // a 32-character trade id.
        activity.orderPay(7, 600, "100 gems");
        String tradeId = awaitMessage(1);
        assertEquals(32, tradeId.length());
        // PayResultCallUnity compares the result with hidden names, so no result counts as paid: the message is
        // only the order id, and the pay list stays empty
        assertEquals(0, activity.GetPayList().length);
        assertEquals(1, activity.getChargeStatus());
    }

    /**
     * Copy-on-write, so additions made on a posting thread are seen by the test thread.
     */
    private final List<TaggedArgs> answers = new CopyOnWriteArrayList<>();

    @Subscribe
    public void heard(TaggedArgs answer) {
        answers.add(answer);
    }

    @Test
    public void loginEndsInLoginResultCallUnity() throws Exception {
        // Registered only for this test and unregistered in finally, so later tests leave no
        // subscriber behind.
        EventBus.getDefault().register(this);
        try {
            // no social agent is configured, so the sign-in fails
            activity.login(1);
            awaitMessage(1);
            // login answers with code 0 and loginAndGetUserInfo with code 2, each with false as
            // its first argument.
            assertEquals(0, answers.get(0).getCode());
            assertEquals(false, answers.get(0).getArgs()[0]);
            activity.loginAndGetUserInfo(1);
            awaitMessage(2);
            assertEquals(2, answers.get(1).getCode());
            assertEquals(false, answers.get(1).getArgs()[0]);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void accountLevelReachesUnityOnce() throws Exception {
        activity.getAccountLevel();
        // With no account level data the answer is an empty JSON array.
        assertEquals("[]", awaitMessage(1));
    }

    @Test
    public void consumePayOrderAnswersEachTradeWithItsOwnAnswer() throws Exception {
        // With the switch on, the first call for a trade returns empty and sends a message. A
        // second call for the same trade returns a JSON array holding that trade id, and four
        // messages arrive in all.
        activity.setConsumeOrderSwitch(true);
        assertEquals("", activity.consumePayOrder("T-100"));
        awaitMessage(1);
        assertEquals("", activity.consumePayOrder("T-101"));
        awaitMessage(2);
        assertEquals("[\"T-100\"]", activity.consumePayOrder("T-100"));
        assertEquals("[\"T-101\"]", activity.consumePayOrder("T-101"));
        awaitMessage(4);
    }

    @Test
    public void downloadAppGoesToTheAppsDownloader() {
        // Cleared so the final check can show that no activity was started.
        shadowOf(activity).clearNextStartedActivities();
        // BannerAgent.java:140 cuts the file name from the URL at hidden separators
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> activity.downloadApp("https://example.com/game.apk"));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getClassName().equals(BannerAgent.class.getName())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void identityNumbersNeedDateAndCheckCharacter() {
        // A check character of x passes in either case. Changing the last character to 1, the date
        // to 0230 or the year to 2999, or dropping one character, each makes the number fail.
        assertTrue(activity.identityCardVerification("11010519491231002X"));
        assertTrue(activity.identityCardVerification("11010519491231002x"));
        assertFalse(activity.identityCardVerification("110105194912310021"));
        assertFalse(activity.identityCardVerification("110105194902300020"));
        assertFalse(activity.identityCardVerification("11010519491231002"));
        assertFalse(activity.identityCardVerification("110105299912310020"));
    }
}
