/*
 * Picks one entry from a JSON object that holds an array of item objects and a parallel array of
 * integer weights, so each entry's chance is proportional to its weight. It then returns two
 * integer fields of the chosen item. Zero or one items are handled before any random draw.
 * Otherwise the weights are summed, and a random point in [0, total) is mapped to an item by
 * walking the cumulative weights. Any exception inside the try ends in the catch and a (-1, -1)
 * result.
 */
package app.ads.parse;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import android.util.Pair;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加权解析器
 * 负责解析配置 JSON 并根据加权随机算法选择其中一项
 */
public class WeightedAdParser {

    /**
     * 根据加权随机算法选择一项，并返回该项中的两个整数值
     * 输入 JSON 中包含一个对象数组和一个等长的权重数组
     * @param jsonContent JSON格式的字符串
     * @return 选中项的两个整数值组成的Pair，无元素或失败时为 (-1, -1)
     */
    public static Pair<Integer, Integer> pickWeightedPair(String jsonContent) {
        try {
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 216), StringDecryptor.decrypt2(new byte[]{}, 121) + jsonContent);

            JSONObject jsonObject = new JSONObject(jsonContent);
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 241), StringDecryptor.decrypt2(new byte[]{}, 86) + jsonObject);

            JSONArray itemArray = jsonObject.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 216));
            JSONArray weightArray = jsonObject.optJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 181));

            // Items and weights pair up by index, so unequal lengths are rejected by throwing into
            // the catch. A missing array comes back as null here, and the length call then throws,
            // which is also caught.
            if (weightArray.length() != itemArray.length()) {
                throw new Exception(XorStringDecoder.decodeXor(new byte[]{}, 236));
            }

            // 特殊情况：没有元素或只有一个元素
            if (itemArray.length() == 0) {
                return new Pair<>(-1, -1);
            }
            // A single item is returned without a draw, whatever its weight. Fields missing from
            // it default to -1.
            if (itemArray.length() == 1) {
                JSONObject only = itemArray.getJSONObject(0);
                int first = only.optInt(StringDecryptor.decrypt2(new byte[]{}, 212), -1);
                int second = only.optInt(XorStringDecoder.decodeXor(new byte[]{}, 233), -1);
                return new Pair<>(first, second);
            }

            // 计算总权重
            int totalWeight = 0;
            for (int i = 0; i < weightArray.length(); i++) {
                totalWeight += weightArray.getInt(i);
            }

            // 随机选择一个点
            int randomWeight = new Random().nextInt(totalWeight);
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 26), XorStringDecoder.decodeXor(new byte[]{}, 161) + totalWeight);
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 233), XorStringDecoder.decodeXor(new byte[]{}, 70) + randomWeight);

            // 按累计权重找到随机点所在的项
            int cumulativeWeight = 0;
            // With weights [2, 3, 5] the total is 10. A draw of 4 fails 4 < 2 and then passes 4 <
            // 5, which selects index 1. Draws of 0–1 pick index 0 and draws of 5–9 pick index 2.
            for (int i = 0; i < weightArray.length(); i++) {
                cumulativeWeight += weightArray.getInt(i);
                if (randomWeight < cumulativeWeight) {
                    JSONObject selectedObj = itemArray.getJSONObject(i);
                    // Fields missing from the chosen item default to -1.
                    int selectedFirst = selectedObj.optInt(XorStringDecoder.decodeXor(new byte[]{}, 232), -1);
                    int selectedSecond = selectedObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 128), -1);

                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 116) + selectedFirst);
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 95), StringDecryptor.decrypt2(new byte[]{}, 220) + selectedSecond);
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 108), XorStringDecoder.decodeXor(new byte[]{}, 243) + i);
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 183), XorStringDecoder.decodeXor(new byte[]{}, 208) + weightArray.getInt(i));

                    return new Pair<>(selectedFirst, selectedSecond);
                }
            }

        }
        catch (Exception ex) {
            LogUtils.logThrowable(XorStringDecoder.decodeXor(new byte[]{}, 204), StringDecryptor.decrypt2(new byte[]{}, 27) + ex.getMessage(), ex);
        }
        // Reached after a caught exception, or when no cumulative sum exceeds the draw.
        return new Pair<>(-1, -1);
    }
}
