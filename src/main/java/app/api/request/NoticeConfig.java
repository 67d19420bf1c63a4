package app.api.request;

import app.launch.config.LaunchConfig;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The agreement pages and the account's login state that the consent screen and the login read.
 */
public final class NoticeConfig {
    // meta-data names of the agreement pages; a company index above 0 picks NAME + "." + index
    static final String META_USER_AGREEMENT = "notice.user_agreement_url";
    static final String META_PRIVACY_POLICY = "notice.privacy_policy_url";
    static final String META_CHILD_POLICY = "notice.child_policy_url";
    static final String META_AGREED_FLAG = "notice.agreement_type";

    private static final NoticeConfig INSTANCE = new NoticeConfig();

    // 1 once the account SDK signed the player in
    public int loginStatus;
    public boolean loginSuccess;

    private NoticeConfig() {
    }

    public static NoticeConfig getInstance() {
        return INSTANCE;
    }

    // How the consent screen may be refused (2 to 6), -1 when the app sets none
    public int getSetAgreedFlag() {
        try {
            // parseInt throws NumberFormatException on null as well, so a missing meta-data value
            // also gives -1.
            return Integer.parseInt(LaunchConfig.getInstance().getMetaValue(META_AGREED_FLAG));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        openPage(activity, META_USER_AGREEMENT, companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        openPage(activity, META_PRIVACY_POLICY, companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        openPage(activity, META_CHILD_POLICY, companyIndex);
    }

    private void openPage(Activity activity, String name, int companyIndex) {
        // Index 2 reads "notice.privacy_policy_url.2". An index of 0 or below reads the plain
        // name.
        String url = LaunchConfig.getInstance().getMetaValue(companyIndex > 0 ? name + "." + companyIndex : name);
        // With no page configured, the tap opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // When no app can open the link, the tap is dropped without telling the user.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
