/*
 * Turns background music on or off according to a launch meta value and drives the shared
 * BackgroundMusicPlayer from lifecycle calls and a menu switch. initMusic waits 2.5 seconds,
 * checks that a named file exists at the root of the assets, then starts it looping and writes a
 * flag to MMKV. onPause and onResume read a stored flag to decide whether to pause or resume the
 * player. openMusicSw flips the player between paused and playing on the UI thread and stores the
 * new state. The static isfirst field makes the first onResume in a process wait before resuming.
 */
package app.floatmenu;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.MmkvUtils;
import app.config.loader.ThreadUtils3;
import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.SdkManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

public class BgMusicHelper {

    public static interface MusicCallback {
        public void onMusic( boolean isOpen );
    }

    private static final String KEY_PLAY_MUSIC = XorStringDecoder.decode(new byte[]{}, 163);
    private static final String KEY_OPEN_MUSIC = XorStringDecoder.decode(new byte[]{}, 250);
    private static final String MUSIC_FILE_NAME = XorStringDecoder.decode(new byte[]{}, 211);
    /**
     * True until the first onResume call in this process.
     */
    private static boolean isfirst = true;


    /**
     * Lists only the top-level entries of the assets root (path ""), so a file inside a subfolder
     * is not found. An IOException gives false.
     */
    private static boolean checkIfBgmExists(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        try{
            files = assetManager.list("");
            for (String file : files) {
                if(file.equals(StringDecryptor.decrypt2(new byte[]{}, 147))) {
                    return true;
                }
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Does nothing unless openBgMusic is true. The top Context is fetched when the delayed task
     * runs, not when initMusic is called, and the flag is written only if the asset was found.
     */
    public static void initMusic() {
        if (!openBgMusic()) {
            return;
        }
        ThreadUtils3.postDelayed2(new Runnable() {
            @Override
            public void run() {
                Context topContext = SdkManager.getInstance().getTopContext();
                if(checkIfBgmExists(topContext)) {
                    BackgroundMusicPlayer.getInstance(topContext).playBackgroundMusic(StringDecryptor.decrypt2(new byte[]{}, 222), true);
                    MmkvUtils.putBoolean(XorStringDecoder.decode(new byte[]{}, 36), true);

                }
            }
        }, 2500L);
    }

    /**
     * Pauses only when the stored flag is true. If the flag was never written, the default false
     * means nothing happens.
     */
    public static void onPause() {
        boolean playing = MmkvUtils.getBoolean(XorStringDecoder.decode(new byte[]{}, 231), false);
        if (playing) {
            BackgroundMusicPlayer.getInstance(SdkManager.getInstance().getActivityOrCurrent()).pauseBackgroundMusic();
        }
    }

    /**
     * isfirst is cleared as soon as the task is scheduled. A second onResume within those 10
     * seconds therefore resumes at once, and the delayed task reads the flag again when it runs.
     */
    public static void onResume() {
        //启动10秒之后再恢复音频播放
        if (isfirst){
            ThreadUtils3.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    boolean playing = MmkvUtils.getBoolean(XorStringDecoder.decode(new byte[]{}, 204), false);
                    if (playing) {
                        BackgroundMusicPlayer.getInstance(SdkManager.getInstance().getActivityOrCurrent()).resumeBackgroundMusic();
                    }
                }
            }, 10000L);
            isfirst=false;
        }else{
            boolean playing = MmkvUtils.getBoolean(XorStringDecoder.decode(new byte[]{}, 34), false);
            if (playing) {
                BackgroundMusicPlayer.getInstance(SdkManager.getInstance().getActivityOrCurrent()).resumeBackgroundMusic();
            }
        }

    }

    /**
     * A null or empty meta value gives false. Otherwise the value is compared ignoring case, so
     * for example "TRUE" and "true" match alike.
     */
    public static boolean openBgMusic() {
        String metaValue = LaunchConfig.getInstance().getMetaValue(XorStringDecoder.decode(new byte[]{}, 35));
        if (TextUtils.isEmpty(metaValue)) {
            return false;
        }
        return metaValue.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 24));
    }

    /**
     * The branch is chosen by the paused flag, not by isPlaying. When the player is paused, it
     * resumes and reports true. In every other state (playing, stopped or never started) it
     * reports false and calls pause, which only acts if the player is playing. The callback runs
     * on the UI thread before the player changes.
     */
    public static void openMusicSw(MusicCallback callback) {
        Activity activityOrCurrent = SdkManager.getInstance().getActivityOrCurrent();
        activityOrCurrent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean ismIsPaused = BackgroundMusicPlayer.getInstance(activityOrCurrent).ismIsPaused();
                if (ismIsPaused) {
                    callback.onMusic(true);
                    BackgroundMusicPlayer.getInstance(activityOrCurrent).resumeBackgroundMusic();
                    MmkvUtils.putBoolean(StringDecryptor.decrypt2(new byte[]{}, 83), true);
                } else {
                    callback.onMusic(false);
                    BackgroundMusicPlayer.getInstance(activityOrCurrent).pauseBackgroundMusic();
                    MmkvUtils.putBoolean(StringDecryptor.decrypt2(new byte[]{}, 145), false);
                }
            }
        });
    }
}
