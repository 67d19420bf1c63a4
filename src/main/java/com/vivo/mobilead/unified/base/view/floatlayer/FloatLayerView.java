/*
 * Shows a queue of float-layer ads over an ad view and tracks the user's gesture on them. bindData
 * supplies the ad data, the per-number queues of VideoAd entries and the listeners.
 * obtainFloatLayer then takes the head of the queue for a given ad number, checks it against the
 * disk cache and the space available, and returns a layout built by a MotionTracker. When the
 * tracker finishes, the head is dropped and the shared listener toggles the content view and
 * pauses or resumes the card. The flags active, hasLayer, hidden and currentIndex are shared
 * across these calls, and startTimer runs a one-second task on a single-thread scheduler that
 * stopScheduler shuts down.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.card.AdCardView;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.VideoAd;
import com.vivo.ad.view.AnimatedView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.adapter.FloatLayerAdapter;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {
    /**
     * Ad number whose queue drives the timer and the focus handling: 2 by default, 4 when built
     * for full screen.
     */
    private int targetType = 2;
    private ActionListener callback;
    private FloatLayerAdapter floatLayerAdapter;
    private ClickCallback adCallback;
    private VideoAd floatLayerConfig;
    private RelativeLayout floatLayer;
    private View contentView;
    /**
     * Set by finishFloatLayer so that later obtainFloatLayer calls only stop the timer; cleared by
     * clearFloatLayers and whenever a shown layer is released.
     */
    private boolean active;
    /**
     * True when the layer being shown was the last one in its queue; the shared listener and
     * finishFloatLayer read it to decide whether the content view comes back.
     */
    private boolean hidden;
    private int currentIndex;
    private int shownCount;
    /**
     * True from the moment a layout is returned until releaseResources runs, so obtainFloatLayer
     * knows a layer is on screen.
     */
    private boolean hasLayer;
    private int tickCount;
    /**
     * Pending float layers per ad number; the head of each list is the entry shown or tested next,
     * and it is removed once it ends or is rejected.
     */
    private LinkedHashMap<Integer, LinkedList<VideoAd>> floatLayerMap;
    private ScheduledExecutorService scheduler;
    private AdCardView adView;
    private MotionTracker motionTracker;
    private boolean stopped;
    private boolean supportsSpeedup;
    private AdInfo adData;
    private boolean interacting;
    private SpeedupListener speedupListener;

    public FloatLayerView(Context context, boolean isFullScreen) {
        super(context);
        if (isFullScreen) {
            targetType = 4;
        }
    }

    /**
     * Sends the exit event with the current layer's id, or an empty id when no layer is set.
     */
    public void reportExit() {
        if (callback != null)
            callback.onEvent(XorStringDecoder.decode(new byte[]{98}, 83), floatLayerConfig ==null ? "":floatLayerConfig.getId());
    }

    /**
     * Forwards the float layer interaction events to the speedup listener.
     */
    private final SpeedupListener listener = new SpeedupListener() {
        @Override
        public void onInteractionStart(View view) {
            // Marks a gesture in progress so obtainFloatLayer returns null instead of replacing
            // the layer mid-interaction.
            interacting = true;
            if (speedupListener != null) {
                speedupListener.onInteractionStart(view);
            }
        }

        @Override
        public void onInteractionEnd(View view) {
            interacting = false;
            if (speedupListener != null) {
                speedupListener.onInteractionEnd(view);
            }
        }

        @Override
        public void onFinish() {
            interacting = false;
            if (speedupListener != null) {
                speedupListener.onFinish();
            }
            // The content view is shown again only if the finished layer was the last in its
            // queue, otherwise it stays gone; on the timer's ad number the card is paused in the
            // first case and resumed in the second.
            if (contentView != null) {
                contentView.setVisibility(hidden ? View.VISIBLE : View.GONE);
                if (currentIndex == targetType) {
                    if (adView != null) {
                        if (hidden) {
                            adView.pause();
                        } else {
                            adView.resume();
                        }
                    }
                }
            }
        }
    };

    public void bindData(AdInfo adData, FloatLayerAdapter floatLayerAdapter,
                         ClickCallback callback, ActionListener listener) {
        this.adData = adData;
        AdConfigModel slotConfig = adData.getSlotInfo();
        if (slotConfig != null) {
            // Speedup is on only when AppJumpUtils.getBit returns 1 for position 2 of the slot's
            // loading-time value; a missing slot config turns it off.
            supportsSpeedup = AppJumpUtils.getBit(slotConfig.getLoadingTime(), 2) == 1;
        } else {
            supportsSpeedup = false;
        }
        LinkedHashMap<Integer, LinkedList<VideoAd>> map = adData.getPreloadMap();
        // An absent or empty preload map leaves any map bound earlier in place.
        if (map != null && map.size() > 0) {

            floatLayerMap = map;
        }
        this.floatLayerAdapter = floatLayerAdapter;
        this.adCallback = callback;
        this.callback = listener;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setMotionEnabled(boolean enabled) {
        if (motionTracker != null) {
            motionTracker.setEnabled(enabled);
        }
    }

    /**
     * Expects floatLayerMap to have been set by bindData with a non-empty map. Returns the new
     * layout only when a fresh layer is built; every other path returns null, either after
     * advancing or clearing the queue or with nothing changed.
     */
    public View obtainFloatLayer(long adHeight, int adNum, View adView, boolean needFloatLayer) {
        contentView = adView;
        if (interacting) {
            return null;
        }
        // While finishFloatLayer's active flag holds, no layer is built and only the timer is
        // stopped.
        if (!active) {
            currentIndex = adNum;
            LinkedList<VideoAd> ads = floatLayerMap.get(adNum);
            if (ads != null) {
                int size = ads.size();
                if (hasLayer) {
                    // A shown layer taller than needed is dropped: with a layer height of 200 and
                    // adHeight 300 it is released and removed from the queue.
                    if (floatLayerConfig != null && floatLayerConfig.getHeight() < adHeight) {
                        String id = floatLayerConfig.getId();
                        reportEvent(StringDecryptor.decode(new byte[]{}, 131), id);
                        releaseResources();
                        ads.remove(0);
                        active = false;
                    }
                    // Once the queue for this number is used up, the listener gets the total shown
                    // and the timer stops.
                    if (ads.size() == 0) {
                        callback.onLayerFinished(shownCount, hidden);
                        stopScheduler();
                        shownCount = 0;
                    }

                } else {

                    if (size > 0) {
                        if (floatLayerConfig == null) {
                            // The head is taken only when no config is held, so a head that
                            // earlier failed the width check is retried on the next call.
                            floatLayerConfig = ads.get(0);
                            if (floatLayerConfig == null) {
                                return null;
                            }
                        }

                        if (floatLayerConfig.isEndCardSmaller()) {
                            String id = floatLayerConfig.getId();
                            // A layer whose image is not in the disk cache is discarded at once
                            // rather than shown without it.
                            if (!DiskCache.getInstance().hasImage(id)) {
                                ads.remove(0);
                                floatLayerConfig = null;
                                return null;
                            }
                            // With a width of 300 and adHeight 400 the layer is built; with 500
                            // nothing is built, the head stays queued and null is returned.
                            if (floatLayerConfig.getWidth() <= adHeight) {
                                // If more layers follow, the animated content view is reset; with
                                // only this one left, hidden marks that the content view must
                                // return when it ends.
                                if (size > 1) {
                                    refreshContentView();
                                } else {
                                    hidden = true;
                                }
                                if (adView != null) {
                                    // Unless the caller still wants its view, the passed view is
                                    // hidden and, on the timer's ad number, the stored card
                                    // resumes.
                                    if (!needFloatLayer) {
                                        adView.setVisibility(GONE);
                                        if (currentIndex == targetType) {
                                            if (this.adView != null) {
                                                this.adView.resume();
                                            }
                                        }
                                    }
                                }

                                motionTracker = new MotionTracker(getContext(),
                                        adData, DensityUtils.getOrientation(getContext()), adCallback, floatLayerConfig, floatLayerAdapter);

                                // Gesture events go through the shared listener field so the
                                // interacting flag and the outer speedup listener stay in step.
                                motionTracker.setListener(new SpeedupListener() {
                                    @Override
                                    public void onInteractionStart(View view) {
                                        if (listener != null) {
                                            listener.onInteractionStart(view);
                                        }
                                    }

                                    @Override
                                    public void onInteractionEnd(View view) {
                                        if (listener != null) {
                                            listener.onInteractionEnd(view);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        String id = floatLayerConfig.getId();
                                        reportEvent(XorStringDecoder.decode(new byte[]{55}, 6), id);
                                        // Releasing first clears floatLayerConfig and hasLayer, so
                                        // the next obtainFloatLayer call starts from the new head
                                        // of the queue.
                                        releaseResources();
                                        if (!ads.isEmpty()) {
                                            ads.remove(0);
                                        }
                                        active = false;
                                        if (listener != null) {
                                            listener.onFinish();
                                        }
                                    }
                                });
                                // For ad number 1 with speedup enabled the tracker starts at
                                // offset 0.
                                if (currentIndex == 1 && supportsSpeedup) {
                                    motionTracker.setOffset(0);
                                }
                                shownCount++;


                                RelativeLayout floatLayer = motionTracker.getLayout();
                                if (floatLayer != null) {
                                    hasLayer = true;
                                    this.floatLayer = floatLayer;
                                    // The shown callback waits for the first draw and removes
                                    // itself so it fires once per layout.
                                    floatLayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            FloatLayerView.this.floatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                            if (callback != null && floatLayerConfig != null) {
                                                callback.onLayerShown(shownCount, floatLayerConfig.getEndcardFlag(), floatLayerConfig.getId());
                                            }
                                            return true;
                                        }
                                    });
                                    return this.floatLayer;

                                }


                            }
                        } else {
                            // Entries that are not end-card-smaller layers are discarded and the
                            // config cleared without being shown.
                            ads.remove(0);
                            floatLayerConfig = null;

                        }

                    } else {
                        // An empty queue on the timer's ad number ends the ticking task.
                        if (currentIndex == targetType) {
                            stopScheduler();
                        }
                    }


                }
            }

        } else {

            stopScheduler();
        }
        return null;
    }

    public VideoAd getFloatLayerConfigInfo() {
        return floatLayerConfig;
    }


    /**
     * Resets the animated content view.
     */
    private void refreshContentView() {
        if (contentView instanceof AnimatedView) {
            ((AnimatedView) contentView).reset();
        }
    }

    /**
     * Ends the float-layer flow: sets active so obtainFloatLayer stops building layers, brings
     * back a content view hidden for the last layer, reports the finish event, then releases the
     * tracker and stops the timer.
     */
    public void finishFloatLayer() {
        shownCount = 0;
        active = true;
        if (hasLayer) {
            if (hidden) {
                if (contentView != null) {
                    hidden = false;
                    contentView.setVisibility(VISIBLE);
                }
            }
        }
        // The id is read before stopAndRelease, since releaseResources sets floatLayerConfig to
        // null.
        reportEvent(XorStringDecoder.decode(new byte[]{104}, 89), floatLayerConfig == null ? "" : floatLayerConfig.getId());
        stopAndRelease();
    }

    private void reportEvent(String eventFlags, String id) {
        if (callback != null)
            callback.onEvent(eventFlags, id);
    }

    /**
     * Does nothing unless the timer's ad number has pending layers. Any queue at currentIndex is
     * cleared first, then counters reset and a fresh scheduler runs TickTask right away and once
     * per second.
     */
    public void startTimer(AdCardView adView, boolean isTimerStarted, View contentView) {
        if (floatLayerMap != null) {
            LinkedList<VideoAd> list = floatLayerMap.get(targetType);
            if (list != null && list.size() > 0) {
                this.adView = adView;
                this.clearFloatLayers();
                tickCount = 0;
                shownCount = 0;
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                // A new single-thread scheduler per start; the old one was shut down by
                // clearFloatLayers only if its queue was non-empty.
                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(new TickTask(this, contentView, isTimerStarted, adView), 0L, 1L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Callbacks for layer lifecycle: released with the ad number, shown with the running count,
     * end-card flag and id, finished with the count and hidden flag, plus named events.
     */
    public interface ActionListener {
        void onLayerReleased(int adNum);

        void onLayerShown(int shownCount, int hasEndcard, String id);

        void onLayerFinished(int shownCount, boolean hidden);

        void onEvent(String event, String id);
    }

    /**
     * Get the float ad view.
     *
     * @return the float ad view.
     */
    public RelativeLayout getCurrentFloatLayer() {
        return floatLayer;
    }

    /**
     * Clears the pending float layers of the current index, then releases the layer and stops the timer.
     */
    public void clearFloatLayers() {
        // Clears the active flag even when there is nothing to clear, so later obtainFloatLayer
        // calls may build layers again.
        active = false;
        if (floatLayerMap != null) {
            LinkedList<VideoAd> list = floatLayerMap.get(currentIndex);
            if (list != null && list.size() > 0) {
                list.clear();
                if (hasLayer) {
                    // The clear event is sent only when a layer was actually on screen.
                    reportEvent(XorStringDecoder.decode(new byte[]{41}, 27), floatLayerConfig == null ? "" : floatLayerConfig.getId());
                }
                stopAndRelease();
            }
        }
    }

    /**
     * Releases the current float layer and stops the timer.
     */
    public void stopAndRelease() {
        releaseResources();
        stopScheduler();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus while on the timer's ad number drops all pending layers and stops
        // the timer.
        if (currentIndex == targetType) {
            if (!hasWindowFocus) {
                clearFloatLayers();
            }
        }
    }

    public void setOnFloatLayerSpeedupListener(SpeedupListener listener) {
        speedupListener = listener;
    }

    /**
     * Speed, angle and distance all read 0 when no tracker is live, such as after a layer has been
     * released.
     */
    public double getSpeed() {
        return motionTracker != null ? motionTracker.getSpeed() : 0d;
    }

    public double getAngel() {
        return motionTracker != null ? motionTracker.getAngle() : 0d;
    }

    public double getDistance() {
        return motionTracker != null ? motionTracker.getDistance() : 0d;
    }

    /**
     * Stop and release all resources.
     */
    private void releaseResources() {
        if (motionTracker != null) {
            // Stopping and dropping the tracker also makes the gesture getters return 0.
            motionTracker.stop();
            motionTracker = null;
        }
        // The release callback fires with the current ad number even when no tracker existed.
        if (callback != null) {
            callback.onLayerReleased(currentIndex);
        }
        hasLayer = false;
        floatLayerConfig = null;
    }

    private Handler mainHandler;

    /**
     * Shuts down the timer.
     */
    private void stopScheduler() {
        if (scheduler != null) {
            // shutdownNow interrupts a running tick; setting the field to null makes repeated
            // calls harmless and lets startTimer build a new scheduler.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
