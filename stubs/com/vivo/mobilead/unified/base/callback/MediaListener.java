/*
 * Stand-in for the vivo ad SDK's MediaListener (com.vivo.mobilead.unified.base.callback), which no registry
 * serves: the video events of a NativeVideoView.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoCached();
}
