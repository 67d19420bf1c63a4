/*
 * Turns a generic Bridge call into the feed-ad reward countdown callback. A call with one event
 * code reads the remaining seconds from ValueSet slot 0 and passes them to the listener. Every
 * call made while a listener is present then reaches the dispatchCall hook.
 */
package com.bytedance.sdk.openadsdk.bridge.video;

import app.proto.values.Placeholder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class RewardCountdownBridge implements Bridge {
  private ValueSet valueSet;

  private final TTFeedAd.VideoRewardListener listener;

  public RewardCountdownBridge(TTFeedAd.VideoRewardListener listener) {
    this.listener = listener;
    valueSet = Placeholder.EMPTY_VALUES;
  }

  @Override
  public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
    // With no listener the call returns null at once, so dispatchCall is skipped as well.
    if (listener == null) return null;


    switch (i) {
      case 0x27d1d:
        int secondRemain = valueSet.intValue(0);
        this.listener.onFeedRewardCountDown(secondRemain);
        break;

    }
    // Runs for both matched and unmatched codes, after the countdown callback has returned.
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
