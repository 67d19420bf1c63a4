/*
 * Runs one payment at a time: it builds a pay page URL from the caller's pay info plus stored
 * account and client fields, opens it through the account manager, and later hands one result to
 * the caller's callback. startPay or startPayWithType resets state, stores the callback and info,
 * and sets payUrl and paying. setPayResult records the outcome, and onPayFinished delivers it and
 * resets. onResume reopens the stored URL and counts each reopen in ignoredResults, so the same
 * number of later onPayFinished calls are skipped. Account info and the test flag stay set across
 * payments.
 */
package com.vivo.unionsdk.pay;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
   /**
    * Created lazily and shared; getInstance is synchronized so concurrent first calls still
    * produce one instance.
    */
   private static PayManager instance;
   private VivoPayCallback payCallback;
   private VivoPayInfo payInfo;
   private String payUrl;
   private boolean paying;
   private OrderResultInfo orderResult;
   // number of pending results to skip because the pay page was reopened
   private int ignoredResults;
   /**
    * Copied into every pay URL by fillChannelParams. resetState leaves it alone; only
    * clearChannelInfo or the two setters change it.
    */
   private AccountInfo channelInfo;
   /**
    * Picks one of two values for the same URL parameter in both start methods. resetState does not
    * touch it.
    */
   private boolean testMode;

   public static synchronized PayManager getInstance() {
      if (instance == null) {
         instance = new PayManager();
      }

      return instance;
   }

   /**
    * Clears only per-payment fields, keeping payCallback, channelInfo and testMode. Runs at the
    * start of each payment and after a result is delivered, so a previous payment's orderResult or
    * skip count cannot carry into the next one.
    */
   private void resetState() {
      this.paying = false;
      this.orderResult = null;
      this.payUrl = null;
      this.payInfo = null;
      this.ignoredResults = 0;
   }

   public boolean isPaying() {
      return this.paying;
   }

   public void clearChannelInfo() {
      this.resetState();
      this.channelInfo = null;
   }

   /**
    * Sends a fixed event with an empty parameter array after a pay page is opened.
    */
   private void reportPayEvent(Context context) {
      String[] params = {};
      PayStatReporter.reportEvent(context, XorStringDecoder.decodeXor(new byte[]{}, 159), params);
   }

   public void setChannelFromString(String value) {
      this.channelInfo = CookieHelper.parseAccount(value);
   }

   /**
    * A null message is ignored and the earlier channel info is kept. The user id is passed as both
    * of the first two AccountInfo arguments.
    */
   public void setChannelInfo(Message2 message) {
      if (message == null) {
         return;
      }
      this.channelInfo = new AccountInfo(message.getUserId(), message.getUserId(), message.getToken());
      AccountManager.getInstance().setAccountInfo(message);
   }

   /**
    * Builds the query map in order: the info's own params, fixed entries, amount, description, a
    * transNo-dependent entry, account fields, package version, the test-mode entry, and an
    * optional extra value. Later puts replace earlier ones that share a key.
    */
   public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
      this.resetState();
      this.payCallback = callback;
      this.payInfo = info;
      PayStatReporter.reportPayInfo(activity, info);
      Map params = info.toMapParams();
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 236), XorStringDecoder.decodeXor(new byte[]{}, 35));
      String orderAmount = info.getOrderAmount();
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 159), orderAmount);
      String productDesc = info.getProductDesc();
      params.put(StringDecryptor.decrypt2(new byte[]{}, 139), productDesc);
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 225), XorStringDecoder.decodeXor(new byte[]{}, 196));
      // A null or empty transNo selects the first entry pair, and any other value selects the
      // second.
      if (TextUtils.isEmpty(info.getTransNo())) {
         params.put(XorStringDecoder.decodeXor(new byte[]{}, 10), XorStringDecoder.decodeXor(new byte[]{}, 7));
      } else {
         params.put(XorStringDecoder.decodeXor(new byte[]{}, 144), XorStringDecoder.decodeXor(new byte[]{}, 32));
      }

      this.fillChannelParams(params);
      String packageVersion = Helpers.formatPackageVersion(activity);
      params.put(StringDecryptor.decrypt2(new byte[]{}, 232), packageVersion);
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 232), XorStringDecoder.decodeXor(new byte[]{}, 150));
      params.put(StringDecryptor.decrypt2(new byte[]{}, 26),
            this.testMode ? StringDecryptor.decrypt2(new byte[]{}, 190) : StringDecryptor.decrypt2(new byte[]{}, 240));
      Map<String, String> extraMap = info.getExtraMap();
      // The value is copied into the URL only when the extra map exists and contains the checked
      // key.
      if (extraMap != null && extraMap.containsKey(StringDecryptor.decrypt2(new byte[]{}, 54))) {
         String extraValue = extraMap.get(StringDecryptor.decrypt2(new byte[]{}, 208));
         params.put(XorStringDecoder.decodeXor(new byte[]{}, 182), extraValue);
      }

      // The URL is kept in payUrl so that onResume can reopen the same page.
      String url = this.payUrl = UrlHelpers.appendParams(StringDecryptor.decrypt2(new byte[]{}, 185), params);
      this.paying = true;
      AccountManager.getInstance().openUrlInClient(activity, url, 1);
      this.reportPayEvent(activity.getApplicationContext());
   }

   private void fillChannelParams(Map<String, String> params) {
      if (params != null && this.channelInfo != null) {
         String openId = this.channelInfo.getOpenId();
         params.put(StringDecryptor.decrypt2(new byte[]{}, 190), openId);
         String accessToken = this.channelInfo.getAccessToken();
         params.put(StringDecryptor.decrypt2(new byte[]{}, 148), accessToken);
         String userName = this.channelInfo.getUserName();
         params.put(XorStringDecoder.decodeXor(new byte[]{}, 59), userName);
      }

   }

   /**
    * Follows the same flow as startPay, but also adds payType as a decimal string (for example, 2
    * becomes "2") and does no extra-map lookup.
    */
   public void startPayWithType(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
      this.resetState();
      this.payCallback = callback;
      this.payInfo = info;
      PayStatReporter.reportPayInfo(activity, info);
      Map<String, String> params = info.toMapParams();
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 177), XorStringDecoder.decodeXor(new byte[]{}, 117));
      String payTypeValue = String.valueOf(payType);
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 246), payTypeValue);
      String orderAmount = info.getOrderAmount();
      params.put(StringDecryptor.decrypt2(new byte[]{}, 255), orderAmount);
      String productDesc = info.getProductDesc();
      params.put(StringDecryptor.decrypt2(new byte[]{}, 30), productDesc);
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 103), XorStringDecoder.decodeXor(new byte[]{}, 67));
      if (TextUtils.isEmpty(info.getTransNo())) {
         params.put(XorStringDecoder.decodeXor(new byte[]{}, 158), XorStringDecoder.decodeXor(new byte[]{}, 174));
      } else {
         params.put(XorStringDecoder.decodeXor(new byte[]{}, 252), XorStringDecoder.decodeXor(new byte[]{}, 161));
      }

      this.fillChannelParams(params);
      String packageVersion = Helpers.formatPackageVersion(activity);
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 95), packageVersion);
      params.put(XorStringDecoder.decodeXor(new byte[]{}, 1), XorStringDecoder.decodeXor(new byte[]{}, 33));
      params.put(StringDecryptor.decrypt2(new byte[]{}, 38),
            this.testMode ? StringDecryptor.decrypt2(new byte[]{}, 23) : StringDecryptor.decrypt2(new byte[]{}, 101));
      String url = this.payUrl = UrlHelpers.appendParams(XorStringDecoder.decodeXor(new byte[]{}, 90), params);
      this.paying = true;
      AccountManager.getInstance().openUrlInClient(activity, url, 1);
      this.reportPayEvent(activity.getApplicationContext());
   }

   /**
    * Acts only while a payment has both a URL and info. Example: after two resumes, ignoredResults
    * is 2, so the first two onPayFinished calls return early and the third delivers the result.
    */
   public void onResume(Activity activity) {
      if (!TextUtils.isEmpty(this.payUrl) && this.payInfo != null) {
         ++this.ignoredResults;
         AccountManager.getInstance().openUrlInClient(activity, this.payUrl, 1);
      }

   }

   /**
    * Ignored when no payment is active, for example after onPayFinished has reset payInfo. The
    * price comes from the stored payInfo, not from the caller, and a later call overwrites an
    * earlier result.
    */
   public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
      if (this.payInfo != null && this.payCallback != null) {
         String message = StringDecryptor.decrypt2(new byte[]{}, 63) + resultCode
               + StringDecryptor.decrypt2(new byte[]{}, 190) + cpOrderNumber
               + XorStringDecoder.decodeXor(new byte[]{}, 28) + transNo;
         LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 125), message);
         this.orderResult = (new OrderResultInfo.Builder()).transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(resultCode).build();
      }

   }

   /**
    * Expects a started payment: once no skips are pending, it reads payInfo and payCallback
    * directly.
    */
   public void onPayFinished(Context context) {
      if (this.ignoredResults > 0) {
         --this.ignoredResults;
         return;
      }

      // If no result was reported, it builds one with code -1 from the stored order details.
      if (this.orderResult == null) {
         this.orderResult = (new OrderResultInfo.Builder()).transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
      }

      // The callback, report and log all run before resetState, because they read orderResult and
      // payInfo, which resetState clears.
      this.payCallback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
      this.reportResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
      String message = XorStringDecoder.decodeXor(new byte[]{}, 203) + this.orderResult.getResultCode()
            + XorStringDecoder.decodeXor(new byte[]{}, 106) + this.orderResult.getTransNo();
      LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 89), message);
      this.resetState();
   }

   /**
    * The event parameters are a fixed label, the result code as a string, and the order's transNo.
    */
   private void reportResult(Context context, int resultCode, String transNo) {
      String[] params = {XorStringDecoder.decodeXor(new byte[]{}, 180), String.valueOf(resultCode), transNo};
      PayStatReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 127), params);
   }

   /**
    * Affects only URLs built after this call; a page that is already open keeps its old value.
    */
   public void setTestMode(boolean testMode) {
      this.testMode = testMode;
   }
}
