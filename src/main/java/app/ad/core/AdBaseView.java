/*
 * Resolves display text for an ad id. A subclass supplies the item for the id and the current
 * info, the single loader of each instance matches the two and returns the text, and one case also
 * sends a report.
 */
package app.ad.core;

import app.ad.event.AdBundle;
import app.ad.event.AdReporter;
import app.ad.monitor.AdInfo;
import app.ad.monitor.DefaultAdLoader;

/**
 * 广告展示基础视图抽象类
 * ----------------
 * 通过加载器查找广告项并取得对应文本。
 */

public abstract class AdBaseView implements AdTextSource {
    public final AdLoader cache = new DefaultAdLoader();

    // ---------------- 抽象方法 ----------------

    /**
     * 获取某个类型的广告项（由子类实现）
     *
     * @param id 广告数据ID
     * @return 对应广告信息
     */
    public abstract AdInfo resolveItem(int id);

    /**
     * 获取当前广告加载信息（由子类实现）
     *
     * @return 当前广告信息
     */
    public abstract AdInfo getCurrent();


    // ---------------- 核心逻辑 ----------------

    /**
     * 通过缓存查找匹配的广告项
     *
     * @param a  当前分组信息
     * @param ad 目标广告数据类型
     * @return 匹配的广告项（若无则为 null）
     */
    public final AdInfo findView(AdInfo a, AdInfo ad) {
        // 缓存查询
        if (cache != null) {
            // Every lookup uses the same group key, the text "-999".
            String gkey = String.valueOf(-999);
            AdInfo gc = cache.find(a, ad, gkey);
            if (gc != null) {
                return gc;
            }
        }
        return null;
    }

    public final String lookupText(AdInfo at, int id) {
        if (cache != null && at != null) {
            return cache.getText(at, id);
        }
        // With no match the text is empty, never null, on this path.
        return "";
    }

    @Override
    public String getText(int id) {
        AdInfo ad = resolveItem(id);
        AdInfo at = findView(ad, getCurrent());
        String txt = lookupText(at, id);

        // 上报
        if (id == 2 && at != null && "1".equals(at.flag)) {
            AdBundle b = new AdBundle();
            b.put("msg", txt);
            AdReporter.report(9300004, null, 0, b);
        }
        return txt;
    }
}
