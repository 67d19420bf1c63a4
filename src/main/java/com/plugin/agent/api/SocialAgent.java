/*
 * Contract for a pluggable social login and sharing agent. It is inited with a context and a
 * Runnable, reports its type and state flags, and receives an activity's lifecycle. It answers
 * login, user-info, share and invite requests through ResultCallback rather than through return
 * values.
 */
package com.plugin.agent.api;

import app.lifecycle2.ConfigSource;
import app.lifecycle2.ResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A social login/share plug-in (WeChat, QQ ...). AgentManager loads each one by the class name that the
 * config lists, inits it, then forwards the activity lifecycle and the game's calls to it by type.
 */
public interface SocialAgent {
    void init(Context context, Runnable onInited);

    int getType();

    boolean isInited();

    boolean isSupport();

    boolean isLogined();

    /**
     * Lifecycle methods mirror the Activity callbacks of the same names, with the activity passed
     * in.
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void login(ResultCallback callback);

    /**
     * An overload that adds an int login type.
     */
    void login(int loginType, ResultCallback callback);

    void logout();

    /**
     * The login result and the user info come back as ConfigSource objects, while setUserInfo
     * takes a string map.
     */
    ConfigSource getLoginResult();

    ConfigSource getUserInfo();

    void setUserInfo(HashMap<String, String> userInfo);

    void updateUserInfo(ResultCallback callback);

    void updateUserInfo(ResultCallback callback, int type);

    /**
     * Share, dialog share and invite take their parameters as string maps.
     */
    void share(HashMap<String, String> params, ResultCallback callback);

    void shareWithDialog(HashMap<String, String> params, ResultCallback callback);

    void invite(HashMap<String, String> params, ResultCallback callback);

    boolean inviteEnable();

    void askPeopleForSomething(int peopleType, String[] something, String configId, String key,
                               ResultCallback callback);

    void launchMiniProgram(String userName, String path);

    void openWxCustomer(String corpId, String url, ResultCallback callback);

    void openApplication();
}
