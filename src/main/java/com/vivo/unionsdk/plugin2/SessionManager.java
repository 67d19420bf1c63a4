/*
 * Tracks the connection state for one SDK package and mode. startLogin sets state 2 and calls
 * startConnection(true), which disconnects any old connector and picks PluginServiceClient or
 * FallbackSession from the installed version code and mode. It then starts the environment check
 * and calls onInit. The connector reports through onResult, and its code becomes the new state via
 * updateState. updateState notifies SdkManager, shows a short toast for states 3 and 4 when
 * Helpers.isVivoMobile() is false, and reports the state.
 */
package com.vivo.unionsdk.plugin2;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.ConfigManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SessionManager implements SessionConnector.SessionListener {

    /**
     * 当前会话状态
     */
    private int sessionState = 1;

    private SessionConnector connector;

    private Context appContext;
    private String sdkPackage;
    private int mode;

    private boolean useNewVersion = false;

    public SessionManager(Context context, String sdkPackage, int mode) {
        this.appContext = context.getApplicationContext();
        this.sdkPackage = sdkPackage;
        this.mode = mode;
    }

    public int getState() {
        return this.sessionState;
    }

    public SessionConnector getConnector() {
        return this.connector;
    }

    /**
     * While state is 2 a second call only logs a warning, so a pending connection is not
     * restarted.
     */
    public void startLogin() {
        if (this.sessionState == 2) {
            LOG.w(XorStringDecoder.decode(new byte[]{}, 70), StringDecryptor.decode(new byte[]{}, 235));
        } else {
            this.sessionState = 2;
            this.startConnection(true);
        }
    }

    /**
     * SdkManager sees the new state before it is reported.
     */
    private void updateState(int state) {
        this.sessionState = state;
        SdkManager.getInstance().startSdk(this.sessionState);
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(this.appContext, Constants.resolveString(XorStringDecoder.decode(new byte[]{}, 177)), 0).show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 12), StringDecryptor.decode(new byte[]{}, 111));
        params.put(StringDecryptor.decode(new byte[]{}, 91), String.valueOf(this.sessionState));

        PayStatReporter.reportWithSource(params, this.appContext, this.mode, this.appContext.getPackageName(), (String) null);
    }

    public void startConnection(boolean connect) {
        LOG.i(XorStringDecoder.decode(new byte[]{}, 35), XorStringDecoder.decode(new byte[]{}, 193) + connect);

        if (!connect) {
            this.updateState(5);
        } else {
            if (this.connector != null) {
                this.connector.disconnect();
            }

            int versionCode = Helpers.getAppVersionCode(this.appContext, XorStringDecoder.decode(new byte[]{}, 192));
            // A negative code selects the fallback; mode 0 needs at least 9, mode 2 at least 600,
            // and other modes accept any non-negative code. Example: mode 2 with 550 gives
            // FallbackSession, mode 0 with 550 gives PluginServiceClient.
            if (versionCode < 0) {
                this.useNewVersion = false;
            } else if (this.mode == 0 && versionCode < 9) {
                this.useNewVersion = false;
            } else if (this.mode == 2 && versionCode < 600) {
                this.useNewVersion = false;
            } else {
                this.useNewVersion = true;
            }

            // Checked last, so for one fixed host package a code below 600 forces the fallback in
            // every mode.
            if (this.appContext.getPackageName().equals(StringDecryptor.decode(new byte[]{}, 146)) && versionCode < 600) {
                this.useNewVersion = false;
            }

            if (this.useNewVersion) {
                this.connector = new PluginServiceClient(this.appContext, this.sdkPackage, this.mode, versionCode, this);
                SdkBootstrap.startDynamicEnvCheck(this.appContext);
            } else {
                this.connector = new FallbackSession(this.appContext, this.sdkPackage, this.mode, this);
                SdkBootstrap.startDynamicEnvCheck(this.appContext);
            }

            this.connector.onInit();
        }
    }

    @Override
    public void onResult(int result) {
        // On failure ConfigManager starts before updateState passes the code to SdkManager.
        if (result != 0) {
            this.connector = null;
            ConfigManager.getInstance().start();
        }

        this.updateState(result);
    }
}
