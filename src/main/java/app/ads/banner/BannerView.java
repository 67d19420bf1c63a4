/*
 * A banner container that fills its parent's width and wraps its content's height. Each
 * constructor builds a BannerController and passes it this view, which the controller hands to the
 * loader when it creates the banner ad. Load, refresh interval and destroy calls are forwarded
 * unchanged to that controller. Window focus and visibility changes are forwarded to it as well.
 */
package app.ads.banner;

import app.ads.sdk.internal.loader.AdFactory;
import app.ads.sdk.internal.util.LogUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class BannerView extends FrameLayout implements AdFactory {

  public final BannerController presenter;

  @SuppressWarnings("unused") public BannerView(Activity activity, String posId, BannerAdListener listener) {
    this(activity, posId, listener, (Map) null);
  }

  @SuppressWarnings("unused") public BannerView(Activity activity, String posId, BannerAdListener listener,
      Map params) {
    super(activity);
    // The controller is created before the layout params are set, and it receives this view while
    // the constructor is still running.
    presenter = new BannerController(activity, this, posId, listener);
    initLayoutParams();
  }

  @SuppressWarnings("unused") public BannerView(Activity activity, String posId, BannerAdListener listener,
      Map params, String token) {
    super(activity);
    // An empty or null token is only logged; construction still goes on with it.
    if (TextUtils.isEmpty(token)) {
      LogUtil.error(BannerView.class.getSimpleName() + "构造函数中 token 参数不可为空");
    }
    presenter = new BannerController(activity, this, posId, token, listener);
    initLayoutParams();
  }

  @SuppressWarnings("unused") public void setRefreshInterval(int internal) {
    presenter.setRefreshInterval(internal);
  }

  @SuppressWarnings("unused") public void loadAd() {
    presenter.loadAd();
  }

  @Override public void onViewStateChanged(int visibility) {
    presenter.onVisibilityChanged(visibility);
  }

  @SuppressWarnings("unused") public void destroy() {
    presenter.destroy();
  }

  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    // FrameLayout's own handling runs first; then the controller passes the focus change to its
    // delegate, if there is one.
    super.onWindowFocusChanged(hasWindowFocus);
    presenter.onWindowFocusChanged(hasWindowFocus);
  }

  public final void initLayoutParams() {
    setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }
}
