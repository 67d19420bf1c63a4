package app.ads.banner;

import app.ads.sdk.internal.util.Placeholder;

/**
 * SDK 对外提供的Banner广告回调接口
 */
public interface BannerAdListener {

  /**
   * 接收到广告时回调
   */
  void onADReceive();

  /**
   * 广告曝光时回调
   */
  void onADExposure();

  /**
   * 广告点击时回调
   */
  void onADClicked();

  /**
   * 广告关闭时回调
   */
  void onADClosed();

  /**
   * 广告发生异常或无广告时回调
   *
   * @param error 错误码与错误信息
   */
  void onNoAD(Placeholder error);

  /**
   * 因广告行为离开应用时回调
   */
  void onADLeftApplication();
}
