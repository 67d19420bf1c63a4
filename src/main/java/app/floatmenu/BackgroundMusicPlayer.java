/*
 * Plays one audio track from the app's assets through a single shared instance that is created on
 * first use. playBackgroundMusic builds a MediaPlayer for a new asset path, releasing any earlier
 * one, and then restarts it from the beginning. The pause, resume, rewind and stop methods act on
 * that player and keep the paused flag in step with it. end releases the player and returns every
 * field to its starting value through initData. Volume is kept in its own fields, so a player
 * created later still gets the last volume that was set.
 */
package app.floatmenu;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class BackgroundMusicPlayer {
    private static final String TAG = null;
    /**
     * Holds the shared instance. Only the Context given to the first getInstance call is kept, and
     * all later asset loads use it.
     */
    private static BackgroundMusicPlayer backgroundMusic;
    private MediaPlayer mBackgroundMediaPlayer;
    private Context mContext;
    /**
     * Asset path the current player was built from. Null means no player has been built yet;
     * playBackgroundMusic compares against it to decide whether to reuse the player or rebuild it.
     */
    private String mCurrentPath;
    private float mLeftVolume;
    /**
     * Set to true only by pauseBackgroundMusic. Every successful start and stopBackgroundMusic set
     * it back to false, and resumeBackgroundMusic acts only while it is true.
     */
    private boolean mIsPaused;
    private float mRightVolume;

    private BackgroundMusicPlayer(Context context) {
        mContext = context;
        initData();
    }

    /**
     * Opens the asset as a descriptor and passes its start offset and length, so only that entry's
     * bytes are played. It prepares synchronously and applies the stored volume. On any exception
     * it logs the error and returns null.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer;
        try {
            AssetFileDescriptor openFd = mContext.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
        } catch (Exception e) {
            mediaPlayer = null;
            String prefix = XorStringDecoder.decode(new byte[]{}, 246);
            String message = e.getMessage();
            LogUtils.logThrowable(XorStringDecoder.decode(new byte[]{}, 125), prefix + message, e);
        }
        return mediaPlayer;
    }

    /**
     * A Context passed to any later call is ignored once the instance exists.
     */
    public static BackgroundMusicPlayer getInstance(Context context) {
        if (backgroundMusic == null) {
            backgroundMusic = new BackgroundMusicPlayer(context);
        }
        return backgroundMusic;
    }

    private void initData() {
        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = null;
    }

    /**
     * A released MediaPlayer can no longer be used, so initData clears both the player and the
     * path; the next play call then builds a new player. The volume also goes back to 0.5.
     */
    public void end() {
        MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        initData();
    }

    /**
     * Returns the average of the two channels, which is simply the set value because
     * setBackgroundVolume writes it to both. With no player it returns 0 even though the fields
     * still hold a volume.
     */
    public float getBackgroundVolume() {
        return mBackgroundMediaPlayer != null ? (mLeftVolume + mRightVolume) / 2.0f : 0.0f;
    }

    public boolean isBackgroundMusicPlaying() {
        MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }

    public void pauseBackgroundMusic() {
        MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }

    /**
     * There are three cases. With no path yet, it builds a player. With a different path, it
     * releases the old player and builds a new one. With the same path, it reuses the existing
     * player.
     */
    public void playBackgroundMusic(String path, boolean loop) {
        if (mCurrentPath == null) {
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        } else if (!mCurrentPath.equals(path)) {
            MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }
        if (mBackgroundMediaPlayer == null) {
            LogUtils.logInfo(XorStringDecoder.decode(new byte[]{}, 174), XorStringDecoder.decode(new byte[]{}, 48));
            return;
        }
        // A stopped MediaPlayer must be prepared again before start. stop followed by prepare and
        // seekTo(0) therefore restarts the track from the beginning, even when it is already
        // playing.
        mBackgroundMediaPlayer.stop();
        mBackgroundMediaPlayer.setLooping(loop);
        try {
            mBackgroundMediaPlayer.prepare();
            mBackgroundMediaPlayer.seekTo(0);
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        } catch (Exception unused) {
            LogUtils.logInfo(XorStringDecoder.decode(new byte[]{}, 129), XorStringDecoder.decode(new byte[]{}, 164));
        }
    }

    /**
     * Works only after pauseBackgroundMusic. After a stop the flag is false, so this call does
     * nothing.
     */
    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    /**
     * Uses the same stop, prepare, seek and start sequence as playBackgroundMusic. The looping
     * setting from the last play call is kept.
     */
    public void rewindBackgroundMusic() {
        MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception unused) {
                LogUtils.logInfo(XorStringDecoder.decode(new byte[]{}, 160), StringDecryptor.decrypt2(new byte[]{}, 185));
            }
        }
    }

    /**
     * The volume is stored even when there is no player, so createMediaplayerFromAssets applies it
     * to the next player it builds.
     */
    public void setBackgroundVolume(float volume) {
        mRightVolume = volume;
        mLeftVolume = volume;
        MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Leaves the player stopped with the paused flag false, so resumeBackgroundMusic will not
     * restart it. Only playBackgroundMusic or rewindBackgroundMusic, which prepare again, will.
     */
    public void stopBackgroundMusic() {
        MediaPlayer mediaPlayer = mBackgroundMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mIsPaused = false;
        }
    }
}
