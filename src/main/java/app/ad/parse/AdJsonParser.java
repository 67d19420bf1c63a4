package app.ad.parse;

import org.json.JSONObject;

/**
 * 广告数据 JSON 解析工具类。
 *
 * 提供静态方法供外部解析广告数据使用。
 */
public final class AdJsonParser {

    /**
     * 解析广告点击与打开阶段所需的 URL 字段。
     *
     * 从 JSON 数据中提取：
     *  - click_url：广告点击后需要访问的地址
     *  - invoke_url：广告展示或打开阶段需要访问的地址
     *
     * 该方法仅更新传入的 AdModel 实例，不进行网络访问。
     *
     * @param model 用于存储解析结果的广告模型
     * @param jsonContainer 包含广告字段的 JSON 对象
     */
    public static void parseClickAndInvokeUrls(AdModel model, JSONObject jsonContainer) {
        // 更新点击相关 URL
        model.clickUrl = jsonContainer.optString("click_url");

        // 更新展示或打开相关 URL
        model.invokeUrl = jsonContainer.optString("invoke_url");
    }
}
