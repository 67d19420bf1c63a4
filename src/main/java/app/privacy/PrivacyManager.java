/*
 * Singleton bound to the application context that keeps one consent flag in a private preferences
 * file. setAgreed and resetAgreement write the flag synchronously, and isAgreed reads it,
 * defaulting to false. showAgreement stores the caller's callback, then either answers onAccept at
 * once or opens the protocol screen, so the answer comes later.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renvatec.ProtocolDialogActivity;

/**
 * The player's consent to the privacy policy and user agreement: recorded by the protocol screen, kept across starts.
 */
public final class PrivacyManager {
    private static final String PREFS = "privacy_consent";
    private static final String KEY_AGREED = "agreed";
    private static PrivacyManager instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    public Callback callback;

    public interface Callback {
        void onAccept();

        void onDismiss();
    }

    private PrivacyManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PrivacyManager getInstance(Context context) {
        // Rebuilt only when a different application context is passed; other callers get the same
        // instance and its stored callback.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PrivacyManager(context);
        }
        return instance;
    }

    public boolean isAgreed() {
        return prefs.getBoolean(KEY_AGREED, false);
    }

    public void setAgreed() {
        prefs.edit().putBoolean(KEY_AGREED, true).commit();
    }

    public void resetAgreement() {
        prefs.edit().putBoolean(KEY_AGREED, false).commit();
    }

    // Asks for consent on the protocol screen unless it was given; the callback hears the answer
    public void showAgreement(Activity activity, Callback callback) {
        // Stored before the check, so it replaces any earlier callback even when consent was
        // already given.
        this.callback = callback;
        if (isAgreed()) {
            if (callback != null) {
                callback.onAccept();
            }
            return;
        }
        activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
    }
}
