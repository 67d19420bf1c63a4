/*
 * Launches ads through the Hybrid platform along two paths. openHybridAd checks the ad with
 * canLaunchHybrid, then builds a request on a worker thread and only logs the result code.
 * launchAdItem first checks with isAdItemAvailable that the slot config holds an item matching a
 * type and status. It then sends a request on a worker thread through AdHybridRequestTask, whose
 * callback reports the result and posts a toast to the main thread. bindAdItemText maps a display
 * type to an item id and shows that item's name on a TextView, but only when the same checks would
 * let launchAdItem go ahead.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ExposureInfo;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdHybridHelper {
  /**
   * Does nothing when canLaunchHybrid rejects the ad, so the request below can dereference the
   * exposure info without null checks.
   */
  public static void openHybridAd(final Context context, final AdInfo adInfo) {
    if (!canLaunchHybrid(context, adInfo)) {
      return;
    }
    TaskExecutor2.runOnWorkerThread(new SafeRunnable() {
      @Override
      public void safelyRun() {
        ExposureInfo exposureInfo = adInfo.getExposureInfo();
        Request request = new Request(StringDecryptor.decrypt2(new byte[] {}, 140));
        // The second parameter is the caller's own package name from the context, not the exposure
        // info's package name that the item path sends.
        request.addParam(XorStringDecoder.decodeXor(new byte[] {}, 244),
            exposureInfo.getTitle());
        request.addParam(XorStringDecoder.decodeXor(new byte[] {}, 96),
            context.getPackageName());
                request.addParam(XorStringDecoder.decodeXor(new byte[] {}, 75),
                        XorStringDecoder.decodeXor(new byte[] {}, 45));
        request.addParam(StringDecryptor.decrypt2(new byte[] {}, 28),
            false);
        request.addParam(StringDecryptor.decrypt2(new byte[] {}, 234), true);
        // The result is only logged; the three branches (0, -600, anything else) differ only in
        // their log text, and unlike the item path there is no report or toast.
        Hybrid.execute(context, request, new Hybrid.Callback() {
          @Override
          public void callback(int resultCode, String resultMessage) {
            if (resultCode == 0) {
              LogUtil.logInfo(StringDecryptor.decrypt2(new byte[] {}, 143),
                  XorStringDecoder.decodeXor(new byte[] {}, 121) + resultCode + StringDecryptor.decrypt2(new byte[] {}, 77)
                      + resultMessage);
            } else if (resultCode == -600) {
              LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 60),
                  XorStringDecoder.decodeXor(new byte[] {}, 89) + resultCode + StringDecryptor.decrypt2(new byte[] {}, 64) +
                      resultMessage);
            } else {
              LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 0),
                  StringDecryptor.decrypt2(new byte[] {}, 68) + resultCode
                      + XorStringDecoder.decodeXor(new byte[] {}, 132) + resultMessage);
            }
          }
        });
      }
    });
  }

  /**
   * The checks run in order, so each null test guards the dereference after it. The ad must also
   * be flagged as Hybrid-supported, and isHybridReady is called with false, so the click and
   * coupon checks are skipped on this path.
   */
  private static boolean canLaunchHybrid(Context context, AdInfo adInfo) {
    if (context == null) {
      return false;
    } else if (adInfo == null) {
      return false;
    } else if (adInfo.getSlotInfo() == null || !adInfo.getSlotInfo().isHybridSupported()) {
      return false;
    } else if (adInfo.getExposureInfo() == null) {
      return false;
    } else {
      return isHybridReady(context, adInfo, false);
    }
  }

  /**
   * Maps the codes 0, -1 to -8, -404 and -500 to fixed texts; any other code, for example -600,
   * falls to the default branch, which puts the number between two fixed texts.
   */
  private static String buildErrorMessage(int resultCode) {
    switch (resultCode) {
      case -8:
        return XorStringDecoder.decodeXor(new byte[] {}, 117);
      case -7:
        return StringDecryptor.decrypt2(new byte[] {}, 28);
      case -6:
        return StringDecryptor.decrypt2(new byte[] {}, 74);
      case -5:
        return XorStringDecoder.decodeXor(new byte[] {}, 73);
      case -4:
        return XorStringDecoder.decodeXor(new byte[] {}, 45);
      case -3:
        return XorStringDecoder.decodeXor(new byte[] {}, 120);
      case -2:
        return XorStringDecoder.decodeXor(new byte[] {}, 98);
      case -1:
        return XorStringDecoder.decodeXor(new byte[] {}, 204);
      case -500:
        return StringDecryptor.decrypt2(new byte[] {}, 236);
      case 0:
        return XorStringDecoder.decodeXor(new byte[] {}, 53);
      case -404:
        return XorStringDecoder.decodeXor(new byte[] {}, 154);
      default:
        return XorStringDecoder.decodeXor(new byte[] {}, 204) + resultCode +
            XorStringDecoder.decodeXor(new byte[] {}, 115);
    }
  }

  public static void launchAdItem(final Context context, final AdInfo adInfo, final int type, final int status) {
    // The same checks gate bindAdItemText, so a label shown there matches an item this method will
    // launch.
    if (!isAdItemAvailable(context, adInfo, type, status)) {
      return;
    }
        TaskExecutor2.runOnWorkerThread(new AdHybridRequestTask(adInfo, context, type, status));
  }

    /**
     * Scans the slot's config items in list order and returns the first whose id equals type and
     * whose status equals status, so duplicates resolve to the earliest. It returns null when the
     * ad, its slot info or the list is null, or when nothing matches.
     */
    private static com.vivo.ad.model.AdItem findAdItem(AdInfo adInfo, int type, int status) {
    if (adInfo == null) {
      return null;
    }

        if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getConfigItems() != null) {
            for (AdItem ad : adInfo.getSlotInfo().getConfigItems()) {
                if (ad.getId() == type && ad.getStatus() == status) {
                    return ad;
        }
      }
            return null;
    }

    return null;
  }

    /**
     * Unlike canLaunchHybrid, this does not require the Hybrid-supported flag. It does require a
     * matching config item and calls isHybridReady with true, so the click and coupon checks
     * apply.
     */
    private static boolean isAdItemAvailable(Context context, AdInfo adInfo, int type, int status) {
    if (context == null) {
      return false;
    } else if (adInfo == null) {
      return false;
      } else if (adInfo.getSlotInfo() == null || adInfo.getSlotInfo().getConfigItems() == null) {
        return false;
      } else if (adInfo.getExposureInfo() == null) {
        return false;
      }

        com.vivo.ad.model.AdItem ad = findAdItem(adInfo, type, status);
    if (ad == null) {
      return false;
    }

            return isHybridReady(context, adInfo, true);
    }

    /**
     * Carries the arguments of launchAdItem onto the worker thread, so the callback can look up
     * the item again and reach the context for the toast.
     */
    public static final class AdHybridRequestTask extends SafeRunnable {

        private final AdInfo adInfo;
        private final android.content.Context context;
        private final int type;
        private final int status;

        public AdHybridRequestTask(AdInfo adInfo, android.content.Context context, int type, int status) {
            this.adInfo = adInfo;
            this.context = context;
            this.type = type;
            this.status = status;
        }

        @Override
        public void safelyRun() {
            ExposureInfo exposureInfo = this.adInfo.getExposureInfo();
            Request request = new Request(StringDecryptor.decrypt2(new byte[] {}, 225));
            // This path sends the exposure info's own package name, where openHybridAd sends the
            // caller's package name.
            request.addParam(StringDecryptor.decrypt2(new byte[] {}, 72), exposureInfo.getTitle());
            request.addParam(XorStringDecoder.decodeXor(new byte[] {}, 156), exposureInfo.getPackageName());
            request.addParam(XorStringDecoder.decodeXor(new byte[] {}, 3),
                    StringDecryptor.decrypt2(new byte[] {}, 243));
            // Passing this task lets the callback read its adInfo, type, status and context.
            Hybrid.execute(this.context, request, new AdHybridCallback(this));
        }

        private static class AdHybridCallback implements Hybrid.Callback {
            private final AdHybridRequestTask requestTask;

            AdHybridCallback(AdHybridRequestTask requestTask) {
                this.requestTask = requestTask;
            }

            @Override
            public void callback(int resultCode, String resultMessage) {
                // The item is looked up again at callback time, so the reporter receives whatever
                // findAdItem returns from the slot config at that moment, which may be null.
                AdHybridRequestTask task = this.requestTask;
                AdInfo adInfo = task.adInfo;
                com.vivo.ad.model.AdItem adItem = AdHybridHelper.getAdItem(adInfo, task.type,
                        this.requestTask.status);

                AdReporter.reportAdAction(adInfo, adItem, resultCode);
                // The toast is posted through runOnMainThread because Android toasts need a thread
                // with a Looper.
                TaskExecutor2.runOnMainThread(new ToastResultTask(this, resultCode));
            }

            private static class ToastResultTask extends SafeRunnable {

                private final AdHybridCallback callback;
                private final int resultCode;

                ToastResultTask(AdHybridCallback callback, int resultCode) {
                    this.callback = callback;
                    this.resultCode = resultCode;
                }

                @Override
                public void safelyRun() {

                    String message = XorStringDecoder.decodeXor(new byte[] {}, 150) + resultCode
                            + XorStringDecoder.decodeXor(new byte[] {}, 194) + AdHybridHelper.getErrorMessage(resultCode);
                    LogUtil.logInfo(StringDecryptor.decrypt2(new byte[] {}, 63),
                            message);

                    String tip = XorStringDecoder.decodeXor(new byte[] {}, 39);
                    if (resultCode == 0) {
                        tip = XorStringDecoder.decodeXor(new byte[] {}, 101);
                    }

                    Toast.makeText(this.callback.requestTask.context, tip, Toast.LENGTH_SHORT).show();
                }
            }
        }
  }

    public static String getErrorMessage(int resultCode) {
    return buildErrorMessage(resultCode);
  }

    /**
     * Maps the display type to an item id with status 1: types 1, 4, 5 and 6 keep their number,
     * while 2 and 3 swap, so type 2 shows the name of item 3. Any other type leaves tv unchanged.
     */
    public static void bindAdItemText(Context context, int type, AdInfo adInfo, TextView tv) {
        if (type == 1) {
            setAdItemText(context, adInfo, 1, 1, tv);
        } else if (type == 2) {
            setAdItemText(context, adInfo, 3, 1, tv);
        } else if (type == 3) {
            setAdItemText(context, adInfo, 2, 1, tv);
        } else if (type == 4) {
            setAdItemText(context, adInfo, 4, 1, tv);
        } else if (type == 6) {
            setAdItemText(context, adInfo, 6, 1, tv);
        } else if (type == 5) {
            setAdItemText(context, adInfo, 5, 1, tv);
        }
    }

    public static com.vivo.ad.model.AdItem getAdItem(AdInfo adInfo, int type, int status) {
        return findAdItem(adInfo, type, status);
    }

    /**
     * Runs the full availability check before the lookup, so the name is set only when a tap on
     * the same item would launch. A null tv does nothing.
     */
    private static void setAdItemText(Context context, AdInfo adInfo, int type, int status, TextView tv) {
        if (!isAdItemAvailable(context, adInfo, type, status)) {
            return;
        }

        com.vivo.ad.model.AdItem adItem = findAdItem(adInfo, type, status);
        if (tv == null || adItem == null) {
            return;
        }

        tv.setText(adItem.getName());

    }

    /**
     * Fails whenever the Hybrid platform is not installed. With checkAdAppKey set, it also fails
     * when click info has recordClick() equal to 1 and a non-empty click URL, or when the ad
     * carries a valid coupon. For example, recordClick 1 with an empty URL still passes.
     */
    private static boolean isHybridReady(Context context, AdInfo adInfo, boolean checkAdAppKey) {
        if (!Hybrid.isHybridPlatformInstalled(context)) {
            return false;
        }
        if (checkAdAppKey) {
            com.vivo.ad.model.ClickInfo ai = adInfo.getAppId();
            if (ai != null && 1 == ai.recordClick() && !TextUtils.isEmpty(ai.getClickUrl())) {
                return false;
            }
            if (AdInfoHelper.isValidCouponInfo(adInfo)) {
                return false;
            }
        }
        return true;
    }
}
