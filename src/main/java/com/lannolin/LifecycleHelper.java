/*
 * Sets up a floating menu, background music and an activity lifecycle listener on the SDK's
 * Application, once per instance. On each resume or pause, music resumes or pauses only when
 * background music is enabled and the activity's class name equals the name stored in settings
 * under the key from LaunchConfig. The other lifecycle callbacks do nothing.
 */
package com.lannolin;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.SdkManager;
import app.prefs.SettingsHelper;
import app.config.loader.LogUtils;
import app.floatmenu.BgMusicHelper;
import app.floatmenu.FloatMenu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LifecycleHelper {

    private static String TAG = StringDecryptor.decrypt2(new byte[]{}, 177);
    /**
     * Guards per instance only; a second LifecycleHelper would show the menu and register the
     * callbacks again.
     */
    private boolean isInit = false;

    /**
     * 是否进入到游戏界面
     */
    private boolean isGameActivity(Activity activity) {
        // The link URL is used as the settings key whose stored value is the game activity's class
        // name; a stored "com.example.GameActivity" matches only that class.
        String keyMain = LaunchConfig.getInstance().getLinkUrl();
        String activityName = SettingsHelper.getShared().readValue(keyMain);
        String nowActivityName = activity.getClass().getName();
        LogUtils.logDebugTraced(
                TAG,
                XorStringDecoder.decodeXor(new byte[]{}, 152) + keyMain + StringDecryptor.decrypt2(new byte[]{}, 183) + activityName + StringDecryptor.decrypt2(new byte[]{}, 178) + nowActivityName
        );
        // Exact class-name comparison, so subclasses and all other activities never match.
        return activityName.equals(nowActivityName);
    }

    /**
     * 监听活动生命周期
     */
    private void registerLife() {
        SdkManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogUtils.logDebugTraced(
                        TAG,
                        XorStringDecoder.decodeXor(new byte[]{}, 32)
                );
                // openBgMusic is checked first, so isGameActivity and its settings lookup run only
                // when music is enabled.
                if (BgMusicHelper.openBgMusic() && isGameActivity(activity)) {
                    BgMusicHelper.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogUtils.logDebugTraced(
                        TAG,
                        XorStringDecoder.decodeXor(new byte[]{}, 128)
                );
                if (BgMusicHelper.openBgMusic() && isGameActivity(activity)) {
                    BgMusicHelper.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public void init(Context context) {
        if (isInit) {
            return;
        }
        LogUtils.logDebugTraced(
                TAG,
                StringDecryptor.decrypt2(new byte[]{}, 242) + context
        );
        // The flag is set before the setup steps, so if one of them throws, later init calls still
        // return early and setup is not retried.
        isInit = true;
        //显示悬浮按钮
        FloatMenu.showFloat();
        //初始化背景音乐
        BgMusicHelper.initMusic();
        // Registered last, after music initialization, and nothing here unregisters it, so it
        // stays active for the Application's lifetime.
        registerLife();
    }
}
