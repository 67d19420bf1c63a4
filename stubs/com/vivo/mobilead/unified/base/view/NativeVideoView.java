/*
 * Stand-in for the vivo ad SDK's NativeVideoView (com.vivo.mobilead.unified.base.view), which no registry
 * serves. The test ad has no video: the view shows the test ad's image, and start, pause and release report
 * play, pause and completion to its MediaListener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean started;
    private boolean playing;

    public NativeVideoView(Context context) {
        super(context);
        addView(TestAd.image(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        if (mediaListener != null) {
            if (!started) {
                mediaListener.onVideoStart();
            } else {
                mediaListener.onVideoPlay();
            }
        }
        started = true;
    }

    public void pause() {
        if (playing && mediaListener != null) {
            mediaListener.onVideoPause();
        }
        playing = false;
    }

    public void release() {
        if (started && mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        playing = false;
        started = false;
    }
}
