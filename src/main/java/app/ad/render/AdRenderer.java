/*
 * Touch handling for one ad data subtype funnels into dispatchTouch. handleTouch is the short
 * entry point, and all touch behaviour lives in dispatchTouch, which subclasses may override
 * because neither the class nor the method is final.
 */
package app.ad.render;

import app.ad.event.AdRenderHandler;
import app.ad.parse.AdData;
import app.ad.render.callback.AdRenderCallback;
import app.ad.touch.AdClickInfo;
import app.ad.touch.AdTouchTarget;
import app.ad.tracking.AdTracking;

/**
 * 广告触摸事件处理器基类
 * --------------------------------------
 * 泛型 T 表示具体广告数据类型，必须继承自 AdData。
 */
public class AdRenderer<T extends AdData> {

    /**
     * 处理用户触摸事件（简化版）。
     * 不带广告数据与渲染回调。
     */
    public void handleTouch(
            AdTouchTarget touchTarget,
            AdTracking tracking,
            AdClickInfo adInfo,
            AdRenderHandler renderHandler
    ) {
        // Passing null for both the data and the callback means an override must accept both as
        // null.
        dispatchTouch(null, touchTarget, tracking, adInfo, null, renderHandler);
    }

    /**
     * 处理用户触摸事件（完整版）。
     * 提供广告数据、点击状态、统计信息以及渲染回调的入口。
     */
    public void dispatchTouch(
            T adData,
            AdTouchTarget touchTarget,
            AdTracking tracking,
            AdClickInfo adInfo,
            AdRenderCallback callback,
            AdRenderHandler renderHandler
    ) {

    }
}
