/*
 * Provides one process-wide Bridge that answers numeric requests. Code 2 reports the
 * StateTracker's state and 3 the app Context. Codes 4 to 8 are forwarded to the Caller that the
 * installed CallerProvider gives for key 4. Code 9 registers an EventListener, and 10 looks up a
 * Caller by the int in slot 0. Until setBridge installs a provider, the forwarding and lookup
 * codes return null.
 */
package com.bytedance.sdk.openadsdk.hub;

import app.proto.values.Placeholder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class AdBridgeHub implements Bridge {
  private static volatile AdBridgeHub instance;
  private CallerProvider bridge;

  private StateTracker videoBridge = new StateTracker();

  private AdBridgeHub() {}

  /**
   * Uses double-checked locking; the volatile field makes the instance built inside the lock
   * visible to threads that read it outside the lock.
   */
  public static AdBridgeHub getInstance() {
    if (instance == null) {
      synchronized (AdBridgeHub.class) {
        if (instance == null) {
          instance = new AdBridgeHub();
        }
      }
    }
    return instance;
  }

  @Override
  public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
    switch (i) {
      case 0x2:
        return (T) videoBridge.getState();
      case 0x3:
        return (T) TTAppContextHolder.getContext();
      case 0x4:
      case 0x5:
      case 0x6:
      case 0x7:
      case 0x8:
        if (bridge != null) {
          Caller caller = bridge.getCaller(0x4);
          if (caller != null) {
            return caller.call(i, valueSet, cls);
          }
        }
        break;
      case 0x9:
        Object val = valueSet.objectValue(0, Object.class);
        // A slot-0 value that is not an EventListener is ignored, and the call returns null.
        if (val instanceof EventListener) {
          EventListener listener = (EventListener) val;
          addListener(listener);
        }
        break;
      case 0xa:
        if (bridge != null) {
          Caller requested = bridge.getCaller(valueSet.intValue(0));
          if (requested != null) {
            return (T) requested;
          }
        }
        break;
    }
    return null;
  }

  @Override
  public ValueSet values() {
    Placeholder builder = Placeholder.create();
    // Each call builds a fresh set that holds 5 under key 0x2710.
    builder.add(0x2710, 0x5);
    return builder.build();
  }

  public void setBridge(CallerProvider bridge) {
    this.bridge = bridge;
  }

  /**
   * Wraps the listener in a new StateTracker callback that turns the tracker's event one and event
   * zero into onEvent codes 1 and 0, with a null payload.
   */
  private void addListener(final EventListener listener) {
    videoBridge.addCallback(
        new StateTracker.Callback() {
          @Override
          public void onEventOne() {
            listener.onEvent(0x1, null);
          }

          @Override
          public void onEventZero() {
            listener.onEvent(0x0, null);
          }
        });
  }
}
