/*
 * Turns generic Bridge calls that carry a numeric event code into the matching VideoAdListener
 * callbacks for a feed video ad. Load, pause, start, continue and complete events wrap the Bridge
 * in ValueSet slot 0 in a new VideoAdInfo. Error events pass two ints from slots 0 and 1, and
 * progress events pass two longs from the same slots. Unknown codes reach only dispatchCall, and
 * call always returns null.
 */
package com.bytedance.sdk.openadsdk.bridge.video;

import app.proto.values.Placeholder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.adapter.feed.video.VideoAdInfo;

public class VideoAdBridge implements Bridge {
  private ValueSet valueSet;

  private final TTFeedAd.VideoAdListener listener;

  public VideoAdBridge(TTFeedAd.VideoAdListener listener) {
    this.listener = listener;
    // values() hands back this shared empty set, because the field is assigned only here.
    valueSet = Placeholder.EMPTY_VALUES;
  }

  @Override
  public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
    // A null listener ends the call before the switch, so neither a callback nor dispatchCall
    // runs.
    if (listener == null) return null;
    switch (i) {
      case 0x2754d:
        VideoAdInfo videoLoad =
            new VideoAdInfo(valueSet.objectValue(0, (Class<Bridge>) Bridge.class));
        listener.onVideoLoad(videoLoad);
        break;
      case 0x2754e:
        int errorCode = valueSet.intValue(0);
        int extra = valueSet.intValue(1);
        listener.onVideoError(errorCode, extra);
        break;
      case 0x2754f:
        VideoAdInfo videoPause =
            new VideoAdInfo(valueSet.objectValue(0, (Class<Bridge>) Bridge.class));
        listener.onVideoAdPaused(videoPause);
        break;
      case 0x27550:
        VideoAdInfo videoPlay =
            new VideoAdInfo(valueSet.objectValue(0, (Class<Bridge>) Bridge.class));
        listener.onVideoAdStartPlay(videoPlay);
        break;
      case 0x27551:
        VideoAdInfo videoContinue =
            new VideoAdInfo(valueSet.objectValue(0, (Class<Bridge>) Bridge.class));
        listener.onVideoAdContinuePlay(videoContinue);
        break;
      case 0x27552:
        // Current position and duration arrive as longs in slots 0 and 1 and are passed on
        // unchanged.
        long current = valueSet.longValue(0);
        long duration = valueSet.longValue(1);
        listener.onProgressUpdate(current, duration);
        break;
      case 0x27553:
        VideoAdInfo videoInfo =
            new VideoAdInfo(valueSet.objectValue(0, (Class<Bridge>) Bridge.class));
        listener.onVideoAdComplete(videoInfo);
        break;

    }
    // Runs after every call made while a listener is present, whether or not the code matched a
    // case.
    dispatchCall(i, valueSet, cls);
    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }

  public void dispatchCall(int i, ValueSet valueSet, Class cls) {
    // Hook for subclasses; called after every call.
  }
}
