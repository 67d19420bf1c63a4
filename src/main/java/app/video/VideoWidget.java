/*
 * Plays one video into a TextureView whose size, position, visibility, looping, volume and source
 * come from XML attributes read by inflateAttributes into fields and AnimatedProperty values.
 * Playback needs a surface, shouldPlay, playRequested (set by resume) and a visibility value of
 * exactly 1; onSurfaceTextureAvailable, resume, setActive, show and onPrepared each check these
 * flags and load or start when they hold. A new MediaPlayer is built for each load and prepared
 * asynchronously. It is released when the surface is destroyed, or shortly after releasePlayer.
 * Playback state is copied into the context's variables map and a playback listener, and, when
 * enabled, a scene reporter gets start, periodic progress, pause and completion events.
 */
package app.video;

import app.sdk.engine.render.RenderContext;
import app.sdk.engine.layout.AnimatedProperty;
import app.sdk.engine.layout.ExtendPlugin;
import app.sdk.engine.event.PlaybackEventListener;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The view is its own surface listener, prepare listener and translation listener, so surface
 * creation, preparation and animated x/y changes all call back into this object.
 */
public class VideoWidget extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, AnimatedProperty.TranslationListener {

    /**
     * When true the source attribute is used as a URI as given, instead of being prefixed with the
     * resource path.
     */
    public boolean living;
    public String sourceUrl;
    public boolean looping;
    /**
     * Forces the player to zero volume in preparePlayer, onPrepared and setVolume, whatever the
     * volume field holds.
     */
    public boolean muted = false;
    /**
     * Starts at 0, so a widget with no "sound" attribute plays silently until setVolume is called.
     */
    public float volume = 0.0f;
    public AnimatedProperty widthProp;
    public AnimatedProperty heightProp;
    public AnimatedProperty translateXProp;
    public AnimatedProperty translateYProp;
    public AnimatedProperty visibilityProp;
    public String scaleType;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    /**
     * Cleared by the completion listener and by setActive(false), which ends the progress loop and
     * stops show, resume and onPrepared from starting playback.
     */
    public boolean shouldPlay;
    /**
     * Set by resume and cleared by onHidden. It also decides whether the deferred release in
     * releasePlayer goes ahead.
     */
    public boolean playRequested;
    /**
     * True only between onPrepared and the next preparePlayer, releasePlayer or surface
     * destruction; startPlayback and pausePlayback do nothing while it is false.
     */
    public boolean prepared;
    public boolean reportEnabled = false;
    public String sceneName;
    /**
     * Stays -1 unless a "scenetype" attribute or configure supplies a value.
     */
    public int sceneType = -1;
    /**
     * Filled from a JSON object by parseExtras and passed unchanged to every reporter call.
     */
    public Map extras;
    /**
     * Read from the player in onPrepared and used as the total length in every report.
     */
    public int duration;
    public String mediaName;
    public RenderContext context;
    public FrameListener frameListener;
    /**
     * Set once completion has been reported, so a later pause sends no pause report. reportStart
     * clears it again.
     */
    public boolean reportStopped = false;
    // Periodically reports playback progress while the video keeps playing
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is used. reportStart and the pause path remove pending messages
            // first, so only one loop runs at a time.
            if (msg.what == 0) {
                try {
                    reportProgress();
                    if (mediaPlayer != null && shouldPlay) {
                        sendEmptyMessageDelayed(0, context.reportInterval);
                    }
                } catch (Throwable th) {
                }
            }
        }
    };
    public AudioManager audioManager;
    public boolean useAudioFocus = false;
    /**
     * Sampled once in the constructor. When true, onPrepared starts playback at zero volume and
     * requestAudioFocus asks for nothing.
     */
    public boolean musicActive;
    /**
     * Set before the focus request is sent, even if it is denied, so releaseAudioFocus will still
     * abandon focus later.
     */
    public boolean audioFocusHeld;
    public android.media.AudioManager.OnAudioFocusChangeListener focusListener = new android.media.AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            float volume;
            switch (focusChange) {
                // Negative Android focus changes are losses and mute the player. Gains 1 and 2
                // restore full volume, 3 and 4 mute, and any other value is ignored.
                case -3:
                case -2:
                case -1:
                    volume = 0.0f;
                    break;
                case 1:
                case 2:
                    volume = 1.0f;
                    break;
                case 3:
                case 4:
                    volume = 0.0f;
                    break;
                default:
                    return;
            }
            // Goes through setVolume, so a muted widget stays at 0, the stored volume field is
            // overwritten, and the ".sound" variable is updated.
            setVolume(volume);
        }
    };

    public interface FrameListener {
        void onFrame();
    }

    /**
     * Keeps the render context for variables, reporter and paths. If no AudioManager is available,
     * musicActive stays false.
     */
    public VideoWidget(RenderContext context, FrameListener frameListener) {
        super(context.androidContext);
        this.context = context;
        setSurfaceTextureListener(this);
        AudioManager audioManager2 = (AudioManager) context.androidContext.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = audioManager2;
        if (audioManager2 != null) {
            this.musicActive = audioManager2.isMusicActive();
        }
        this.frameListener = frameListener;
    }

    // Queries the hidden AudioSystem API by reflection
    public static boolean isStreamActive(int streamType) {
        try {
            Class<?> audioSystemClz = Class.forName("android.media.AudioSystem");
            if (audioSystemClz != null) {
                Method method = audioSystemClz.getDeclaredMethod("isStreamActive", Integer.TYPE, Integer.TYPE);
                if (method != null) {
                    return ((Boolean) method.invoke(null, Integer.valueOf(streamType), 0)).booleanValue();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each read helper returns 0 while its property has not been parsed yet.
     */
    public float readWidth() {
        if (this.widthProp != null) {
            return this.widthProp.getValue();
        }
        return 0.0f;
    }

    public float readHeight() {
        if (this.heightProp != null) {
            return this.heightProp.getValue();
        }
        return 0.0f;
    }

    public float readTranslateX() {
        if (this.translateXProp != null) {
            return this.translateXProp.getValue();
        }
        return 0.0f;
    }

    public float readTranslateY() {
        if (this.translateYProp != null) {
            return this.translateYProp.getValue();
        }
        return 0.0f;
    }

    @Override
    public void onTranslation(String property, float val) {
        if (property == null) {
            return;
        }
        try {
            if (property.equals("x")) {
                ((ViewGroup) getParent()).setTranslationX(val);
            } else if (property.equals("y")) {
                ((ViewGroup) getParent()).setTranslationY(val);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) this.widthProp.getValue(), (int) this.heightProp.getValue());
    }

    public final void parseVisibility(XmlPullParser parser) {
        // Missing attribute falls back to 1.0, so the widget starts visible. No listener is given,
        // so animating this value does not change the Android view visibility itself.
        this.visibilityProp = new AnimatedProperty(this.context, "visibility", parser.getAttributeValue(null, "visibility"), 1.0f, null, false);
    }

    public final void parseDefaultBitmap(XmlPullParser parser) {
        // Requires the parent to be a ContainerView; absent attribute leaves the parent unchanged.
        String path = parser.getAttributeValue(null, "defaultBitmap");
        if (path != null) {
            ((ContainerView) getParent()).setDefaultBitmap(path);
        }
    }

    public final void parseAudioFocus(XmlPullParser parser) {
        String v = parser.getAttributeValue(null, "audioFocus");
        if (v != null) {
            this.useAudioFocus = Boolean.parseBoolean(v);
        }
    }

    public final void parseScaleType(XmlPullParser parser) {
        // A null scaleType would throw in onVideoSizeChanged, so "fill" is substituted, which
        // keeps the parsed size.
        this.scaleType = parser.getAttributeValue(null, "scaleType");
        if (this.scaleType == null) {
            this.scaleType = "fill";
        }
    }

    public final void parseName(XmlPullParser parser) {
        this.mediaName = parser.getAttributeValue(null, "name");
    }

    public final void parseTranslation(XmlPullParser parser) {
        String x = parser.getAttributeValue(null, "x");
        String y = parser.getAttributeValue(null, "y");
        // Both properties get this view as listener, so animated x/y changes reach onTranslation.
        // Missing attributes default to 0.
        this.translateXProp = new AnimatedProperty(this.context, "x", x, 0.0f, this, true);
        this.translateYProp = new AnimatedProperty(this.context, "y", y, 0.0f, this, true);
    }

    public final void parseLooping(XmlPullParser parser) {
        String isLooping = parser.getAttributeValue(null, "looping");
        if (isLooping != null) {
            this.looping = Boolean.parseBoolean(isLooping);
        }
        // The presence of a "count" attribute turns looping off whatever "looping" says, in any
        // attribute order.
        if (parser.getAttributeValue(null, "count") != null) {
            this.looping = false;
        }
    }

    public final void parsePlay(XmlPullParser parser) {
        String isPlay = parser.getAttributeValue(null, "play");
        // Defaults to true, so a widget plays unless play="false" is given.
        this.shouldPlay = isPlay != null ? Boolean.parseBoolean(isPlay) : true;
    }

    public final void parseSound(XmlPullParser parser) {
        String isSound = parser.getAttributeValue(null, "sound");
        if (isSound != null) {
            try {
                // An unparseable value gives 0, which also mutes the widget; a missing attribute
                // keeps the current volume.
                this.volume = Float.parseFloat(isSound);
            } catch (Exception e) {
                this.volume = 0.0f;
            }
        }
        // Relies on parseName having run first; inflateAttributes calls parseName before this.
        this.context.variables.put(this.mediaName + ".sound", "" + this.volume);
    }

    public final void parseSize(XmlPullParser parser) {
        String w = parser.getAttributeValue(null, "w");
        if (w == null) {
            w = parser.getAttributeValue(null, "width");
        }
        String h = parser.getAttributeValue(null, "h");
        if (h == null) {
            h = parser.getAttributeValue(null, "height");
        }
        // Example: a 1920x1080 display is swapped to width 1080, height 1920, so the default box
        // is always portrait.
        float virtualWidth = RenderContext.displayWidth;
        float virtualHeight = RenderContext.displayHeight;
        // Default width is the shorter display side, height the longer one
        if (virtualWidth > virtualHeight) {
            float shorter = virtualHeight;
            virtualHeight = virtualWidth;
            virtualWidth = shorter;
        }
        if (this.context.forceWideAspect) {
            // Example: width 720 gives height 16 * 720 / 9 = 1280, forcing a 9:16 box whatever the
            // display's real height.
            virtualHeight = (16.0f * virtualWidth) / 9.0f;
        }
        // Default sizes apply only when neither the short nor the long attribute name is present.
        this.widthProp = new AnimatedProperty(this.context, "width", w, virtualWidth, null, true);
        this.heightProp = new AnimatedProperty(this.context, "height", h, virtualHeight, null, true);
    }

    public final void parseSource(XmlPullParser parser) {
        String poster;
        // Must be read before src below, because it decides how src is turned into a path.
        String isLiving = parser.getAttributeValue(null, "living");
        if (isLiving != null) {
            this.living = Boolean.parseBoolean(isLiving);
        }
        String src = parser.getAttributeValue(null, "src");
        if (src == null) {
            // An empty path is stored when src is absent; loading it later gives the player no
            // usable source.
            this.sourceUrl = "";
            return;
        }
        if (this.living) {
            poster = src;
        } else {
            // Example: resourcePath "res/" with src "a.mp4" gives "res/a.mp4".
            poster = this.context.resourcePath + src;
        }
        this.sourceUrl = poster;
    }

    public final void parseScene(XmlPullParser parser) {
        this.sceneName = parser.getAttributeValue(null, "scene");
        // Called after sceneName is set, because the report flag needs a non-empty scene name.
        setReportFlag(parser.getAttributeValue(null, "report"));
        try {
            String type = parser.getAttributeValue(null, "scenetype");
            if (type != null) {
                this.sceneType = Integer.parseInt(type);
            }
            String plugin = parser.getAttributeValue(null, "extend");
            if (plugin != null) {
                // The extension text reaches parseExtras through the callback, replacing any
                // extras already parsed.
                new ExtendPlugin(this.context, plugin, new ExtendPlugin.ExtendCallback() {
                    @Override
                    public void onExtend(String extend) {
                        VideoWidget.this.parseExtras(extend);
                    }
                });
            }
        } catch (Throwable th) {
        }
    }

    public final void parseExtras(String s) {
        try {
            // The map is cleared on every call, so extras are replaced, never merged. Empty or
            // invalid JSON leaves the map empty.
            if (this.extras == null) {
                this.extras = new HashMap();
            }
            this.extras.clear();
            if (!TextUtils.isEmpty(s)) {
                JSONObject json = new JSONObject(s);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        // Values are stored as strings via optString; entries with an empty key
                        // are skipped.
                        this.extras.put(key, json.optString(key));
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    public final void setReportFlag(String reportFlag) {
        // Example: sceneName "intro" with flag "1" enables reporting; flag "true" or an empty
        // scene name disables it.
        this.reportEnabled = !TextUtils.isEmpty(this.sceneName) && "1".equals(reportFlag);
    }

    public final void show() {
        // Only acts on the exact values 0 and 1. Hiding uses INVISIBLE, not GONE, so the surface
        // and player are kept while hidden.
        if (this.visibilityProp.getValue() == 0.0f) {
            this.visibilityProp.setValue(1.0f);
            setVisibility(View.VISIBLE);
            if (this.shouldPlay && this.playRequested) {
                startPlayback();
            }
        }
    }

    public final void hide() {
        // Pauses the player directly rather than via pausePlayback, so no pause report, variable
        // update or focus release happens here.
        if (this.visibilityProp.getValue() == 1.0f) {
            this.visibilityProp.setValue(0.0f);
            setVisibility(View.INVISIBLE);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        }
    }

    public final void toggleVisibility() {
        // Any value other than exactly 1, including mid-animation values such as 0.5, counts as
        // hidden and is set to 1.
        if (this.visibilityProp.getValue() == 1.0f) {
            this.visibilityProp.setValue(0.0f);
            setVisibility(View.INVISIBLE);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                return;
            }
            return;
        }
        this.visibilityProp.setValue(1.0f);
        setVisibility(View.VISIBLE);
        if (this.shouldPlay && this.playRequested) {
            startPlayback();
        }
    }

    public void changeVisibility(String command) {
        // Strings other than "true", "false" and "toggle" are ignored.
        if (command.equals("true")) {
            show();
        } else if (command.equals("false")) {
            hide();
        } else if (command.equals("toggle")) {
            toggleVisibility();
        }
    }

    public final void startPlayback() {
        // Audio focus is requested before start, but playback begins whether or not focus is
        // granted.
        try {
            if (this.mediaPlayer != null && this.prepared) {
                if (this.useAudioFocus) {
                    requestAudioFocus();
                }
                this.mediaPlayer.start();
                if (mediaName != null) {
                    // Publishes "<name>.play" = "1" so other parts of the scene can read the
                    // playing state.
                    this.context.variables.put(this.mediaName + ".play", "1");
                }
                PlaybackEventListener listener = this.context.playbackListener;
                if (listener != null) {
                    listener.onPlay(this.mediaName);
                }
                // Reporting starts after the player is running, so the first progress message
                // finds a live player.
                reportStart();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void pausePlayback() {
        try {
            if (this.mediaPlayer != null && this.prepared) {
                // Reported before pausing, so the pause event carries the position at the moment
                // of the pause.
                reportPauseProgress();
                if (this.useAudioFocus) {
                    releaseAudioFocus();
                }
                this.mediaPlayer.pause();
                if (mediaName != null) {
                    this.context.variables.put(this.mediaName + ".play", "0");
                }
                this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.getDuration();
                PlaybackEventListener listener = this.context.playbackListener;
                if (listener != null) {
                    listener.onPause(this.mediaName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void releasePlayer() {
        try {
            if (this.mediaPlayer != null) {
                // Cleared at once so startPlayback and pausePlayback do nothing during the
                // deferred release.
                this.prepared = false;
                ((ContainerView) getParent()).invalidate();
                // With no handler (view not attached) nothing is posted and the player is kept.
                Handler handler = getHandler();
                if (handler != null) {
                    // Release shortly afterwards unless playback was requested again meanwhile
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If resume sets playRequested within the 10 ms delay, the player
                            // survives and is reused.
                            if (mediaPlayer != null && !playRequested) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void reportStart() {
        try {
            if (this.reportEnabled) {
                // Restarting reporting after a completion reopens pause reports.
                this.reportStopped = false;
                this.context.reporter.reportStart(this.sceneName, this.sceneType, this.duration, this.extras);
                // Removes any pending tick first so repeated starts never run two progress loops.
                this.progressHandler.removeMessages(0);
                this.progressHandler.sendEmptyMessageDelayed(0, this.context.reportInterval);
            }
        } catch (Throwable e) {
        }
    }

    public final void stopReporting() {
        // Stops the progress loop before the completion report so no progress event follows it.
        this.progressHandler.removeCallbacksAndMessages(null);
        this.reportStopped = true;
        if (this.reportEnabled) {
            // The full duration is passed as both position and total, marking the video as watched
            // to the end.
            this.context.reporter.reportComplete(this.sceneName, this.sceneType, this.duration, this.duration, this.extras);
        }
    }

    public final void reportProgress() {
        if (this.reportEnabled && this.mediaPlayer != null) {
            // Called from the handler on the main looper every reportInterval.
            this.context.reporter.reportProgress(this.sceneName, this.sceneType, this.mediaPlayer.getCurrentPosition(), this.duration, this.extras);
        }
    }

    public final void reportPauseProgress() {
        try {
            // The loop is stopped even when no pause report is sent.
            this.progressHandler.removeCallbacksAndMessages(null);
            if (this.reportStopped) {
                return;
            }
            if (this.reportEnabled && this.mediaPlayer != null) {
                this.context.reporter.reportPause(this.sceneName, this.sceneType, this.mediaPlayer.getCurrentPosition(), this.duration, this.extras);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // A context torn down during the asynchronous prepare gets its player released instead
            // of started.
            if (this.context.destroyed) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                    return;
                }
                return;
            }

            this.prepared = true;

            if (this.mediaPlayer != null) {
                this.duration = this.mediaPlayer.getDuration();
                // When playback is not wanted, a non-live video is held at position 0; a live
                // stream is left where it is.
                if (!this.shouldPlay || !this.playRequested || this.visibilityProp.getValue() != 1.0f) {
                    if (!this.living) {
                        this.mediaPlayer.seekTo(0);
                        return;
                    }
                    return;
                }
                // Silent when other music was playing at construction time or the widget is muted;
                // otherwise uses the stored volume.
                if (this.musicActive || this.muted) {
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                } else {
                    this.mediaPlayer.setVolume(this.volume, this.volume);
                }
                startPlayback();
            }
        } catch (Throwable th) {
        }
    }

    public final void preparePlayer(String videoPath) {
        // Each load discards the previous player, so only one MediaPlayer exists per widget.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // Without a surface nothing is built and mediaPlayer stays null; onSurfaceTextureAvailable
        // loads again once a surface arrives.
        if (this.surface != null) {
            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        try {
                            // Clearing shouldPlay ends the progress loop and stops show or resume
                            // from restarting until setActive(true) is called.
                            shouldPlay = false;
                            if (mediaName != null) {
                                context.variables.put(mediaName + ".play", "0");
                            }
                            if (!looping) {
                                stopReporting();
                            }
                        } catch (Throwable th) {
                        }
                    }
                });
                this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer player, int what, int extra) {
                        // 3: first video frame rendered
                        if (what == 3 && frameListener != null) {
                            frameListener.onFrame();
                        }
                        return false;
                    }
                });
                this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()

                {
                    @Override
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        // Returning true marks the error as handled, so Android does not call the
                        // completion listener for it.
                        player.reset();
                        return true;
                    }
                });
                this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer player, int videoWidth, int videoHeight) {
                        // Resize to the video's aspect ratio and shift to keep the view centred
                        if (!scaleType.equals("fill") && videoWidth != 0 && videoHeight != 0) {
                            AnimatedProperty translateProp;
                            float growBy;
                            float tx;
                            if (scaleType.equals("fit_width")) {
                                // fit_width example: width 1080, video 1920x1080 gives height
                                // 607.5; old height 1920 gives growBy -656.25, so translateY rises
                                // by 656.25 to keep the centre fixed.
                                float newHeight = widthProp.getValue() * videoHeight / videoWidth;
                                growBy = (newHeight - heightProp.getValue()) / 2.0F;
                                heightProp.setValue(newHeight);
                                tx = readTranslateY();
                                translateProp = translateYProp;
                                translateProp.setValue(tx - growBy);
                            } else if (scaleType.equals("fit_height")) {
                                // fit_height keeps the height and derives width, shifting x by
                                // half the change in width.
                                float newWidth = heightProp.getValue() * videoWidth / videoHeight;
                                growBy = (newWidth - widthProp.getValue()) / 2.0F;
                                widthProp.setValue(newWidth);
                                tx = readTranslateX();
                                translateProp = translateXProp;
                                translateProp.setValue(tx - growBy);
                            }
                            // Needed because onMeasure reads the changed size properties only on a
                            // new layout pass.
                            requestLayout();
                        }
                    }
                });
                // Returns the fresh player to its idle state before the data source is set.
                this.mediaPlayer.reset();
                if (!this.living) {
                    this.mediaPlayer.setDataSource(videoPath);
                    this.mediaPlayer.setLooping(this.looping);
                    if (!this.muted) {
                        this.mediaPlayer.setVolume(this.volume, this.volume);
                    } else {
                        this.mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                } else {
                    // Live sources are parsed from sourceUrl as a URI, not read from the videoPath
                    // argument.
                    this.mediaPlayer.setDataSource(getContext(), Uri.parse(this.sourceUrl));
                    this.mediaPlayer.setLooping(this.looping);
                    if (!this.muted) {
                        this.mediaPlayer.setVolume(this.volume, this.volume);
                    } else {
                        this.mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                }
                // Cleared before prepareAsync so nothing starts until onPrepared sets it again.
                this.prepared = false;
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface is kept across loads; each new player in preparePlayer is attached to it.
        this.surface = new Surface(surfaceTexture);
        if (this.shouldPlay && this.playRequested && this.visibilityProp.getValue() == 1.0f) {
            loadSource(this.sourceUrl);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface2, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface2) {
        // Cleared first so calls made during teardown do nothing.
        this.prepared = false;
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.getDuration();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Throwable th) {
        }
        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable th2) {
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // ends.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface2) {
    }

    public void loadSource(String filename) {
        // Always calls preparePlayer, so loading the same URL again still builds a new player.
        if (!filename.equals(this.sourceUrl)) {
            this.sourceUrl = filename;
        }
        preparePlayer(this.sourceUrl);
    }

    public void configure(String src, int type, String targetId, String extras2, String reportFlag) {
        // Scene fields and extras are set before loading, so reportStart after preparation sees
        // the new values.
        this.sceneType = type;
        this.sceneName = targetId;
        parseExtras(extras2);
        setReportFlag(reportFlag);
        loadSource(src);
    }

    public void setActive(boolean active, boolean needReloadSource) {
        // A repeated call with the same value does nothing, even if needReloadSource is set.
        if (this.shouldPlay != active) {
            this.shouldPlay = active;
            // Without a surface only the flag changes; onSurfaceTextureAvailable acts on it later.
            if (this.surface != null) {
                if (active) {
                    if (this.playRequested && this.visibilityProp.getValue() == 1.0f) {
                        // Reloading builds a new player that starts from onPrepared; otherwise the
                        // prepared player simply resumes.
                        if (needReloadSource) {
                            loadSource(this.sourceUrl);
                        } else {
                            startPlayback();
                        }
                    }
                } else {
                    pausePlayback();
                    if (needReloadSource) {
                        // Deactivating with reload also schedules the player's deferred release.
                        releasePlayer();
                    }
                }
            }
        }
    }

    public boolean inflateAttributes(XmlPullParser parser) {
        // Order matters: name before sound for the variable key, translation and size before the
        // parent is positioned and measured, scene after name.
        parseName(parser);
        parseTranslation(parser);
        parseSize(parser);
        parsePlay(parser);
        parseLooping(parser);
        parseSound(parser);
        parseSource(parser);
        parseScaleType(parser);
        parseVisibility(parser);
        parseDefaultBitmap(parser);
        parseAudioFocus(parser);
        parseScene(parser);
        ((ViewGroup) getParent()).setTranslationX(this.translateXProp.getValue());
        ((ViewGroup) getParent()).setTranslationY(this.translateYProp.getValue());
        return true;
    }

    public void onHidden() {
        // Cleared before pausing, so a pending onPrepared or deferred release sees playback as
        // unwanted.
        this.playRequested = false;
        pausePlayback();
    }

    public void resume() {
        this.playRequested = true;
        // Loads a new player when none exists, which starts once onPrepared runs; otherwise
        // restarts the prepared one.
        if (this.shouldPlay && this.visibilityProp.getValue() == 1.0f) {
            if (this.mediaPlayer == null) {
                loadSource(this.sourceUrl);
            } else {
                startPlayback();
            }
        }
    }

    public void releaseSurface() {
        try {
            // The player is released after the 10 ms delay, but the surface is released at once.
            releasePlayer();
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable th) {
        }
    }

    public void setVolume(float sound) {
        try {
            if (this.muted) {
                // Muting stores 0 in the volume field, so the earlier level is not kept for later
                // use.
                this.volume = 0.0f;
            } else {
                this.volume = sound;
            }
            // Publishes "<name>.sound" with the effective volume, e.g. "0.5".
            this.context.variables.put(this.mediaName + ".sound", "" + this.volume);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(this.volume, this.volume);
            }
        } catch (Throwable th) {
        }
    }

    public void setMuted(boolean mutedvalue) {
        try {
            this.muted = mutedvalue;
            if (this.mediaPlayer != null) {
                // Unmuting sets full volume 1.0, not the stored volume field, and leaves that
                // field unchanged.
                float vol = this.muted ? 0.0f : 1.0f;
                this.mediaPlayer.setVolume(vol, vol);
            }
        } catch (Throwable th) {
        }
    }

    public final boolean requestAudioFocus() {
        boolean ok = false;
        // Stream 4 is the alarm stream
        if (this.volume != 0.0f && !this.musicActive && !isStreamActive(4) && this.focusListener != null) {
            this.audioFocusHeld = true;
            // Requests music-stream focus with a transient gain; only a reply of 1 (granted)
            // counts as success.
            if (1 == this.audioManager.requestAudioFocus(this.focusListener, 3, 2)) {
                ok = true;
            }
        }
        return ok;
    }

    public final boolean releaseAudioFocus() {
        boolean ok = false;
        // Abandons focus only after a request was made, and clears the flag before abandoning.
        if (!this.audioFocusHeld || this.focusListener == null) {
            return false;
        }
        this.audioFocusHeld = false;
        if (1 == this.audioManager.abandonAudioFocus(this.focusListener)) {
            ok = true;
        }
        return ok;
    }

    public String getMediaName() {
        return this.mediaName;
    }
}
