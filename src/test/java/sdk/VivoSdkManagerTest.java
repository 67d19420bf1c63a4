package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.api.request.NoticeConfig;
import app.privacy.PrivacyManager;
import app.sdk.base.core.ad.manager.callback.AdSdkManager;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkManagerTest {
    private Application app;
    private Activity activity;
    private VivoSdkManager manager;
    private final StringBuilder heard = new StringBuilder();

    private final AdSdkManager listener = new AdSdkManager() {
        @Override
        public void onSuccess(String userName, String openId, String authToken) {
            assertNotNull(openId);
            heard.append("signed in;");
        }

        @Override
        public void onFailure() {
            heard.append("cancelled;");
        }

        @Override
        public void onError(int code) {
            heard.append("error ").append(code).append(';');
        }
    };

    @Before
    public void setUp() {
        VivoUnionSDK.resetForTest();
        // Cleared so getInstance builds a fresh manager and no sign-in carries over from an
        // earlier test.
        VivoSdkManager.instance = null;
        NoticeConfig.getInstance().loginStatus = 0;
        NoticeConfig.getInstance().loginSuccess = false;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = VivoSdkManager.getInstance();
    }

    // What the payment module's start does: tell the SDK of consent, listen for the account, sign in
    private void signIn() {
        // Order matters: consent goes to the SDK first, then the listener is set, then the SDK
        // login runs.
        manager.agreePrivacy(app);
        manager.login(activity, listener);
        VivoUnionSDK.login(activity);
        // Runs the callbacks posted to the main looper so the listener has heard the answer before
        // the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginAfterConsentSignsIn() {
        PrivacyManager.getInstance(app).setAgreed();
        signIn();
        assertEquals("signed in;", heard.toString());
        assertTrue(manager.isLoggedIn());
    }

    @Test
    public void loginBeforeConsentDoesNotReachTheSdk() {
        signIn();
        // Without consent the SDK is not reached, so the listener hears nothing at all, not even a
        // failure.
        assertEquals("", heard.toString());
        assertFalse(manager.isLoggedIn());

        // once the protocol screen recorded consent, the next try tells the SDK and signs in
        PrivacyManager.getInstance(app).setAgreed();
        signIn();
        assertEquals("signed in;", heard.toString());
        assertTrue(manager.isLoggedIn());
    }

    @Test
    public void cancelledLoginLeavesItSignedOut() {
        PrivacyManager.getInstance(app).setAgreed();
        // A cancel reaches the listener as onFailure, not onError.
        VivoUnionSDK.answerLoginWithCancelForTest();
        signIn();
        assertEquals("cancelled;", heard.toString());
        assertFalse(manager.isLoggedIn());
    }

    @Test
    public void failedLoginClearsAnEarlierSignIn() {
        PrivacyManager.getInstance(app).setAgreed();
        signIn();
        assertTrue(manager.isLoggedIn());
        VivoUnionSDK.answerLoginWithFailureForTest(-3);
        signIn();
        // heard keeps both sign-ins: the failure arrives through onError with its code and clears
        // the earlier sign-in.
        assertEquals("signed in;error -3;", heard.toString());
        assertFalse(manager.isLoggedIn());
    }
}
