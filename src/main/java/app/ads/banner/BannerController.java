/*
 * Connects a banner view to an ad loader. loadAd requests go to the inherited delegate once it
 * exists, and are counted while the loader is not ready. When the loader reports ready,
 * onLoaderReady gives it the stored refresh interval, event and ad object, then replays each
 * counted request. Load failures reach the BannerAdListener through onLoadFailed. Loader events
 * reach the same listener through the BannerEventDispatcher built in the constructor.
 */
package app.ads.banner;

import app.ads.sdk.api.BaseAdController;
import app.ads.sdk.api.model.AdObject;
import app.ads.sdk.internal.event.AdEvent;
import app.ads.sdk.internal.loader.AdDelegate;
import app.ads.sdk.internal.loader.AdLoader;
import app.ads.sdk.internal.util.AdErrors;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class BannerController extends BaseAdController {

  public BannerAdListener listener;
  public BannerView bannerView;
  public final BannerEventDispatcher eventDispatcher;

  // 横幅广告广告对象成员
  public volatile AdObject adData;
  // 横幅广告事件对象成员
  public AdEvent adParams;
  /**
   * Counts loadAd calls made before the loader was ready; onLoaderReady replays one loadAd per
   * count, so two early calls give two loads.
   */
  public AtomicInteger pendingLoadCount = new AtomicInteger(0);
  /**
   * Kept here so that a value set before the loader exists, such as 60, is applied again in
   * onLoaderReady; 30 is used if none is set.
   */
  public int refreshInterval = 30;

  /**
   * @param bannerView 横幅广告视图
   * @param listener 回调接口
   */
  public BannerController(BannerView bannerView, BannerAdListener listener) {
    this.listener = listener;
    this.bannerView = bannerView;
    this.eventDispatcher = new BannerEventDispatcher(listener);
  }

  public BannerController(Activity activity, BannerView bannerView, String posId, BannerAdListener listener) {
    this(bannerView, listener);
    initAd(activity, posId);
  }

  public BannerController(Activity activity, BannerView bannerView, String posId, String token,
      BannerAdListener listener) {
    this(bannerView, listener);
    initAdWithToken(activity, posId, token);
  }

  /**
   * 加载横幅广告数据信息
   */
  public void loadAd() {
    // 如果广告未初始化，则不执行加载
    if (!isInitialized()) {
      // Requests made before initialization are dropped rather than counted, so they are never
      // replayed.
      return;
    }

    // 加载器未就绪时，记录待执行的加载请求
    if (!isLoaderReady()) {
      pendingLoadCount.incrementAndGet();
      return;
    }

    if (adDelegate != null) {
      ((AdDelegate) adDelegate).loadAd();
      return;
    }
    logDelegateMissing("loadAD");
  }

  @Override public Object createAd(Context appContext, AdLoader adLoader, String posId, String token,
      String extInfo) {
    // appContext is cast to Activity, so it must be one or the cast throws.
    return adLoader.createBannerAd(bannerView, (Activity) appContext, posId, token, extInfo, eventDispatcher);
  }

  /**
   * 刷新时间设置
   *
   * @param refreshInterval 刷新时间
   */
  public void setRefreshInterval(int refreshInterval) {
    this.refreshInterval = refreshInterval;
    if (adDelegate != null) {
      ((AdDelegate) adDelegate).setRefreshInterval(refreshInterval);
    }
  }

  @Override public void onLoadFailed(int errorCode) {
    if (listener != null) {
      listener.onNoAD(AdErrors.getError(errorCode));
    }
  }

  public void destroy() {
    if (adDelegate != null) {
      ((AdDelegate) adDelegate).destroy();
    } else {
      logDelegateMissing("destroy");
    }
  }

  /**
   * 广告加载器创建成功后回调
   */
  @Override public void onLoaderReady(Object loader) {
    AdDelegate delegate = (AdDelegate) loader;
    // 设置自动刷新时间
    setRefreshInterval(refreshInterval);
    // 设置横幅广告展示事件
    if (adDelegate != null) {
      ((AdDelegate) adDelegate).setAdEvent(adParams);
    }
    // 设置横幅广告对象
    delegate.setAdObject(adData);

    // 触发待执行的请求
    while (pendingLoadCount.getAndDecrement() > 0) {
      // The loader is ready at this point, so each replayed call goes to the delegate instead of
      // being counted again.
      loadAd();
    }
  }

  public void onWindowFocusChanged(boolean hasWindowFocus) {
    if (adDelegate != null) {
      ((AdDelegate) adDelegate).onWindowFocusChanged(hasWindowFocus);
    }
  }
}
