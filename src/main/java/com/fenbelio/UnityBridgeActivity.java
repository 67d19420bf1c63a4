/*
 * Acts as the Android activity that Unity C# code talks to. Unity calls its public methods, and
 * most of them forward unchanged to the GameSdkManager singleton, often after moving to the main
 * thread through ThreadUtils2. Results travel the other way: SDK callbacks post TaggedArgs,
 * ResourceItem or String events on EventBus, the @Subscribe handlers receive them on the main
 * thread, and the *CallUnity methods turn them into one string for UnityPlayer.UnitySendMessage.
 * Most activity lifecycle calls are mirrored into the DeepLinkLifecycle in gameLifecycle, which
 * also supplies the Lifecycle that GameSdkManager observes. onCreate must run init() before
 * anything reads the gameManager field.
 */
package com.fenbelio;

import app.activity.bridge.ActivityBridge;
import app.callback.BoxCallback;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.StringCodec;
import app.config.loader.ThreadUtils2;
import app.deeplink.core.DeepLinkLifecycle;
import app.deeplink.core.GameSdkManager;
import app.deeplink.core.ResourceItem;
import app.deeplink.core.TaggedArgs;
import app.launch.config.LaunchConfig;
import app.listener.PlaybackListener;
import app.listener.ViewHandler;
import app.prefs.SettingsHelper;
import service.locator.ServiceLocator;
import ui.toast.DensityUtil2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.start.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity and implements LifecycleOwner and IStart. The LifecycleOwner
 * contract is met by handing out gameLifecycle's Lifecycle, so the lifecycle GameSdkManager
 * observes after init() is the one DeepLinkLifecycle exposes, not one built by this class.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
  /**
   * Number of taps on the overlay added by test() inside the current two-second window. Reset to 0
   * after the fifth tap fires, and set back to 1 when a tap falls outside the window.
   */
  private int clickTime;
  /**
   * System.currentTimeMillis() of the first tap in the current window. The value 0 means no window
   * is open: any real clock value minus 0 is far above 2000, so the next tap always opens a new
   * window.
   */
  private long clickStartTime;

  /**
   * Built during field initialization with this activity, before onCreate runs, so getLifecycle()
   * has an object to return as soon as the activity exists. Most lifecycle overrides below forward
   * to it after calling the superclass.
   */
  public DeepLinkLifecycle gameLifecycle = new DeepLinkLifecycle(this);
  /**
   * Log tag, decoded once per instance and reused by most log calls in this class.
   */
  private String TAG = StringDecryptor.decrypt2(new byte[] {}, 180);

  /**
   * Numeric pay ids of payments that PayResultCallUnity recorded as successful. Entries stay until
   * ClearPayList removes them. Duplicates are kept, so a pay id reported twice needs two
   * ClearPayList calls before it disappears.
   */
  public ArrayList<Integer> payList = new ArrayList<Integer>();
  /**
   * Entries made of tradeId, a decoded separator and payId, added on the success path of
   * PayResultCallUnity. GetLostTradeIdList reads them and ClearTradeIdList removes them.
   */
  public ArrayList<String> tradeList = new ArrayList<String>();
  /**
   * Same shape as tradeList with payInfo appended as a third part. It is filled and cleared
   * independently of tradeList, so clearing one list leaves the matching entry in the other.
   */
  public ArrayList<String> tradeInfoList = new ArrayList<String>();
  /**
   * Set by init() from GameSdkManager.getInstance() and null until then. onKeyDown, onKeyUp,
   * onPause, onResume and isExistModule dereference this field directly rather than calling
   * getInstance(), so they depend on onCreate having run init().
   */
  public GameSdkManager gameManager;

  /**
   * Static, so Unity can call it without holding an activity reference. It reaches the SDK through
   * the singleton, not through this activity.
   */
  public static void contentLayoutMoveUp() {
    GameSdkManager.getInstance().contentLayoutMoveUp();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // The Unity player's own focus handling runs first, then gameLifecycle is told. onResume also
    // calls this method with true directly, so gameLifecycle receives a focus gain on each resume
    // even when the window focus itself does not change.
    super.onWindowFocusChanged(hasFocus);
    gameLifecycle.onWindowFocus(hasFocus);
    LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 7));
  }

  /**
   * Reports a permission result to Unity as one JSON object holding requestCode, requestInfo and
   * an array with one entry per permission. onRequestPermissionsResult chooses requestInfo: 0 when
   * all were granted, 1 or 2 when some were denied (by the rationale check), and 3 for request
   * codes other than 1.
   */
  private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int requestInfo) {
    try {
      JSONObject result = new JSONObject();
      JSONArray permissionArray = new JSONArray();
      // permissions and grantResults are read in parallel by index. If grantResults is shorter
      // than permissions, the index throws inside the try and the whole report is dropped.
      for (int i = 0; i < permissions.length; i++) {
        // Each entry is written as JSON text by joining decoded fragments around the permission
        // name and its grant value, then parsed back. A permission name that breaks the JSON
        // syntax makes the JSONObject constructor throw, and no message is sent.
        String permission = StringDecryptor.decrypt2(new byte[] {}, 212) + permissions[i]
            + StringDecryptor.decrypt2(new byte[] {}, 201) + grantResults[i]
            + XorStringDecoder.decodeXor(new byte[] {}, 169);
        permissionArray.put(new JSONObject(permission));
      }
      result.put(StringDecryptor.decrypt2(new byte[] {}, 71), requestCode);
      result.put(XorStringDecoder.decodeXor(new byte[] {}, 201), requestInfo);
      result.put(XorStringDecoder.decodeXor(new byte[] {}, 102), permissionArray);
      LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 55) + result.toString());
      // UnitySendMessage takes a GameObject name, a method name on that object and a single string
      // argument. The JSON therefore goes to Unity as text, and the C# side has to parse it again.
      UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 87),
          XorStringDecoder.decodeXor(new byte[] {}, 87),
          result.toString());
    } catch (Exception e) {
      // Failures are only printed, so Unity gets no reply for this request and has to cope without
      // one.
      e.printStackTrace();
    }
  }

  /**
   * Forwards an ad click to Unity with the ad title as the whole argument. adevent calls it when
   * the item quality is 0.
   */
  public void AdClickedCall(String title) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 22),
        XorStringDecoder.decodeXor(new byte[] {}, 84), title);
  }

  public void AdResultCall(boolean result, ResourceItem info) {
    // The decoded format pattern receives eight values in this order: title, result, extension,
    // url, path, format, note, enabled. Editing the pattern means keeping its placeholders in that
    // order, or values land in the wrong fields.
    String compile = String.format(
        XorStringDecoder.decodeXor(new byte[] {}, 200), info.getTitle(), result, info.getExtension(), info.getUrl(),
        info.getPath(), info.getFormat(), info.getNote(), info.getEnabled());
    // One ad result produces two messages: the formatted summary first, then info.toString() to a
    // second target.
    UnityPlayer.UnitySendMessage(
        XorStringDecoder.decodeXor(new byte[] {}, 84),
        StringDecryptor.decrypt2(new byte[] {}, 194),
        compile);
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 213),
        StringDecryptor.decrypt2(new byte[] {}, 34),
        info.toString());
  }

  public boolean CDKeyIsSupport() {
    return GameSdkManager.getInstance().CDKeyIsSupport();
  }

  /**
   * Removes only the first entry equal to payId and then stops. The break also avoids the index
   * shift that removing inside the loop would cause for later entries. An id that is not present
   * leaves the list unchanged.
   */
  public void ClearPayList(int payId) {
    for (int i = 0; i < payList.size(); i++) {
      if (payList.get(i).intValue() == payId) {
        payList.remove(i);
        break;
      }
    }
  }

  public void ClearTradeIdList(String tradeId) {
    for (int i = 0; i < tradeList.size(); i++) {
      // Matches by substring, not by equality, because each entry holds tradeId plus a separator
      // plus payId. If a tradeId is also part of an earlier entry, that earlier entry is the one
      // removed. Only the first match goes.
      if (tradeList.get(i).contains(tradeId)) {
        tradeList.remove(i);
        break;
      }
    }
  }

  public void ClearTradeInfoList(String tradeId) {
    for (int i = 0; i < tradeInfoList.size(); i++) {
      // Same first-match substring removal as ClearTradeIdList, applied to the list that also
      // carries payInfo.
      if (tradeInfoList.get(i).contains(tradeId)) {
        tradeInfoList.remove(i);
        break;
      }
    }
  }

  /**
   * Copies tradeList into a new array and logs each entry. An empty list yields a zero-length
   * array. Reading does not clear anything; Unity must call ClearTradeIdList for each handled
   * trade.
   */
  public String[] GetLostTradeIdList() {
    String[] trades = new String[tradeList.size()];
    for (int i = 0; i < tradeList.size(); i++) {
      LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 120) + tradeList.get(i));
      trades[i] = tradeList.get(i);
    }
    return trades;
  }

  public String[] GetLostTradeInfoList() {
    // Snapshot copy of tradeInfoList in insertion order. Later changes to the list do not affect
    // the returned array.
    String[] infos = new String[tradeInfoList.size()];
    for (int i = 0; i < tradeInfoList.size(); i++) {
      infos[i] = tradeInfoList.get(i);
    }
    return infos;
  }

  public int[] GetPayList() {
    // Unboxes each stored Integer into a plain int array for Unity, in insertion order. An empty
    // list gives a zero-length array.
    int[] pays = new int[payList.size()];
    for (int i = 0; i < payList.size(); i++) {
      pays[i] = payList.get(i).intValue();
    }
    return pays;
  }

  public void OpenWebGLGame(String url) {
    GameSdkManager.getInstance().OpenWebGLGame(url);
  }

  /**
   * Builds the pay callback for Unity. result is compared against three decoded values, and only
   * the first value records the purchase in payList, tradeList and tradeInfoList. The message sent
   * is data, a decoded separator and tradeId. data is payId and payInfo joined by a separator that
   * depends on the matched result, or empty when nothing matches.
   */
  public void PayResultCallUnity(String result, String payId, String payInfo, String tradeId) {
    String data;
    // result must be non-null, since equals is called on it. This method is reached from event()
    // with TaggedArgs code 11.
    if (result.equals(StringDecryptor.decrypt2(new byte[] {}, 143))) {
      try {
        // For example, payId "12" adds 12 to payList. payId "abc" fails to parse and is only
        // logged, but the trade and trade-info entries below are still added, so the three lists
        // can differ in length.
        int id = Integer.parseInt(payId);
        payList.add(Integer.valueOf(id));
      } catch (NumberFormatException e) {
        LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 147) + payId);
      }
      // Kept so Unity can ask for pending trades later through GetLostTradeIdList and
      // GetLostTradeInfoList, and clear them once handled.
      tradeList.add(tradeId + StringDecryptor.decrypt2(new byte[] {}, 101) + payId);
      tradeInfoList.add(tradeId + XorStringDecoder.decodeXor(new byte[] {}, 110) + payId
          + XorStringDecoder.decodeXor(new byte[] {}, 104) + payInfo);
      LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 112) + tradeId
          + XorStringDecoder.decodeXor(new byte[] {}, 143) + payId
          + XorStringDecoder.decodeXor(new byte[] {}, 190) + payInfo);
      data = payId + XorStringDecoder.decodeXor(new byte[] {}, 128) + payInfo;
    } else if (result.equals(XorStringDecoder.decodeXor(new byte[] {}, 86))) {
      data = payId + StringDecryptor.decrypt2(new byte[] {}, 185) + payInfo;
    } else if (result.equals(StringDecryptor.decrypt2(new byte[] {}, 209))) {
      data = payId + XorStringDecoder.decodeXor(new byte[] {}, 115) + payInfo;
    } else {
      // An unrecognised result still produces a message, which is then only the separator followed
      // by tradeId.
      data = "";
    }
    String message = data + StringDecryptor.decrypt2(new byte[] {}, 172) + tradeId;
    LogUtils.logInfo(TAG, XorStringDecoder.decodeXor(new byte[] {}, 174) + message);
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 188),
        XorStringDecoder.decodeXor(new byte[] {}, 8), message);
  }

  /**
   * The TJ* methods pass analytics values unchanged to the SDK. TJBonus maps to bonus, TJBuy to
   * buy and TJUse to use; the others keep their own names.
   */
  public void TJBonus(double amount, int source) {
    GameSdkManager.getInstance().bonus(amount, source);
  }

  public void TJBuy(String item, int number, double price) {
    GameSdkManager.getInstance().buy(item, number, price);
  }

  public void TJChargeResult(String result) {
    GameSdkManager.getInstance().TJChargeResult(result);
  }

  public void TJCustomEvent(String eventId) {
    GameSdkManager.getInstance().TJCustomEvent(eventId);
  }

  public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
    GameSdkManager.getInstance().TJEventValue(eventId, map, value);
  }

  public void TJPay(double money, double coin, int source) {
    GameSdkManager.getInstance().TJPay(money, coin, source);
  }

  public void TJPayAndBuy(double money, String item, int number, double price, int source) {
    GameSdkManager.getInstance().TJPayAndBuy(money, item, number, price, source);
  }

  public void TJPayCharge(String orderId, int price, int result) {
    // The pay type is filled in from the SDK's default pay type, not taken from Unity, so this
    // report always uses whatever getDefaultPayType returns at call time.
    GameSdkManager.getInstance().reportPayResult(orderId, GameSdkManager.getInstance().getDefaultPayType(), price,
        result);
  }

  public void TJProfileSignIn(String userId, String provider) {
    GameSdkManager.getInstance().profileSignIn(userId, provider);
  }

  public void TJProfileSignOff() {
    GameSdkManager.getInstance().profileSignOff();
  }

  public void TJUse(String item, int number, double price) {
    GameSdkManager.getInstance().use(item, number, price);
  }

  /**
   * If config equals a decoded marker, Unity is not told anything. Instead a new AB config request
   * is started through ohayooGetAbConfig with a decoded key, and the method returns. Any other
   * value is sent to Unity unchanged. config must be non-null, since equals is called on it.
   */
  public void abConfigCallUnity(String config) {
    LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 192) + config);
    if (config.equals(StringDecryptor.decrypt2(new byte[] {}, 18))) {
      LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 63));
      ohayooGetAbConfig(XorStringDecoder.decodeXor(new byte[] {}, 188));
      return;
    }
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 232),
        StringDecryptor.decrypt2(new byte[] {}, 25), config);
  }

  /**
   * event() routes both code 28 and code 29 here. "" + level turns a null level into the text
   * "null" instead of failing.
   */
  public void accountLevelUnity(String level) {
    LogUtils.logDebug(TAG, StringDecryptor.decrypt2(new byte[] {}, 199) + level);
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 253),
        StringDecryptor.decrypt2(new byte[] {}, 88), "" + level);
  }

  /**
   * EventBus delivers posted ResourceItem objects here on the main thread. Quality 0 counts as a
   * click. Quality 3 with a typeCode other than a decoded value counts as a finished ad, and mode
   * 0 means success. Other qualities are only logged. typeCode must be non-null when the quality
   * is 3.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adevent(final ResourceItem info) {
    if (info != null) {
      final String title = info.getTitle();
      final String typeCode = info.getTypeCode();
      final int state = info.getMode();
      LogUtils.logInfo(
          XorStringDecoder.decodeXor(new byte[] {}, 89),
          XorStringDecoder.decodeXor(new byte[] {}, 7) + info.getQuality()
              + XorStringDecoder.decodeXor(new byte[] {}, 194)
              + title);
      if (info.getQuality() == 0) {
        AdClickedCall(title);
      } else if (info.getQuality() == 3
          && !typeCode.equals(StringDecryptor.decrypt2(new byte[] {}, 243))) {
        LogUtils.logInfo(StringDecryptor.decrypt2(new byte[] {}, 110),
            XorStringDecoder.decodeXor(new byte[] {}, 155) + state);
        // For example, quality 3 with mode 0 gives AdResultCall(true, info), while mode 2 gives
        // AdResultCall(false, info).
        if (state == 0) {
          AdResultCall(true, info);
        } else {
          AdResultCall(false, info);
        }
      }
    }
  }

  public void applicationExit() {
    // Posts the exit request to the main thread through ThreadUtils2 instead of running it on the
    // caller's thread. Every method in this class that builds a Runnable uses the same wrapping.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().applicationExit();
      }
    });
  }

  /**
   * Turns a certification reply into code, a separator, userInfo, a separator and state. code
   * starts at 1 and state at 0, and each is replaced only when the expected JSON keys are present.
   * Code 0 unlocks a nested payload, which is first decoded with StringCodec.decodeString and then
   * parsed for state.
   */
  public void authCertifyCallUnity(String userInfo) {
    LogUtils.logDebug(TAG, userInfo);
    // Empty or null input is passed on at once, wrapped in two decoded fragments, without any
    // parsing.
    if (TextUtils.isEmpty(userInfo)) {
      UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 62),
          StringDecryptor.decrypt2(new byte[] {}, 81),
          StringDecryptor.decrypt2(new byte[] {}, 5) + userInfo
              + StringDecryptor.decrypt2(new byte[] {}, 198));
      return;
    }
    int state = 0;
    int code = 1;
    try {
      try {
        // For example, a userInfo that is not valid JSON throws here and lands in the
        // JSONException handler. Unity then receives code 1, userInfo and a trailing 0.
        JSONObject object = new JSONObject(userInfo);
        if (object.has(XorStringDecoder.decodeXor(new byte[] {}, 71))) {
          code = object.getInt(XorStringDecoder.decodeXor(new byte[] {}, 110));
          // The nested payload is read only when code is 0. Any other code leaves state at 0.
          if (code == 0 && object.has(XorStringDecoder.decodeXor(new byte[] {}, 165))) {
            String result = object.getString(StringDecryptor.decrypt2(new byte[] {}, 0));
            String data2 = StringCodec.decodeString(result);
            JSONObject data3 = new JSONObject(data2);
            if (data3.has(StringDecryptor.decrypt2(new byte[] {}, 85))) {
              state = data3.getInt(StringDecryptor.decrypt2(new byte[] {}, 208));
            }
          }
        }
      } catch (JSONException e) {
        LogUtils.logDebug(TAG, XorStringDecoder.decodeXor(new byte[] {}, 243));
        UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 100),
            StringDecryptor.decrypt2(new byte[] {}, 71),
            code + XorStringDecoder.decodeXor(new byte[] {}, 170) + userInfo
                + StringDecryptor.decrypt2(new byte[] {}, 246)
                + "0");
        return;
      }
    } catch (Throwable e) {
      UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 152),
          XorStringDecoder.decodeXor(new byte[] {}, 41),
          code
              + XorStringDecoder.decodeXor(new byte[] {}, 1) + userInfo
              + XorStringDecoder.decodeXor(new byte[] {}, 54) + "0");
      throw e;
    }
    // Normal path: code and state hold whatever the parsing above managed to read, or their
    // starting values 1 and 0.
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 154),
        StringDecryptor.decrypt2(new byte[] {}, 161),
        code + StringDecryptor.decrypt2(new byte[] {}, 39) + userInfo
            + XorStringDecoder.decodeXor(new byte[] {}, 75)
            + state);
  }

  public int authState() {
    return GameSdkManager.getInstance().authState();
  }

  /**
   * Reached from event() with code 32. code and info are joined by one decoded separator, after
   * both are logged.
   */
  public void boxCallUnity(int code, String info) {
    LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 175) + code);
    LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 97) + info);
    UnityPlayer.UnitySendMessage(
        XorStringDecoder.decodeXor(new byte[] {}, 229),
        StringDecryptor.decrypt2(new byte[] {}, 105),
        code + XorStringDecoder.decodeXor(new byte[] {}, 240) + info);
  }

  public void cashMoney(int code, String orderId, String itemId, float price, int isCash) {
    GameSdkManager.getInstance().cashMoney(code, orderId, itemId, price, isCash);
  }

  public void certification(String name, String userId) {
    GameSdkManager.getInstance().certification(name, userId);
  }

  public void checkAndShowDialogIfBlacklist() {
    GameSdkManager.getInstance().checkAndShowDialogIfBlacklist();
  }

  /**
   * Reflection failures inside the SDK pass straight through to the caller as checked exceptions.
   * getScreenSafeRect does the same.
   */
  public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
    return GameSdkManager.getInstance().checkHasCutout();
  }

  public void checkOrderId(String orderId) {
    GameSdkManager.getInstance().checkOrderId(orderId);
  }

  public void closeAccount() {
    // Posts to the main thread, like closeAd below. closeAutoPos and closeMSGAD call the SDK on
    // the caller's thread.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().closeAccount();
      }
    });
  }

  public void closeAd(String title) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().closeAd(title);
      }
    });
  }

  public void closeAutoPos(String userId) {
    GameSdkManager.getInstance().closeAutoPos(userId);
  }

  public void closeMSGAD(String userId) {
    GameSdkManager.getInstance().closeMSGAD(userId);
  }

  public String consumePayOrder(String tradeNo) {
    return GameSdkManager.getInstance().consumePayOrder(tradeNo);
  }

  /**
   * Reached from event() with code 25. ret and errorMsg are joined with a decoded separator and no
   * escaping, so a separator inside errorMsg looks like a field boundary to the receiver.
   */
  public void coolSplashCallUnity(String ret, String errorMsg) {
    LogUtils.logDebug(TAG,
        StringDecryptor.decrypt2(new byte[] {}, 106) + ret
            + XorStringDecoder.decodeXor(new byte[] {}, 47)
            + errorMsg);
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 52),
        StringDecryptor.decrypt2(new byte[] {}, 211),
        ret + StringDecryptor.decrypt2(new byte[] {}, 199)
            + errorMsg);

  }

  public void d(String tradeNo, String price) {
    GameSdkManager.getInstance().d(tradeNo, price);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The SDK sees every touch before the Unity player does. Its return value is ignored, and the
    // superclass alone decides whether the event is consumed.
    GameSdkManager.getInstance().dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  public void downloadApp(String url) {
    GameSdkManager.getInstance().downloadApp(url);
  }

  /**
   * Main-thread dispatcher for TaggedArgs posted by SDK callbacks, including those from login,
   * getUserInfo, loginAndGetUserInfo and openWxCustomer in this class. The code picks a *CallUnity
   * method, and argus are cast by position. A sender must therefore supply values of the cast
   * types in that order, or a ClassCastException is thrown. Codes 10 and 19, and codes outside 0
   * to 33, match no case and are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(final TaggedArgs model) {
    if (model != null) {
      Object[] argus = model.getArgs();
      switch (model.getCode()) {
        case 0:
          // Code 0 comes from login(). A null Boolean here would throw when unboxed into the
          // boolean parameter.
          loginResultCallUnity((Boolean) argus[0]);
          break;
        case 1:
        // Codes 1 and 2 share one handler. getUserInfo posts 1 and loginAndGetUserInfo posts 2,
        // each with a success flag and a string.
        case 2:
          getUserInfoResultCallUnity((Boolean) argus[0], (String) argus[1]);
          break;
        case 3:
          requestPushInfoCallUnity((Boolean) argus[0]);
          break;
        case 4:
          // The Integer is unboxed, so a null second argument throws here.
          requestGameParamCallUnity((String) argus[0], (Integer) argus[1]);
          break;
        case 5: {
          requestCashInfoCallUnity((Integer) argus[0], (Integer) argus[1], (String) argus[2]);
          break;
        }
        case 6:
          requestIntegralDataCallUnity((String) argus[0], (String) argus[1]);
          break;
        case 7: {
          requestNetCashInfoCallUnity((Integer) argus[0], (String) argus[1], (String) argus[2]);
          break;
        }
        case 8: {
          requestInviteInfoCallUnity((Integer) argus[0], (String) argus[1], (String) argus[2]);
          break;
        }
        case 9: {
          requestGetSceneNameCallUnity();
          break;
        }
        case 11: {
          PayResultCallUnity((String) argus[0], (String) argus[1], (String) argus[2], (String) argus[3]);
          break;
        }
        case 12: {
          requestHbGroupInfoCallUnity((Integer) argus[0], (String) argus[1], (String) argus[2]);
          break;
        }
        case 13: {
          requestQuestionCallUnity((String) argus[0], (String) argus[1]);
          break;
        }
        case 14: {
          requestCDKeyCallUnity((String) argus[0], (String) argus[1], (String) argus[2]);
          break;
        }
        case 15: {
          requestPvpInfoCallUnity((Integer) argus[0], (String) argus[1], (String) argus[2]);
          break;
        }
        case 16:
          requestSurveyCallUnity((String) argus[0], (String) argus[1]);
          break;
        case 17:
          requestApkUpdateCallUnity((String) argus[0]);
          break;
        case 18:
          requestGetNodeInfoCallUnity();
          break;
        case 20:
          onAdStart((Boolean) argus[0], (String) argus[1]);
          break;
        case 21:
          msgAdResultCall((String) argus[0]);
          break;
        case 22:
          openWxCustomerResultCallUnity((String) argus[0], (String) argus[1]);
          break;
        case 23:
          reportUserDataCallUnity((String) argus[0], (Integer) argus[1], (String) argus[2]);
          break;
        case 24:
          authCertifyCallUnity((String) argus[0]);
          break;
        case 25:
          coolSplashCallUnity((String) argus[0], (String) argus[1]);
          break;
        case 26:
          unshippedCallUnity((String) argus[0], (String) argus[1]);
          break;
        case 27:
          questionnaireUnity((Boolean) argus[0]);
          break;
        case 28:
          accountLevelUnity((String) argus[0]);
          break;
        // Same handling as code 28.
        case 29: {
          accountLevelUnity((String) argus[0]);
          break;
        }
        case 30:
          abConfigCallUnity((String) argus[0]);
          break;
        case 31:
          // For code 31, argus[0] is the init code. The first and last branches read all five
          // values. Only the middle pair of decoded codes read just three and pass empty strings
          // for the rest, so senders of those codes may post three arguments.
          String initCode = (String) argus[0];
          if (initCode.equals(StringDecryptor.decrypt2(new byte[] {}, 64))
              || initCode.equals(StringDecryptor.decrypt2(new byte[] {}, 178))) {
            ohayooInitCallBack((String) argus[0], (String) argus[1], (String) argus[2], (String) argus[3],
                (String) argus[4]);
          } else if (initCode.equals(StringDecryptor.decrypt2(new byte[] {}, 34))
              || initCode.equals(StringDecryptor.decrypt2(new byte[] {}, 31))) {
            ohayooInitCallBack((String) argus[0], (String) argus[1], (String) argus[2], "", "");
          } else {
            ohayooInitCallBack((String) argus[0], (String) argus[1], (String) argus[2], (String) argus[3],
                (String) argus[4]);
          }
          break;
        case 32: {
          boxCallUnity((Integer) argus[0], (String) argus[1]);
          break;
        }
        case 33: {
          requestAliyunOSSCallUnity((String) argus[0], (Boolean) argus[1]);
          break;
        }
      }
    }
  }

  public void exposure(String userId, String eCode) {
    GameSdkManager.getInstance().exposure(userId, eCode);
  }

  public void failLevel(final String levelCode, final String levelName) {
    // failLevel, finishLevel and startLevel move to the main thread before reaching the SDK. The
    // final parameters let the anonymous Runnable capture them.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().failLevel(levelCode, levelName);
      }
    });
  }

  public void finishLevel(final String levelCode, final String levelName) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().finishLevel(levelCode, levelName);
      }
    });
  }

  public void gameHolidays() {
    GameSdkManager.getInstance().gameHolidays();
  }

  public void gameSystemBind(String houseId, String userId, String userName, String phoneNumber, String hobbies,
      int privacy) {
    GameSdkManager.getInstance().gameSystemBind(houseId, userId, userName, phoneNumber, hobbies, privacy);
  }

  /**
   * gameSystemLogin, gameSystemQuery and gameSystemRegister all call the SDK's gameSystemLogin and
   * differ in the leading code: 1001 for login and register, 1002 for query. gameSystemReport uses
   * 2001.
   */
  public void gameSystemLogin(String houseId, String userName, String phoneNumber, String birthday, int privacy,
      int vipType, int vipLevel, int isVip, HashMap<String, String> map, String state, String mail, String qq) {
    GameSdkManager.getInstance().gameSystemLogin(1001, houseId, userName, phoneNumber, birthday, privacy, vipType,
        vipLevel,
        isVip, map, state, mail, qq);
  }

  public void gameSystemQuery(String homeId, String userId, String userName, String phoneNumber, int privacy,
      int vipType, int vipLevel, int isVip, HashMap<String, String> map, String state, String mail, String qq) {
    GameSdkManager.getInstance().gameSystemLogin(1002, homeId, userId, userName, phoneNumber, privacy, vipType,
        vipLevel,
        isVip, map, state, mail, qq);
  }

  public void gameSystemRegister(String userId, String userName, String phoneNumber, int privacy, int vipType,
      int vipLevel, int isVip,
      HashMap<String, String> map, String state, String mail, String qq) {
    // Registration reuses login code 1001 with an empty string in the second position, where login
    // passes houseId.
    GameSdkManager.getInstance().gameSystemLogin(1001, "", userId, userName, phoneNumber, privacy, vipType,
        vipLevel, isVip, map, state, mail, qq);
  }

  public void gameSystemReport(String houseId, int privacy, int vipType, int vipLevel,
      HashMap<String, String> map, String state, String mail) {
    GameSdkManager.getInstance().gameSystemReport(2001, houseId, privacy, vipType, vipLevel, map, state, mail);
  }

  public void getAccountInfo() {
    GameSdkManager.getInstance().getAccountInfo();
  }

  public void getAccountLevel() {
    GameSdkManager.getInstance().getAccountLevel();
  }

  public String getAdPositionParam(String deeplink, String state) {
    return GameSdkManager.getInstance().getAdPositionParam(deeplink, state);
  }

  public String getAndroidId() {
    return GameSdkManager.getInstance().getAndroidId();
  }

  public String getAppKey() {
    return GameSdkManager.getInstance().getAppKey();
  }

  public String getAppName() {
    return GameSdkManager.getInstance().getAppName();
  }

  public String getAppid() {
    return GameSdkManager.getInstance().getAppid();
  }

  public String getAssetsFileData(String userId) {
    return GameSdkManager.getInstance().getAssetsFileData(userId);
  }

  public boolean getAuditSwitch() {
    return GameSdkManager.getInstance().getAuditSwitch();
  }

  public String getAutoNodeInfo() {
    return GameSdkManager.getInstance().getAutoNodeInfo();
  }

  public int getBannerHeight(String userId) {
    return GameSdkManager.getInstance().getBannerHeight(userId);
  }

  public void getBlackConfig(String houseId) {
    GameSdkManager.getInstance().getBlackConfig(houseId);
  }

  public int getButtonType(int key) {
    return GameSdkManager.getInstance().getButtonType(key);
  }

  public String getBuyChannel() {
    return GameSdkManager.getInstance().getBuyChannel();
  }

  public String getBuyUserId() {
    return GameSdkManager.getInstance().getBuyUserId();
  }

  public String getCLsn() {
    return GameSdkManager.getInstance().getCLsn();
  }

  public void getCashConfig() {
    GameSdkManager.getInstance().getCashConfig();
  }

  public String getChannel() {
    return GameSdkManager.getInstance().getChannel();
  }

  public int getChargeStatus() {
    return GameSdkManager.getInstance().getChargeStatus();
  }

  public void getChatList() {
    GameSdkManager.getInstance().getChatList();
  }

  public String getCity() {
    return GameSdkManager.getInstance().getCity();
  }

  public String getConfigValue(String userId) {
    return GameSdkManager.getInstance().getConfigValue(userId);
  }

  public String getConfigVigameValue(String userId) {
    return GameSdkManager.getInstance().getConfigVigameValue(userId);
  }

  public boolean getConsumeOrderSwitch() {
    return GameSdkManager.getInstance().getConsumeOrderSwitch();
  }

  public String getCountry() {
    return GameSdkManager.getInstance().getCountry();
  }

  public int getCurBatteryLev() {
    return GameSdkManager.getInstance().getCurBatteryLev();
  }

  public String getCustomSwitch(String userId) {
    return GameSdkManager.getInstance().getCustomSwitch(userId);
  }

  public String getDefaultFeeInfo() {
    return GameSdkManager.getInstance().getDefaultFeeInfo();
  }

  public String getDefaultFeeItem(int level) {
    return GameSdkManager.getInstance().getDefaultFeeItem(level);
  }

  public int getDefaultPayType() {
    return GameSdkManager.getInstance().getDefaultPayType();
  }

  public void getDhmInfo(String houseId) {
    GameSdkManager.getInstance().getDhmInfo(houseId);
  }

  public String getDnid() {
    return GameSdkManager.getInstance().getDnid();
  }

  public long getElapsedRealtime() {
    return GameSdkManager.getInstance().getElapsedRealtime();
  }

  public String getFeeInfoByType(int level) {
    return GameSdkManager.getInstance().getFeeInfoByType(level);
  }

  public String getFeeItemByTypeAndId(int level, int key) {
    return GameSdkManager.getInstance().getFeeItemByTypeAndId(level, key);
  }

  public void getGameNoticeConfig() {
    GameSdkManager.getInstance().getGameNoticeConfig();
  }

  public int getGiftCtrlFlagUse(int key) {
    return GameSdkManager.getInstance().getGiftCtrlFlagUse(key);
  }

  public void getHbGroupMsg(int k, String userId) {
    GameSdkManager.getInstance().getHbGroupMsg(k, userId);
  }

  public int getHideAdFlag() {
    return GameSdkManager.getInstance().getHideAdFlag();
  }

  public String getHostUrl(String userId, String pointCode) {
    return GameSdkManager.getInstance().getHostUrl(userId, pointCode);
  }

  public String getImei() {
    return GameSdkManager.getInstance().getImei();
  }

  public String getImsi() {
    return GameSdkManager.getInstance().getImsi();
  }

  public void getIntegralData() {
    GameSdkManager.getInstance().getIntegralData();
  }

  public void getInviteDevoteList(int k, int type) {
    GameSdkManager.getInstance().getInviteDevoteList(k, type);
  }

  public void getInviteDrawList(int k, int type) {
    GameSdkManager.getInstance().getInviteDrawList(k, type);
  }

  public void getInviteInfo() {
    GameSdkManager.getInstance().getInviteInfo();
  }

  public String getIp() {
    return GameSdkManager.getInstance().getIp();
  }

  public int getIsHarmonyOs() {
    return GameSdkManager.getInstance().getIsHarmonyOs();
  }

  public boolean getKeyEnable() {
    return GameSdkManager.getInstance().getKeyEnable();
  }

  public String getLanguage() {
    return GameSdkManager.getInstance().getLanguage();
  }

  public String getLaunchOption() {
    return GameSdkManager.getInstance().getLaunchOption();
  }

  @Override
  @NonNull
  public Lifecycle getLifecycle() {
    // Returns the lifecycle held by gameLifecycle. init() registers gameManager on this same
    // object, so SDK lifecycle events follow whatever DeepLinkLifecycle reports.
    return gameLifecycle.getLifecycle();
  }

  public void getLoginNoticeConfig() {
    GameSdkManager.getInstance().getLoginNoticeConfig();
  }

  public void getLostOrderData() {
    GameSdkManager.getInstance().getLostOrderData();
  }

  public void getLostOrderDataV3() {
    GameSdkManager.getInstance().getLostOrderDataV3();
  }

  public String getLsn() {
    return GameSdkManager.getInstance().getLsn();
  }

  public void getMailConfig(String userId) {
    GameSdkManager.getInstance().getMailConfig(userId);
  }

  public int getMarketType() {
    return GameSdkManager.getInstance().getMarketType();
  }

  public int getMusicVolume() {
    return GameSdkManager.getInstance().getMusicVolume();
  }

  public String getNativeData(String userId) {
    return GameSdkManager.getInstance().getNativeData(userId);
  }

  public int getNetState() {
    return GameSdkManager.getInstance().getNetState();
  }

  public String getOaid() {
    return GameSdkManager.getInstance().getOaid();
  }

  public String getOpenGLVersion() {
    return GameSdkManager.getInstance().getOpenGLVersion();
  }

  public void getOrderData(String orderId) {
    GameSdkManager.getInstance().getOrderData(orderId);
  }

  public void getOrderDataV3(String orderId) {
    GameSdkManager.getInstance().getOrderDataV3(orderId);
  }

  public String getPkgName() {
    return GameSdkManager.getInstance().getPkgName();
  }

  public String getPrjid() {
    return GameSdkManager.getInstance().getPrjid();
  }

  public void getProdouctData() {
    GameSdkManager.getInstance().getProdouctData();
  }

  public void getProdouctDataV3() {
    GameSdkManager.getInstance().getProdouctDataV3();
  }

  public int getQuestionResState() {
    return GameSdkManager.getInstance().getQuestionResState();
  }

  public void getQuestionWinConfig() {
    GameSdkManager.getInstance().getQuestionWinConfig();
  }

  public String getRedPacketSwitch() {
    return GameSdkManager.getInstance().getRedPacketSwitch();
  }

  public String getRemoteUrl(String userId, String pointCode) {
    return GameSdkManager.getInstance().getRemoteUrl(userId, pointCode);
  }

  public void getReportUserData() {
    GameSdkManager.getInstance().getReportUserData();
  }

  public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
    return GameSdkManager.getInstance().getScreenSafeRect();
  }

  public String getSignature() {
    return GameSdkManager.getInstance().getSignature();
  }

  public String getSubChannel() {
    return GameSdkManager.getInstance().getSubChannel();
  }

  public int getSurveyResState() {
    return GameSdkManager.getInstance().getSurveyResState();
  }

  public void getSurveyVerForNet() {
    GameSdkManager.getInstance().getSurveyVerForNet();
  }

  public void getSurveyWinConfig() {
    GameSdkManager.getInstance().getSurveyWinConfig();
  }

  public String getTasksActvitys() {
    return GameSdkManager.getInstance().getTasksActvitys();
  }

  public String getUnshippedOrderList() {
    return GameSdkManager.getInstance().getUnshippedOrderList();
  }

  public void getUnshippedOrderListInThread() {
    GameSdkManager.getInstance().getUnshippedOrderListInThread();
  }

  public String getUpdateInfo() {
    return GameSdkManager.getInstance().getUpdateInfo();
  }

  public void getUserInfo(int key) {
    // The SDK result comes back through EventBus as TaggedArgs code 1, so the handling moves to
    // the main thread before it reaches Unity.
    GameSdkManager.getInstance().getUserInfo(key, new GameSdkManager.UserInfoCallback() {
      @Override
      public void onResult(boolean isSuccess, String msg) {
        EventBus.getDefault().post(new TaggedArgs(1, isSuccess, msg));
      }
    });
  }

  /**
   * Appends one of two decoded suffixes to userID, depending on success, before sending it. A null
   * userID becomes the text "null" plus the suffix.
   */
  public void getUserInfoResultCallUnity(boolean isSuccess, String userID) {
    if (isSuccess) {
      userID += StringDecryptor.decrypt2(new byte[] {}, 241);
    } else {
      userID += XorStringDecoder.decodeXor(new byte[] {}, 14);
    }
    LogUtils.logDebug(StringDecryptor.decrypt2(new byte[] {}, 31),
        StringDecryptor.decrypt2(new byte[] {}, 78) + userID);
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 101),
        XorStringDecoder.decodeXor(new byte[] {}, 42), userID);
  }

  public void getUserSysInfo(String userId) {
    GameSdkManager.getInstance().getUserSysInfo(userId);
  }

  public String getUuid() {
    return GameSdkManager.getInstance().getUuid();
  }

  public void getVerForNet() {
    GameSdkManager.getInstance().getVerForNet();
  }

  public String getVerName() {
    return GameSdkManager.getInstance().getVerName();
  }

  public int getVideoLimitOpenNum() {
    return GameSdkManager.getInstance().getVideoLimitOpenNum();
  }

  public void getWeChatInfo(int key) {
    GameSdkManager.getInstance().getWeChatInfo(key);
  }

  public String getWifiSSID() {
    return GameSdkManager.getInstance().getWifiSSID();
  }

  public String getXyxConfigString() {
    return GameSdkManager.getInstance().getXyxConfigString();
  }

  public boolean grantedPermission(String msg) {
    return GameSdkManager.getInstance().grantedPermission(msg);
  }

  public void hideUpdateWin() {
    GameSdkManager.getInstance().hideUpdateWin();
  }

  public boolean identityCardVerification(String userId) {
    return GameSdkManager.getInstance().identityCardVerification(userId);
  }

  /**
   * Must run before anything uses gameManager. The activity is first handed to ActivityBridge,
   * then the SDK gets this activity as its context, and only then is it added as an observer of
   * getLifecycle(). That order means lifecycle events reach an SDK that already has its context.
   */
  public void init() {
    ActivityBridge.getInstance().setActivity(this);
    gameManager = GameSdkManager.getInstance();
    gameManager.initContext(this);
    getLifecycle().addObserver(gameManager);
  }

  public void initGameConfig(int k) {
    // Pass-through to the SDK, like the invite* methods below. Each calls the SDK on the caller's
    // thread with its arguments unchanged.
    GameSdkManager.getInstance().initGameConfig(k);
  }

  public void inviteADReport(int k) {
    GameSdkManager.getInstance().inviteADReport(k);
  }

  public void inviteBindWX(String nickName, String userId, String gender, String address) {
    GameSdkManager.getInstance().inviteBindWX(nickName, userId, gender, address);
  }

  public void inviteGetRankInfo() {
    GameSdkManager.getInstance().inviteGetRankInfo();
  }

  public void inviteLogin() {
    GameSdkManager.getInstance().inviteLogin();
  }

  public void invitePassReport(int k) {
    GameSdkManager.getInstance().invitePassReport(k);
  }

  public void inviteShare() {
    GameSdkManager.getInstance().inviteShare();
  }

  public void inviteVisit() {
    GameSdkManager.getInstance().inviteVisit();
  }

  public void inviteWithDraw(int k, float price) {
    GameSdkManager.getInstance().inviteWithDraw(k, price);
  }

  public boolean isAdBeOpenInLevel(String userId, int level) {
    return GameSdkManager.getInstance().isAdBeOpenInLevel(userId, level);
  }

  public boolean isAdReady(String userId) {
    return GameSdkManager.getInstance().isAdReady(userId);
  }

  public boolean isAdTypeExist(String userId) {
    return GameSdkManager.getInstance().isAdTypeExist(userId);
  }

  public boolean isBillingPointExist(String tradeNo) {
    return GameSdkManager.getInstance().isBillingPointExist(tradeNo);
  }

  public boolean isExistModule(String userId) {
    // Uses the gameManager field instead of getInstance(), so calling it before onCreate has run
    // init() throws a NullPointerException.
    return gameManager.isExistModule(userId);
  }

  public boolean isMoreGameBtn() {
    return GameSdkManager.getInstance().isMoreGameBtn();
  }

  public boolean isPatch() {
    return GameSdkManager.getInstance().isPatch();
  }

  public boolean isPayReady() {
    return GameSdkManager.getInstance().isPayReady();
  }

  public boolean isSupportExit() {
    return GameSdkManager.getInstance().isSupportExit();
  }

  public boolean isSupportSocialAgent(int type) {
    return GameSdkManager.getInstance().isSupportSocialAgent(type);
  }

  public void kafkaReport(int key, String userId) {
    GameSdkManager.getInstance().kafkaReport(key, userId);
  }

  public void login(int type) {
    // Only the success flag is posted, as code 0. msg is dropped, and event() calls
    // loginResultCallUnity with that flag alone.
    GameSdkManager.getInstance().login(type, new GameSdkManager.UserInfoCallback() {
      @Override
      public void onResult(boolean isSuccess, String msg) {
        EventBus.getDefault().post(new TaggedArgs(0, isSuccess));
      }
    });
  }

  public void loginAndGetUserInfo(int key) {
    // Result comes back as TaggedArgs code 2 with the success flag and the user id, and is handled
    // by getUserInfoResultCallUnity like code 1.
    GameSdkManager.getInstance().loginAndGetUserInfo(key, new GameSdkManager.UserInfoCallback() {
      @Override
      public void onResult(boolean isSuccess, String userID) {
        EventBus.getDefault().post(new TaggedArgs(2, isSuccess, userID));
      }
    });
  }

  public void loginResultCallUnity(boolean isSuccess) {
    // Both branches overwrite the empty starting value, so Unity receives one of two decoded
    // results.
    String result = "";
    if (isSuccess) {
      result = XorStringDecoder.decodeXor(new byte[] {}, 99);
    } else {
      result = XorStringDecoder.decodeXor(new byte[] {}, 155);
    }
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 88),
        XorStringDecoder.decodeXor(new byte[] {}, 200),
        result);
  }

  /**
   * Reached from event() with code 21. The title is sent as the whole argument, after being
   * logged.
   */
  public void msgAdResultCall(String title) {
    LogUtils.logInfo(StringDecryptor.decrypt2(new byte[] {}, 252),
        StringDecryptor.decrypt2(new byte[] {}, 242) + title);
    UnityPlayer.UnitySendMessage(
        XorStringDecoder.decodeXor(new byte[] {}, 222),
        StringDecryptor.decrypt2(new byte[] {}, 230),
        title);
  }

  public String nativeGetConfigString() {
    return GameSdkManager.getInstance().nativeGetConfigString();
  }

  public void netCashAliWithDraw(String houseId, String userId, String userName, float price, String phoneNumber,
      String id, String state) {
    // The netCash* methods call the SDK on the caller's thread with their arguments unchanged,
    // except for the two noted below.
    GameSdkManager.getInstance().netCashAliWithDraw(houseId, userId, userName, price, phoneNumber, id, state);
  }

  public void netCashAwardCoins(int level) {
    GameSdkManager.getInstance().netCashAwardCoins(level);
  }

  public void netCashBindAL(String userId) {
    GameSdkManager.getInstance().netCashBindAL(userId);
  }

  public void netCashBindWX(String userId, String userName, String code, String hobbies) {
    GameSdkManager.getInstance().netCashBindWX(userId, userName, code, hobbies);
  }

  public void netCashCustomWithDraw(String userId, float price) {
    GameSdkManager.getInstance().netCashCustomWithDraw(userId, price);
  }

  public void netCashEnterWallet() {
    GameSdkManager.getInstance().netCashEnterWallet();
  }

  public void netCashGetCoins() {
    GameSdkManager.getInstance().netCashGetCoins();
  }

  public void netCashGetNewWithDraw(String houseId, String userId, float price) {
    GameSdkManager.getInstance().netCashGetNewWithDraw(houseId, userId, price);
  }

  public void netCashGetPiggly() {
    GameSdkManager.getInstance().netCashGetPiggly();
  }

  public void netCashGetPigglyInfo() {
    GameSdkManager.getInstance().netCashGetPigglyInfo();
  }

  public void netCashGetRecordRequire(String userId) {
    GameSdkManager.getInstance().netCashGetRecordRequire(userId);
  }

  public void netCashGetRequireWithDraw(String houseId, String userId, int k) {
    GameSdkManager.getInstance().netCashGetRequireWithDraw(houseId, userId, k);
  }

  public void netCashGetUserInfo(String houseId, String userId) {
    GameSdkManager.getInstance().netCashGetUserInfo(houseId, userId);
  }

  public void netCashGetWithDrawConfig() {
    GameSdkManager.getInstance().netCashGetWithDrawConfig();
  }

  public void netCashLimitWithdraw(int level, float price) {
    // This two-argument form fills the SDK's leading string with a decoded constant. The
    // three-argument overload further down lets Unity pass that string itself.
    GameSdkManager.getInstance().netCashLimitWithdraw(StringDecryptor.decrypt2(new byte[] {}, 160), level, price);
  }

  public void netCashLogin() {
    GameSdkManager.getInstance().netCashLogin();
  }

  public void netCashQuickAward(int level, String userId, int type) {
    GameSdkManager.getInstance().netCashQuickAward(level, userId, type);
  }

  public void netCashWXLogin(String nickName, String userId, String gender, String address) {
    GameSdkManager.getInstance().netCashWXLogin(nickName, userId, gender, address);
  }

  public void netCashWithDrawCoins(String userId, int level, float price) {
    GameSdkManager.getInstance().netCashWithDrawCoins(userId, level, price);
  }

  public void netCashWithdraw(int level, float price) {
    // Like netCashLimitWithdraw, the leading string comes from a decoded constant here and from
    // the caller in the three-argument overload.
    GameSdkManager.getInstance().netCashWithdraw(StringDecryptor.decrypt2(new byte[] {}, 248), level, price);
  }

  public void notifyNotification(final int level, final String userId, final long k, final int type,
      final HashMap<String, String> map) {
    // Posted to the main thread with all five values captured as they were at call time.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().notifyNotification(level, userId, k, type, map);
      }
    });

  }

  public void ohayooGetAbConfig(String userId) {
    GameSdkManager.getInstance().ohayooGetAbConfig(userId);
  }

  /**
   * The first switch maps initCode to 0 through 3 by hashCode, then confirms with equals, so a
   * different string with the same hash stays at -1. Codes 0 and 1 pass all five values to the
   * SDK's init callback. Code 2 sends two of the ab values to Unity and code 3 sends four.
   * Anything else sends initCode itself.
   */
  public void ohayooInitCallBack(String initCode, String abM2, String abM5, String abM7, String abM8) {
    LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[] {}, 95) + initCode);
    int code = -1;
    // initCode must be non-null, since hashCode is called on it.
    switch (initCode.hashCode()) {
      case -1580857465:
        if (initCode.equals(XorStringDecoder.decodeXor(new byte[] {}, 250)))
          code = 0;
        break;

      case 48:
        if (initCode.equals(StringDecryptor.decrypt2(new byte[] {}, 233)))
          code = 2;
        break;
      case 49:
        if (initCode.equals(StringDecryptor.decrypt2(new byte[] {}, 32)))
          code = 3;
        break;
      case 1180292602:
        if (initCode.equals(XorStringDecoder.decodeXor(new byte[] {}, 164)))
          code = 1;
        break;
    }
    switch (code) {
      case 0:
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 189));
        LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[] {}, 75) + abM2);
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 60) + abM5);
        LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[] {}, 111) + abM5);
        LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[] {}, 66) + abM5);
        GameSdkManager.getInstance().ohayooSetInitCallback(initCode, abM2, abM5, abM7, abM8);
        break;

      case 1:
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 32));
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 86) + abM2);
        LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[] {}, 189) + abM5);
        GameSdkManager.getInstance().ohayooSetInitCallback(initCode, abM2, abM5, abM7, abM8);
        break;
      case 2:
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 152));
        // Code 2 sends only abM2 and abM5, joined by a decoded separator. abM7 and abM8 are not
        // used.
        UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 4),
            XorStringDecoder.decodeXor(new byte[] {}, 219),
            abM2 + StringDecryptor.decrypt2(new byte[] {}, 244) + abM5);
        break;
      case 3:
        LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[] {}, 126));
        // Code 3 sends abM2, abM5, abM7 and abM8 in that order, each pair separated by a decoded
        // fragment.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 183),
            StringDecryptor.decrypt2(new byte[] {}, 121),
            abM2
                + StringDecryptor.decrypt2(new byte[] {}, 160)
                + abM5
                + StringDecryptor.decrypt2(new byte[] {}, 106)
                + abM7
                + StringDecryptor.decrypt2(new byte[] {}, 121)
                + abM8);
        break;
      default:
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[] {}, 95));
        // Unknown codes send the raw initCode so the Unity side can still react.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 134),
            StringDecryptor.decrypt2(new byte[] {}, 36),
            initCode);
        break;
    }
  }

  public void ohayooSetInitCallback() {
    GameSdkManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The superclass sees the result first, then gameLifecycle gets it together with this
    // activity.
    gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
  }

  public void onAdStart(boolean key, String version) {
    // For example, key true and version "2" give "true", a decoded separator and "2".
    String data = Boolean.toString(key) + XorStringDecoder.decodeXor(new byte[] {}, 207) + version;
    LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 143),
        XorStringDecoder.decodeXor(new byte[] {}, 198) + data);
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 127),
        StringDecryptor.decrypt2(new byte[] {}, 45), data);
  }

  @Override
  public void onBackPressed() {
    // Only gameLifecycle.release() runs. The superclass is not called, so the default back
    // handling, which would finish the activity, does not happen here.
    gameLifecycle.release();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Both ServiceLocator fields are static and may be unset. Each call is skipped when its field
    // is null.
    ViewHandler adapter = ServiceLocator.viewHandler;
    if (adapter != null)
      adapter.resume();

    PlaybackListener listener = ServiceLocator.videoPlaybackListener;
    if (listener != null)
      listener.onShow();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      // The requested orientation is taken from LaunchConfig and set before super.onCreate. Any
      // exception is swallowed, leaving the manifest or default orientation in place.
      setRequestedOrientation(LaunchConfig.getInstance().getStartDelay());
    } catch (Exception ex) {
    }
    // Resets the tap counters used by the overlay that test() adds on resume.
    clickStartTime = 0;
    clickTime = 0;
    super.onCreate(savedInstanceState);
    // Registered before init() and gameLifecycle.onCreate, so events posted during SDK setup reach
    // the @Subscribe handlers. onDestroy unregisters it.
    EventBus.getDefault().register(this);
    init();
    gameLifecycle.onCreate(savedInstanceState, this);
    try {
      // Both launch-config reads share one try, so a failure only skips the rest of these steps
      // and onCreate carries on.
      if (LaunchConfig.getInstance().isDismissable()) {
        hideUpdateWin();
      }
      boolean isReady = LaunchConfig.getInstance().isReady();
      // setForceUpdate is called only when isReady is true, so it is always passed true.
      if (isReady) {
        GameSdkManager.getInstance().setForceUpdate(isReady);
      }
    } catch (Exception e) {
    }

    GameSdkManager.getInstance().setExitCallBack(new GameSdkManager.ExitCallback() {
      @Override
      public void onExit() {
        LogUtils.logInfo(TAG, XorStringDecoder.decodeXor(new byte[] {}, 200));
        // The exit callback destroys the Unity player instance inherited from UnityPlayerActivity.
        mUnityPlayer.destroy();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters after super.onDestroy, so no further EventBus posts reach this destroyed
    // activity.
    EventBus.getDefault().unregister(this);
    gameLifecycle.onDestroy(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // When the SDK has keys disabled, returning false leaves the event unconsumed and skips the
    // Unity player's key handling.
    if (!gameManager.getKeyEnable()) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Same gate as onKeyDown, so key-up events are dropped while keys are disabled.
    if (!gameManager.getKeyEnable()) {
      return false;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent goes to gameLifecycle with this activity after the superclass stores it.
    gameLifecycle.onNewIntent(this, intent);
  }

  public void onPageEnd(final String number) {
    // onPageStart and onPageEnd post to the main thread with the page string captured.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().onPageEnd(number);
      }
    });
  }

  public void onPageStart(final String number) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().onPageStart(number);
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // Keys are turned off on pause with 0 as the second argument. onResume turns them back on from
    // gameManager.isKey() with 600 as the second argument.
    gameManager.setKeyEnable(false, 0);
    gameLifecycle.onPause(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Request code 1 gets a detailed result on API 23 and later: 0 when every permission was
    // granted, otherwise 1 if the first permission's rationale is not to be shown and 2 if it is.
    // Any other request code is reported as 3 without looking at the results.
    switch (requestCode) {
      case 1:
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          boolean denied = false;
          // For example, permissions [A, B] with results [granted, denied] sets denied. The
          // rationale is then checked for A, the first permission, not for B, the one that was
          // denied.
          for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
              denied = true;
            }
          }
          if (!denied) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
          } else {
            // denied can only be true when the loop ran at least once, so permissions[0] exists
            // here.
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
              requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
              requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
          }
        }
        // super is called only for request code 1, on every API level. Below API 23, code 1 sends
        // nothing to Unity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
      default:
        requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    gameManager.setKeyEnable(gameManager.isKey(), 600);
    gameLifecycle.onResume(this);
    // Repeats a focus gain as part of resume, so gameLifecycle sees focus even if the window never
    // lost it.
    onWindowFocusChanged(true);
    // test() adds a new overlay view each time it runs, and it runs on every resume.
    test();
  }

  @Override
  public void onStart() {
    super.onStart();
    // gameLifecycle.onStart and onStop run after the superclass, matching the other forwarded
    // callbacks.
    gameLifecycle.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    gameLifecycle.onStop();
  }

  public void openActivityNotice() {
    // The open* methods that show UI post to the main thread through ThreadUtils2. openAuth,
    // openAutoPos, openClientCenter and openDB call the SDK on the caller's thread.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openActivityNotice();
      }
    });
  }

  public void openActivityPage() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openActivityPage();
      }
    });
  }

  public void openActivityWeb(final String houseId, final String userId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openActivityWeb(houseId, userId);
      }
    });
  }

  public void openAd(final String title) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openAd(title);
      }
    });
  }

  public void openAppraise() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openAppraise();
      }
    });
  }

  public void openAuth() {
    GameSdkManager.getInstance().openAuth();
  }

  public void openAutoPos(String userId) {
    GameSdkManager.getInstance().openAutoPos(userId);
  }

  public void openClientCenter(String code, String nickName, boolean configUrl) {
    GameSdkManager.getInstance().openClientCenter(code, nickName, configUrl);
  }

  public void openDB() {
    GameSdkManager.getInstance().openDB();

  }

  public int openDeepLink(String qrcode) {
    // Returns the SDK's int result unchanged. openZfbDp returns the same kind of value.
    return GameSdkManager.getInstance().openDeepLink(qrcode);
  }

  public void openDialogWeb(final String houseId, final String userId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openDialogWeb(houseId, userId);
      }
    });
  }

  public void openExitGame() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openExitGame();
      }
    });
  }

  public void openFeedback() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openFeedback();
      }
    });
  }

  public void openInnerUrl(final String houseId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openInnerUrl(houseId);
      }
    });
  }

  public void openIntegralActivity() {
    GameSdkManager.getInstance().openIntegralActivity();
  }

  public void openMarket(final String code) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openMarket(code);
      }
    });
  }

  public void openMarketPlus(final String qrcode, final String pkgName) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openMarketPlus(qrcode, pkgName);
      }
    });
  }

  public void openMiniProgram(final String houseId, final String code) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openMiniProgram(houseId, code);
      }
    });
  }

  public void openMoreGame() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openMoreGame();
      }
    });
  }

  public void openNewIntegralActivity(String userId) {
    GameSdkManager.getInstance().openNewIntegralActivity(userId);
  }

  public void openNewIntegralActivityV3(String userId) {
    GameSdkManager.getInstance().openNewIntegralActivityV3(userId);
  }

  public boolean openNotificationSettings() {
    return GameSdkManager.getInstance().openNotificationSettings();
  }

  public void openPrivacyPolicy() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openPrivacyPolicy();
      }
    });
  }

  public void openQuestionH5(String userId) {
    GameSdkManager.getInstance().openQuestionH5(userId);
  }

  public void openQuestionnaire(String userId) {
    GameSdkManager.getInstance().openQuestionnaire(userId);
  }

  public void openRank() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openRank();
      }
    });
  }

  public void openSurveyH5(String userId) {
    GameSdkManager.getInstance().openSurveyH5(userId);
  }

  public void openUrl(final String houseId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openUrl(houseId);
      }
    });
  }

  public void openUserAgreement() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openUserAgreement();
      }
    });
  }

  public void openUserAgreementByWeb() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openUserAgreementByWeb();
      }
    });
  }

  public void openUserAgreementNoCompany() {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openUserAgreementNoCompany();
      }
    });
  }

  public void openWxCustomer(String userId, String msg) {
    GameSdkManager.getInstance().openWxCustomer(userId, msg, new GameSdkManager.UserInfoCallback() {
      @Override
      public void onResult(boolean isSuccess, String userID) {
        // The reply is JSON holding two decoded keys. On a parse error the variables keep whatever
        // was read before the failure, or empty strings if nothing was read. The event is posted
        // anyway as code 22.
        String ret = "",
            msg = "";
        try {
          JSONObject object = new JSONObject(userID);
          ret = object.getString(StringDecryptor.decrypt2(new byte[] {}, 186));
          msg = object.getString(StringDecryptor.decrypt2(new byte[] {}, 29));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        EventBus.getDefault().post(new TaggedArgs(22, ret, msg));
      }
    });
  }

  public void openWxCustomerResultCallUnity(String ret, String errorMsg) {
    // Built as ret, a decoded separator, then errorMsg, and sent unchanged after logging. event()
    // routes code 22 here.
    StringBuilder sb = new StringBuilder();
    sb.append(ret + StringDecryptor.decrypt2(new byte[] {}, 232));
    sb.append(errorMsg);
    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[] {}, 108),
        StringDecryptor.decrypt2(new byte[] {}, 235)
            + sb.toString());
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 58),
        StringDecryptor.decrypt2(new byte[] {}, 97),
        sb.toString());
  }

  public void openYsAd(String userId, int k, int type, int version, int bestVer) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openYsAd(userId, k, version, bestVer);
      }
    });
  }

  public int openZfbDp() {
    // Reads a deep link from the assets file whose name is a decoded constant, using
    // getAssetsFileData, then opens it through the SDK.
    String dpName = StringDecryptor.decrypt2(new byte[] {}, 153);
    String qrcode = getAssetsFileData(dpName);
    return GameSdkManager.getInstance().openDeepLink(qrcode);
  }

  public void orderPay(int price) {
    // orderPay and orderPayWithType post to the main thread. The int is captured as it was at call
    // time.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(price);
      }
    });
  }

  public void orderPayWithType(int price, int key, int state, String type) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPayWithType(price, key, state, type);
      }
    });
  }

  public void pullLaunchAppList(String userId) {
    GameSdkManager.getInstance().pullLaunchAppList(userId);
  }

  public void pvpAdReport(int k) {
    GameSdkManager.getInstance().pvpAdReport(k);
  }

  public void pvpBindWX(String nickName, String userId, String gender) {
    GameSdkManager.getInstance().pvpBindWX(nickName, userId, gender);
  }

  public void pvpGameStart(String userId) {
    GameSdkManager.getInstance().pvpGameStart(userId);
  }

  public void pvpLogin(String nickName, String userId, String gender) {
    GameSdkManager.getInstance().pvpLogin(nickName, userId, gender);
  }

  public void pvpReceiveAward(String userId) {
    GameSdkManager.getInstance().pvpReceiveAward(userId);
  }

  public void pvpTicketReport(int key, int k) {
    GameSdkManager.getInstance().pvpTicketReport(key, k);
  }

  public void pvpWithDraw(String userId) {
    GameSdkManager.getInstance().pvpWithDraw(userId);
  }

  public void pvpWithDrawList(int k, int type) {
    GameSdkManager.getInstance().pvpWithDrawList(k, type);
  }

  public void questionnaireUnity(boolean isSuccess) {
    LogUtils.logDebug(TAG, StringDecryptor.decrypt2(new byte[] {}, 149) + isSuccess);
    // Reached from event() with code 27. The flag is sent as the text "true" or "false".
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 119),
        XorStringDecoder.decodeXor(new byte[] {}, 230),
        "" + isSuccess);
  }

  public boolean redeemEnable() {
    return GameSdkManager.getInstance().redeemEnable();
  }

  public void registerBoxCallback(BoxCallback observer) {
    GameSdkManager.getInstance().registerBoxCallback(observer);
  }

  public void replenishmentPayOrder() {
    GameSdkManager.getInstance().replenishmentPayOrder();
  }

  public void reportAbTestAction(String userId) {
    GameSdkManager.getInstance().reportAbTestAction(userId);
  }

  public void reportBalance(int k, int type) {
    GameSdkManager.getInstance().reportBalance(k, type);
  }

  public void reportIntegral(String txt) {
    GameSdkManager.getInstance().reportIntegral(txt);
  }

  public void reportUserData(String userId) {
    GameSdkManager.getInstance().reportUserData(userId);
  }

  public void reportUserDataCallUnity(String callbackTag, int isSuccess, String msg) {
    LogUtils.logDebug(TAG, msg);
    // For example, callbackTag "t", isSuccess 1 and msg "ok" send "t#", the second decoded result,
    // then "#ok". isSuccess 0 keeps the first decoded result.
    String ret = StringDecryptor.decrypt2(new byte[] {}, 16);
    if (isSuccess != 0) {
      ret = XorStringDecoder.decodeXor(new byte[] {}, 181);
    }
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 144),
        StringDecryptor.decrypt2(new byte[] {}, 20),
        callbackTag + "#" + ret + "#" + msg);
  }

  public void reportUserGameInfo(String houseId, String userName, int privacy, String vipType, String vipLevel,
      String isVip, int k,
      int time, String tag) {
    GameSdkManager.getInstance().reportUserGameInfo(houseId, userName, privacy, vipType, vipLevel, isVip, k, time, tag);
  }

  public void requestAliyunOSSCallUnity(String isSuccess, boolean state) {
    // Reached from event() with code 33. The state flag is written first and isSuccess second, the
    // reverse of the parameter order.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 91),
        StringDecryptor.decrypt2(new byte[] {}, 147),
        state + XorStringDecoder.decodeXor(new byte[] {}, 78) + isSuccess);
  }

  public void requestApkUpdateCallUnity(String isSuccess) {
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 146),
        XorStringDecoder.decodeXor(new byte[] {}, 155), isSuccess);
  }

  public void requestCDKeyCallUnity(String result, String msgId, String rewardId) {
    // result, msgId and rewardId are joined with two decoded separators, in that order. event()
    // routes code 14 here.
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 12),
        StringDecryptor.decrypt2(new byte[] {}, 150),
        result + XorStringDecoder.decodeXor(new byte[] {}, 189) + msgId
            + StringDecryptor.decrypt2(new byte[] {}, 12) + rewardId);
  }

  public void requestCashInfoCallUnity(int currentMoney, int coinCount, String json) {
    // json comes first, then currentMoney and coinCount, each after its own decoded separator.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 20),
        StringDecryptor.decrypt2(new byte[] {}, 204),
        json + XorStringDecoder.decodeXor(new byte[] {}, 68) + currentMoney
            + StringDecryptor.decrypt2(new byte[] {}, 205) + coinCount);
  }

  public void requestGameParamCallUnity(String queryStr, int queryType) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 189),
        XorStringDecoder.decodeXor(new byte[] {}, 38), "" + queryType);
  }

  public void requestGetNodeInfoCallUnity() {
    LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 222), XorStringDecoder.decodeXor(new byte[] {}, 123));
    // Only a request to Unity for node info. The message argument is empty.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 188),
        XorStringDecoder.decodeXor(new byte[] {}, 61), "");
  }

  public void requestGetSceneNameCallUnity() {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 42),
        StringDecryptor.decrypt2(new byte[] {}, 44), "");
  }

  public void requestHbGroupInfoCallUnity(int state, String phone_amount, String surplus_count) {
    // Fields go in parameter order, each after its own decoded separator. event() routes code 12
    // here.
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 62),
        XorStringDecoder.decodeXor(new byte[] {}, 172),
        state + StringDecryptor.decrypt2(new byte[] {}, 217) + phone_amount
            + StringDecryptor.decrypt2(new byte[] {}, 65) + surplus_count);
  }

  public void requestIntegralDataCallUnity(String CashTotal, String integralTotal) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 239),
        StringDecryptor.decrypt2(new byte[] {}, 137),
        CashTotal + XorStringDecoder.decodeXor(new byte[] {}, 57) + integralTotal);
  }

  public void requestInviteInfoCallUnity(int key, String userId, String c) {
    // key, userId and c are joined with two decoded separators. requestPvpInfoCallUnity and
    // requestNetCashInfoCallUnity use the same three-part layout.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 183),
        StringDecryptor.decrypt2(new byte[] {}, 33),
        key + StringDecryptor.decrypt2(new byte[] {}, 130) + userId
            + XorStringDecoder.decodeXor(new byte[] {}, 175) + c);
  }

  public void requestNetCashInfoCallUnity(int currentMoney, String coinCount, String moneyAll) {
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 128),
        StringDecryptor.decrypt2(new byte[] {}, 245),
        currentMoney + StringDecryptor.decrypt2(new byte[] {}, 197) + coinCount
            + StringDecryptor.decrypt2(new byte[] {}, 30) + moneyAll);
  }

  public void requestPermissions(String userId) {
    GameSdkManager.getInstance().requestPermissions(userId);
  }

  public void requestPushInfoCallUnity(boolean isSuccess) {
    String result = "";
    // Both branches overwrite the empty starting value, as in loginResultCallUnity.
    if (isSuccess) {
      result = XorStringDecoder.decodeXor(new byte[] {}, 108);
    } else {
      result = XorStringDecoder.decodeXor(new byte[] {}, 1);
    }
    UnityPlayer.UnitySendMessage(
        StringDecryptor.decrypt2(new byte[] {}, 241),
        XorStringDecoder.decodeXor(new byte[] {}, 98),
        result);
  }

  public void requestPvpInfoCallUnity(int key, String prefix, String s) {
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 98),
        XorStringDecoder.decodeXor(new byte[] {}, 142),
        key + StringDecryptor.decrypt2(new byte[] {}, 138) + prefix
            + XorStringDecoder.decodeXor(new byte[] {}, 66) + s);
  }

  public void requestQuestionCallUnity(String state, String msg) {
    // state and msg are joined with one decoded separator. requestSurveyCallUnity below builds the
    // same two-part layout.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 213),
        StringDecryptor.decrypt2(new byte[] {}, 253),
        state + StringDecryptor.decrypt2(new byte[] {}, 72) + msg);
  }

  public void requestSurveyCallUnity(String state, String msg) {
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 233),
        XorStringDecoder.decodeXor(new byte[] {}, 56),
        state + XorStringDecoder.decodeXor(new byte[] {}, 233) + msg);
  }

  public void requestXyxConfig(String userId) {
    GameSdkManager.getInstance().requestXyxConfig(userId);
  }

  public void setALiYunUpData(String initCode) {
    GameSdkManager.getInstance().setALiYunUpData(initCode);
  }

  public void setAccountId(String userId) {
    GameSdkManager.getInstance().setAccountId(userId);
  }

  public void setAuthForceClose(boolean isOpen) {
    GameSdkManager.getInstance().setAuthForceClose(isOpen);
  }

  public void setCommonParameter(String userId) {
    GameSdkManager.getInstance().setCommonParameter(userId);
  }

  public void setConsumeOrderSwitch(boolean isOpen) {
    GameSdkManager.getInstance().setConsumeOrderSwitch(isOpen);
  }

  public void setDebug(boolean isDebug) {
    GameSdkManager.getInstance().setDebug(isDebug);
  }

  public void setDomainType(int type) {
    GameSdkManager.getInstance().setDomainType(type);
  }

  public void setGameName(String userId) {
    GameSdkManager.getInstance().setGameName(userId);
  }

  public void setGameSystemUrl(String userId) {
    // The second value is filled with a decoded constant. The two-argument overload below lets
    // Unity choose it.
    GameSdkManager.getInstance().setGameSystemUrl(userId, StringDecryptor.decrypt2(new byte[] {}, 151));
  }

  public void setHideAdFlag(int level) {
    GameSdkManager.getInstance().setHideAdFlag(level);
  }

  public void setKeyEnable(boolean isEnable) {
    // Uses 0 as the second argument, as onPause does.
    GameSdkManager.getInstance().setKeyEnable(isEnable, 0);
  }

  public void setLogFlag(boolean isPrint) {
    GameSdkManager.getInstance().setLogFlag(isPrint);
  }

  public void setNodeInfo(String code) {
    GameSdkManager.getInstance().setNodeInfo(code);
  }

  public void setPayWxFirst() {
    GameSdkManager.getInstance().setPayWxFirst();
  }

  public void setPayZfbFirst() {
    GameSdkManager.getInstance().setPayZfbFirst();
  }

  public void setSceneName(String name) {
    GameSdkManager.getInstance().setSceneName(name);
  }

  public void setTjParameter(String userId) {
    GameSdkManager.getInstance().setTjParameter(userId);
  }

  public void setTrackArtifact(String version) {
    GameSdkManager.getInstance().setTrackArtifact(version);
  }

  public void share(final HashMap<String, String> map) {
    // share(HashMap) and share(String) both end in the SDK's share on the main thread. The String
    // form first turns JSON into the map.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().share(map);
      }
    });
  }

  public void shockPhone() {
    GameSdkManager.getInstance().shockPhone();
  }

  public void shockPhoneTime(long key) {
    GameSdkManager.getInstance().shockPhoneTime(key);
  }

  public void showCdKeyDialog(final String houseId) {
    // Called directly on the caller's thread, unlike showTipDialog and showToast, which post to
    // the main thread.
    GameSdkManager.getInstance().showCdKeyDialog(houseId);
  }

  public void showMsgAD(String userId, String phone) {
    GameSdkManager.getInstance().showMsgAD(userId, phone);
  }

  public void showPayFailDialog() {
    GameSdkManager.getInstance().showPayFailDialog();
  }

  public void showTipDialog(final String title, final String msg) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().showTipDialog(title, msg);
      }
    });

  }

  public void showToast(final String msg) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().showToast(msg);
      }
    });
  }

  public void showYXDebugDialog() {
    // ActivityBridge has held this activity since init(), so invokeTarget runs against it.
    ActivityBridge.getInstance().invokeTarget();
  }

  public void startLevel(final String room) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().startLevel(room);
      }
    });
  }

  public void sumbitRankData(final String userId, final int id, final int number, final int key, final int k) {
    // All five ranking values are captured and passed to the SDK on the main thread in the same
    // order.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().sumbitRankData(userId, id, number, key, k);
      }
    });
  }

  /**
   * Adds a small hidden area in the top right corner; five taps within two seconds load the class
   * named in the settings and invoke one of its methods with this activity.
   */
  public void test() {
    // The overlay is a transparent FrameLayout laid over the Unity content. It takes taps only
    // inside its own small area, and the rest of the screen still reaches the Unity view.
    FrameLayout frameLayout = new FrameLayout(UnityBridgeActivity.this);
    frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    frameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The window is measured from the first tap, not the previous one. Taps at 0, 400, 800,
        // 1200 and 1600 ms reach five and fire. Taps at 0, 500, 1000, 1500 and 2100 ms restart the
        // count at 1 on the fifth tap.
        if (currentTimeMillis - clickStartTime < 2000) {
          ++clickTime;
          if (clickTime >= 5) {
            // Both counters are reset before the reflective call, so a call that fails does not
            // leave the count at five.
            clickTime = 0;
            clickStartTime = 0;

            LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 103));
            // The class name comes from shared settings. An empty or unknown name makes
            // Class.forName throw, and the error is only logged.
            String uri = SettingsHelper.getShared().readValue(XorStringDecoder.decodeXor(new byte[] {}, 22));
            LogUtils.logInfo(TAG,
                XorStringDecoder.decodeXor(new byte[] {}, 60) + uri);
            try {
              final Class<?> clz = Class.forName(uri);
              // The class needs an accessible no-argument constructor. newInstance failures also
              // end in the catch below.
              final Object object = clz.newInstance();
              final Class<?>[] paramTypes = new Class[] { Activity.class };
              final Object[] params = new Object[] { UnityBridgeActivity.this };
              // The method name is read with a decoded default. An empty result falls back to
              // another decoded name. The method must be public and take exactly one Activity
              // parameter.
              String call = SettingsHelper.getShared().getString(StringDecryptor.decrypt2(new byte[] {}, 212),
                  XorStringDecoder.decodeXor(new byte[] {}, 214));
              if (TextUtils.isEmpty(call)) {
                call = StringDecryptor.decrypt2(new byte[] {}, 0);
              }
              Method method = clz.getMethod(call, paramTypes);
              // Runs on the UI thread inside the click handler. An exception thrown by the invoked
              // method arrives wrapped in InvocationTargetException and is logged.
              method.invoke(object, params);
            } catch (Exception e) {
              LogUtils.logInfo(TAG,
                  StringDecryptor.decrypt2(new byte[] {}, 8) + e.toString());
            }
          }
        } else {
          // A tap outside the window opens a new one and counts as its first tap.
          clickTime = 1;
          clickStartTime = currentTimeMillis;
        }
        LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[] {}, 29) + clickTime);
      }
    });
    // 10 dp wide and 60 dp tall, converted to pixels by DensityUtil2. The gravity pins it to the
    // top right corner of the content area.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        DensityUtil2.dp(UnityBridgeActivity.this, 10),
        DensityUtil2.dp(UnityBridgeActivity.this, 60));
    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
    addContentView(frameLayout, layoutParams);
  }

  public void unshippedCallUnity(final String isSuccess, String errorCode) {
    LogUtils.logDebug(TAG,
        XorStringDecoder.decodeXor(new byte[] {}, 151) + isSuccess
            + XorStringDecoder.decodeXor(new byte[] {}, 156)
            + errorCode);
    // Reached from event() with code 26. The message starts with a decoded prefix, then isSuccess,
    // a separator and errorCode.
    UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 110),
        StringDecryptor.decrypt2(new byte[] {}, 174),
        StringDecryptor.decrypt2(new byte[] {}, 203) + isSuccess + XorStringDecoder.decodeXor(new byte[] {}, 72) +
            errorCode);
  }

  public void upLoadFile(final String item_name, String state) {
    // The arguments reach the SDK in the opposite order: state first, then item_name.
    GameSdkManager.getInstance().upLoadFile(state, item_name);
  }

  public void updateADCfg() {
    GameSdkManager.getInstance().updateADCfg();
  }

  public void updateOrderState(String orderId) {
    GameSdkManager.getInstance().updateOrderState(orderId);
  }

  public void updateOrderStateV3(String orderId) {
    GameSdkManager.getInstance().updateOrderStateV3(orderId);
  }

  public void useCDKey(String key) {
    GameSdkManager.getInstance().useCDKey(key);
  }

  public String wordFilter(String userId) {
    return GameSdkManager.getInstance().wordFilter(userId);
  }

  public void wordFilterUpdate() {
    GameSdkManager.getInstance().wordFilterUpdate();
  }

  public void xyxAdClickExposure(boolean isSuccess, String userId) {
    GameSdkManager.getInstance().xyxAdClickExposure(isSuccess, userId);
  }

  /**
   * Methods from here on reuse earlier names with different parameter lists. Java picks the
   * overload from the argument types, so Unity must pass matching types to reach the intended one.
   */
  public void TJBonus(final String houseId, final int number, final double state, final int key) {
    GameSdkManager.getInstance().bonus(houseId, number, state, key);
  }

  public void TJCustomEvent(String userId, final String phone) {
    GameSdkManager.getInstance().TJCustomEvent(userId, phone);
  }

  public void TJEventValue(final String userId, String phone, final int level) {
    // Empty or null JSON text returns without reporting anything.
    if (TextUtils.isEmpty(phone)) {
      return;
    }
    try {
      final HashMap<String, String> map = new HashMap<String, String>();
      // For example, phone {"a":"1","b":2} gives the map a=1, b=2, since getString turns numbers
      // into text. Level -1 routes to TJCustomEvent, and any other level goes to TJEventValue with
      // that level.
      JSONObject jsonObject = new JSONObject(phone);
      Iterator<String> it = jsonObject.keys();
      String key = "";
      String value = "";
      while (it.hasNext()) {
        key = it.next().toString();
        value = jsonObject.getString(key);
        // Keys that are empty strings are left out of the map.
        if (!TextUtils.isEmpty(key)) {
          map.put(key, value);
        }
      }
      if (level == -1) {
        GameSdkManager.getInstance().TJCustomEvent(userId, map);
      } else {
        GameSdkManager.getInstance().TJEventValue(userId, map, level);
      }
    } catch (Exception e) {
      // Invalid JSON is printed and nothing is reported, as with an empty input.
      e.printStackTrace();
    }
  }

  public void TJPay(String userId, String phone, final int number) {
    // Amounts arrive as text and are parsed here. A non-numeric or null string throws out of this
    // method, because nothing catches it.
    final double pMoney = Double.parseDouble(userId);
    final double pCoin = Double.parseDouble(phone);
    GameSdkManager.getInstance().TJPay(pMoney, pCoin, number);
  }

  public void TJPayAndBuy(String userId, final String userName, final int number, String phone, final int level) {
    // Same parsing as TJPay: userId becomes the cash amount and phone the price, and each throws
    // on text that is not a number.
    final double cash = Double.parseDouble(userId);
    final double amount = Double.parseDouble(phone);
    GameSdkManager.getInstance().TJPayAndBuy(cash, userName, number, amount, level);
  }

  public void gameSystemLogin(String userId, String userName, String phoneNumber, int price, int gift, int age,
      int vipType, HashMap<String, String> map, String state, String mail, String qq) {
    // This overload always uses code 1001 with an empty second value, like gameSystemRegister, and
    // passes the remaining values in order.
    GameSdkManager.getInstance().gameSystemLogin(1001, "", userId, userName, phoneNumber, price, gift, age, vipType, map, state, mail, qq);
  }

  public void gameSystemQuery(String homeId, String userId, String userName, String phoneNumber, int houseId,
      int birthday,int privacy, int vipType, String vipLevel, String isVip, String mail, String qq) {
    // Query code 1002 with homeId in the second position, followed by the caller's values in
    // order.
    GameSdkManager.getInstance().gameSystemLogin(1002, homeId, userId, userName, phoneNumber, houseId, birthday, privacy, vipType, vipLevel, isVip, mail, qq);
  }

  public void gameSystemReport(String houseId, int privacy, int vipType, int vipLevel, String phoneNumber, String mail, String qq) {
    // Report code 2001. This overload passes phoneNumber, mail and qq where the earlier one passed
    // a map, state and mail.
    GameSdkManager.getInstance().gameSystemReport(2001, houseId, privacy, vipType, vipLevel, phoneNumber, mail, qq);
  }

  public String getDefaultFeeItem(String userId) {
    return GameSdkManager.getInstance().getDefaultFeeItem(userId);
  }

  public String getFeeItemByTypeAndId(int level, String userId) {
    return GameSdkManager.getInstance().getFeeItemByTypeAndId(level, userId);
  }

  public void netCashGetRequireWithDraw(String userId, String phone, float price) {
    GameSdkManager.getInstance().netCashGetRequireWithDraw(userId, phone, price);
  }

  public void netCashLimitWithdraw(String userId, int level, float price) {
    GameSdkManager.getInstance().netCashLimitWithdraw(userId, level, price);
  }

  public void netCashWithdraw(String userId, int level, float price) {
    GameSdkManager.getInstance().netCashWithdraw(userId, level, price);
  }

  public void openAd(final String title, final int clazz, final int w, final int h, final int k) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Ad placement values are captured and passed on the main thread to the SDK overload with
        // the same shape.
        GameSdkManager.getInstance().openAd(title, clazz, w, h, k);
      }
    });
  }

  public void openFeedback(final String queryParam) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openFeedback(queryParam);
      }
    });
  }

  public void openYsAd(final String title, final int level, final int clazz, final int w, final int h, final int k) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Maps to the SDK's openYsAdLimitSize, not openYsAd, with all six values in order.
        GameSdkManager.getInstance().openYsAdLimitSize(title, level, clazz, w, h, k);
      }
    });
  }

  public void orderPay(final int key, final int position) {
    // The orderPay overloads below each post to the main thread and pass their arguments to the
    // SDK overload with the same shape.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(key, position);
      }
    });
  }

  public void orderPayWithType(String userId, int level, int key, String i) {
    // Unlike the other orderPayWithType overload, this one calls the SDK on the caller's thread.
    GameSdkManager.getInstance().orderPayWithType(userId, level, key, i);
  }

  public void setGameSystemUrl(String userId, String uid) {
    GameSdkManager.getInstance().setGameSystemUrl(userId, uid);
  }

  public void share(String json) {
    JSONObject jsonObject;
    try {
      // Unlike TJEventValue, empty keys are kept here. Values are converted with getString. The
      // map is built on the caller's thread, and only the share call moves to the main thread.
      jsonObject = new JSONObject(json);
      Iterator<String> iterator;
      iterator = jsonObject.keys();
      HashMap<String, String> map = new HashMap<String, String>();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        String value = jsonObject.getString(key);
        map.put(key, value);
      }
      final HashMap<String, String> params = map;
      ThreadUtils2.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          GameSdkManager.getInstance().share(params);
        }
      });
    } catch (JSONException e) {
      // Invalid JSON is printed, and no share happens.
      e.printStackTrace();
    }
  }

  public void TJCustomEvent(final String userId, final HashMap<String, String> map) {
    GameSdkManager.getInstance().TJCustomEvent(userId, map);
  }

  public void gameSystemLogin(String userId, String userName, String phoneNumber, int price, int gift, int age,
      int vipType, String vipLevel, String isVip, String mail, String qq) {
    // Same as the earlier eleven-argument login, but it passes vipLevel and isVip as strings in
    // place of a map and state.
    GameSdkManager.getInstance().gameSystemLogin(1001, "", userId, userName, phoneNumber, price, gift, age, vipType, vipLevel, isVip, mail, qq);
  }

  public void gameSystemQuery(String accountInfo) {
    // Only the account info is passed. Every other value is an empty string or zero.
    GameSdkManager.getInstance().gameSystemLogin(1002, accountInfo, "", "", "", 0, 0, 0, 0, "", "", "", "");
  }

  public void openFeedback(final String houseId, final String hobbies) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().openFeedback(houseId, hobbies);
      }
    });
  }

  public void orderPay(final int key, final String houseId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(key, houseId);
      }
    });
  }

  public void orderPay(final int key, final int id, final String houseId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(key, id, houseId);
      }
    });
  }

  public void orderPay(final int key, final int id, final int houseId, final String userId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(key, id, houseId, userId);
      }
    });
  }

  public void orderPay(final int key, final int id, final String houseId, String userId, final int state,
      final String userName, final String birthday,
      final String privacy) {
    // userId and name are not declared final but are never reassigned, so the Runnable can capture
    // them as effectively final.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(key, id, houseId, userId, state, userName, birthday, privacy);
      }
    });
  }

  public void orderPay(final int key, final int id, final String houseId, String userId, final int state,
      final String userName, final String birthday,
      final String privacy, final String qq) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(key, id, houseId, userId, state, userName, birthday, privacy, qq);
      }
    });
  }

  public void orderPay(final HashMap<String, String> obj) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(obj);
      }
    });
  }

  public void orderPay(final int i, final HashMap<String, String> obj) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(i, obj);
      }
    });
  }

  public void orderPay(final String houseId) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId);
      }
    });
  }

  public void orderPay(final String houseId, final int key) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId, key);
      }
    });
  }

  public void orderPay(final String houseId, String name) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId, name);
      }
    });
  }

  public void orderPay(final String houseId, final int number, String name) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId, number, name);
      }
    });
  }

  public void orderPay(final String houseId, final int number, final int key, String name) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId, number, key, name);
      }
    });
  }

  public void orderPay(final String houseId, final int level, final String userId, String name, final int number,
      final String userName, final String birthday,
      final String privacy) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId, level, userId, name, number, userName, birthday, privacy);
      }
    });
  }

  public void orderPay(final String houseId, final int level, final String userId, String name, final int number,
      final String userName, final String birthday,
      final String privacy, final String qq) {
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        GameSdkManager.getInstance().orderPay(houseId, level, userId, name, number, userName, birthday, privacy, qq);
      }
    });
  }

  /**
   * Main-thread handler for plain String posts. The event is checked against three decoded markers
   * in order, and only the first match is used. The event is split on a decoded separator, which
   * split treats as a regular expression, and the second piece arr[1] becomes the Unity argument.
   * The text must split into at least two pieces for the matching branch. Events matching no
   * marker are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(final String event) {
    if (!TextUtils.isEmpty(event) && event.contains(XorStringDecoder.decodeXor(new byte[] {}, 86))) {
      String arr[] = event.split(XorStringDecoder.decodeXor(new byte[] {}, 242));
      UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 114),
          XorStringDecoder.decodeXor(new byte[] {}, 153),
          arr[1]);
    } else if (!TextUtils.isEmpty(event) && event.contains(XorStringDecoder.decodeXor(new byte[] {}, 27))) {
      String arr[] = event.split(XorStringDecoder.decodeXor(new byte[] {}, 1));
      // The second branch puts a decoded prefix in front of arr[1]. The third branch does the same
      // with a different decoded prefix.
      UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[] {}, 100),
          StringDecryptor.decrypt2(new byte[] {}, 53),
          XorStringDecoder.decodeXor(new byte[] {}, 157) + arr[1]);
    } else if (!TextUtils.isEmpty(event) && event.contains(XorStringDecoder.decodeXor(new byte[] {}, 33))) {
      String arr[] = event.split(XorStringDecoder.decodeXor(new byte[] {}, 234));
      UnityPlayer.UnitySendMessage(XorStringDecoder.decodeXor(new byte[] {}, 58),
          XorStringDecoder.decodeXor(new byte[] {}, 215),
          StringDecryptor.decrypt2(new byte[] {}, 188)
              + arr[1]);
    }
  }
}
