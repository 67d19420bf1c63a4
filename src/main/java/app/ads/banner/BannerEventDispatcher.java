/*
 * Turns numeric message types from the SDK into calls on the banner listener, the reward listener
 * or the action handler. A message is ignored without error if it is null, has an unknown type or
 * lacks its expected payload. It is also ignored if the handler it targets is null.
 */
package app.ads.banner;

import app.ads.sdk.internal.listener.AdActionHandler;
import app.ads.sdk.internal.listener.RewardListener;
import app.ads.sdk.internal.message.AdMessage;
import app.ads.sdk.internal.message.AdMessageListener;
import app.ads.sdk.internal.util.AdErrors;

import java.util.HashMap;
import java.util.Map;

public class BannerEventDispatcher implements AdMessageListener {
  public final BannerAdListener listener;
  /**
   * The constructor sets neither this field nor rewardListener, so their events are dropped until
   * a caller assigns them.
   */
  public AdActionHandler actionHandler;
  public RewardListener rewardListener;

  public BannerEventDispatcher(BannerAdListener listener) {
    this.listener = listener;
  }

  @Override public void onMessage(AdMessage msg) {
    if (msg == null) {
      return;
    }
    switch (msg.getType()) {
      case 100: {
        if (listener != null) {
          listener.onADReceive();
        }
        break;
      }
      case 101: {
        // The error code arrives as an Integer payload; without one, onNoAD is not called.
        Integer code = msg.getData(Integer.class);
        if (code == null) {
          break;
        }
        if (null != listener) {
          listener.onNoAD(AdErrors.getError(code));
        }
        break;
      }
      case 103: {
        if (null != listener) {
          listener.onADExposure();
        }
        break;
      }
      case 104: {
        if (null == rewardListener) {
          break;
        }
        String trans = msg.getData(String.class);
        if (trans == null) {
          break;
        }
        // The String payload is passed on as the only map entry, under "transId".
        Map<String, Object> transParams = new HashMap<String, Object>();
        transParams.put("transId", trans);
        rewardListener.onReward(transParams);
        break;
      }
      case 105: {
        if (null != listener) {
          listener.onADClicked();
        }
        break;
      }
      case 106: {
        if (null != listener) {
          listener.onADClosed();
        }
        break;
      }
      case 303: {
        if (null != listener) {
          listener.onADLeftApplication();
        }
        break;
      }
      case 304: {
        if (null != actionHandler) {
          actionHandler.onAction();
        }
        break;
      }
      default:
        break;
    }
  }
}
