package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdEventData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link JsonUtils} 工具类，提供了用于解析、操作 JSON 数据的常用方法。
 * <p>
 * 该类包含以下功能：
 * - 将指定的键值对安全地添加到 {@link JSONObject} 中。
 * - 将 JSON 字符串解析为 {@link Map} 对象，支持嵌套 JSON 的递归解析。
 * - 将事件数据列表转换为 JSON 字符串。
 * </p>
 */
public class JsonUtils {

    /**
     * 安全地将键值对添加到 {@link JSONObject} 中。
     * <p>
     * 如果添加过程中出现异常，将会捕获异常并避免抛出，确保方法调用的稳定性。
     * </p>
     *
     * @param jsonObject 需要操作的 {@link JSONObject} 对象。
     * @param key 要添加的键。
     * @param value 要添加的值。
     */
    public static void putJsonSafe(JSONObject jsonObject, String key, String value) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception ignore) {
            // 捕获所有异常，确保不影响主流程
        }
    }

    /**
     * 将 JSON 字符串解析为 {@link Map} 对象。
     * <p>
     * 方法会递归地解析嵌套的 JSONObject 或 JSONArray，最终生成一个包含解析结果的 {@link Map}。
     * 如果解析过程中出现异常，将返回 null；深度用尽的嵌套层解析为空 {@link Map}。
     * </p>
     *
     * @param jsonData JSON 字符串数据。
     * @param depth 解析的深度，小于等于 0 时返回空 {@link Map}。
     * @return 解析后的 {@link Map} 对象，如果解析出错则返回 null。
     */
    public static Map<String, Object> parseJsonToMap(String jsonData, int depth) {
        Map<String, Object> resultMap = new HashMap<>();
        // when depth is zero then don't read it
        if (depth <= 0 || TextUtils.isEmpty(jsonData)) {
            return resultMap;
        }

        jsonData = jsonData.trim();

        try {
            char startChar = jsonData.charAt(0);
            if (startChar == '[') { // JSONArray format
                JSONArray jsonArray = new JSONArray(jsonData);

                for (int i = 0; i < jsonArray.length(); i++) {
                    Object currentObj = jsonArray.get(i);

                    if ((currentObj instanceof JSONArray) || (currentObj instanceof JSONObject)) {
                        resultMap.put(String.valueOf(i), parseJsonToMap(currentObj.toString().trim(), depth - 1));
                    } else {
                        resultMap.put(String.valueOf(i), jsonArray.getString(i));
                    }
                }
            }
            else if (startChar == '{') { // JSONObject format
                JSONObject jsonObject = new JSONObject(jsonData);
                Iterator<String> it = jsonObject.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    Object currentObj = jsonObject.get(key);

                    if ((currentObj instanceof JSONArray) || (currentObj instanceof JSONObject)) {
                        resultMap.put(key, parseJsonToMap(currentObj.toString().trim(), depth - 1));
                    } else {
                        resultMap.put(key, currentObj.toString().trim());
                    }
                }
            } else {
                LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 97),
                        StringDecryptor.decrypt2(new byte[]{}, 247));
            }
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 54),
                    XorStringDecoder.decodeXor(new byte[]{}, 27), e);
            resultMap = null;
        }

        return resultMap;
    }

    /**
     * 将 {@link AdEventData} 对象列表转换为 JSON 字符串。
     * <p>
     * 每个 {@link AdEventData} 对象将转换为一个 JSON 元素，并将这些元素组合成一个 JSON 数组。
     * 如果输入列表为 null 或发生异常，将返回空字符串。
     * </p>
     *
     * @param listData 广告事件数据列表。
     * @return 转换后的 JSON 字符串，如果输入无效则返回空字符串。
     */
    public static String listToJsonString(List<AdEventData> listData) {
        if (listData == null) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < listData.size(); i++) {
                AdEventData eventData = listData.get(i);
                jsonArray.put(i, eventData.toJson());
            }
            return jsonArray.toString();
        } catch (Exception ignore) { }
        return "";
    }
}
