/*
 * Chooses which ad event configurations to use for each position, based on the response cached by
 * AdResponseManager, and reads slot titles and per-type request timeouts from that same response.
 * getAdModelsByPosition keeps entries through a random draw, then falls back to the
 * default-position entry, the first entry, and finally a built default entry, so the map it
 * returns is never empty. hasAvailableAd runs that selection and asks whether any chosen entry is
 * active. All three readers return defaults when the response is missing or its code is FAILED.
 */
package com.vivo.mobilead.util;

import app.codec.xor.XorStringDecoder;

import com.vivo.ad.model.AdEventData;
import com.vivo.ad.model.AdSlotInfo;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.manager.AdResponseManager;
import com.vivo.mobilead.model.AdResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/** 广告模型工具类 */
public class AdModelUtils {

    /**
     * 【指定广告位】随机获取各个广告位配置下的adEventData对象 必须为 duration>0
     *
     * @return 广告模型
     */
    public static HashMap<Integer, AdEventData> getAdModelsByPosition(String reportId) {
        AdResponse response = AdResponseManager.getInstance().getResponse();
        HashMap<Integer, AdEventData> result = new HashMap();
        // With no usable response, a single built entry at the default position with duration and
        // ratio 1 is returned.
        if (response == null || response.code == AdConstants.AdStatusCode.FAILED) {
            if (result.isEmpty()) {
                //给默认位置加一个100%展示概率
                AdEventData model = new AdEventData();
                model.position = AdConstants.AdDefaults.POSITION;
                model.duration = 1;
                model.ratio = 1;
                model.reportId = reportId;
                result.put(model.position, model);
            }
            return result;
        }
        try {
            List<AdSlotInfo> advList = response.adSlotList;
            if (advList != null && advList.size() > 0) {
                HashMap<String, List<AdEventData>> advModels = response.eventDataMap;
                if (advModels != null) {
                    Random random = new Random();
                    // Candidates are looked up by reportId; a missing or empty list leaves result
                    // empty, and the default entry below is added.
                    List<AdEventData> list = advModels.get(reportId);
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            AdEventData model2 = list.get(j);
                            double duration = model2.duration;
                            float ratio = model2.ratio;

                            // Entries whose duration or ratio is zero or negative never take part
                            // in the draw.
                            if (!(duration > 0 && ratio > 0)) {
                                continue;
                            }

                            // The draw is 0..99, and an entry is kept when the draw is <=
                            // duration*100; e.g. duration 0.3 keeps it on draws 0..30, which is 31
                            // of 100, while duration 0.99 or more always keeps it. Results are
                            // keyed by position, so a later kept entry replaces an earlier one at
                            // the same position.
                            int probability = random.nextInt(100);
                            if (probability <= (duration * 100)) {
                                result.put(model2.position, model2);
                            }
                        }

                        // First fallback: the first entry at the default position, taken even if
                        // its duration or ratio is not positive.
                        if (result.isEmpty()) {
                            for (AdEventData model3 : list) {
                                if (model3.position == AdConstants.AdDefaults.POSITION) {
                                    result.put(model3.position, model3);
                                    break;
                                }
                            }
                        }
                        // Last fallback within the list: its first element, whatever its values.
                        if (result.isEmpty()) {
                            //如果还是空取第一个
                            AdEventData model4 = list.get(0);
                            result.put(model4.position, model4);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Appending "" turns a null message into the text "null" before it is logged.
            String exString = e.getMessage() + "";
            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 195), exString);
        }
        // Also covers an exception that was thrown before any entry was put.
        if (result.isEmpty()) {
            //给默认位置加一个100%展示概率
            AdEventData model = new AdEventData();
            model.position = AdConstants.AdDefaults.POSITION;
            model.duration = 1;
            model.ratio = 1;
            model.reportId = reportId;
            result.put(model.position, model);
        }
        return result;
    }

    /**
     * 如果有可用广告则返回true
     */
    public static boolean hasAvailableAd(String reportId) {
        // 随机获取各广告位配置
        HashMap<Integer, AdEventData> models = getAdModelsByPosition(reportId);
        if (models.isEmpty()) {
            return false;
        }
        // Returns true as soon as any selected entry reports isActive; null values are skipped.
        for (AdEventData model : models.values()) {
            if (model != null && model.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取广告title
     */
    public static HashMap<Integer, String> getAdTitleMap() {
        AdResponse response = AdResponseManager.getInstance().getResponse();
        HashMap<Integer, String> result = new HashMap<Integer, String>();
        if (response == null || response.code == AdConstants.AdStatusCode.FAILED) {
            return result;
        }

        // Titles are keyed by slot index, so a later slot with the same index overwrites an
        // earlier title.
        List<AdSlotInfo> list = response.adSlotList;

        for (AdSlotInfo info : list) {
            int index = info.index;
            String title = info.title;
            result.put(index, title);
        }

        return result;
    }

    /**
     * 获取广告请求超时时间
     * @param adType 广告类型
     */
    public static Long getRequestTimeout(int adType){
        //默认超时时间
        long outTime = AdResponse.DEFAULT_TIMEOUT;

        // The switch is reached only when timeoutMap exists but has no entry for adType: types 9,
        // 3, 4 and 5 get 3000 ms, type 2 gets 1500 ms, and any other type keeps DEFAULT_TIMEOUT.
        // When the response or its timeoutMap is null, DEFAULT_TIMEOUT is returned for every type.
        AdResponse response = AdResponseManager.getInstance().getResponse();
        if(response != null && response.timeoutMap != null){
            //如果有，返回
            Long ttl = response.timeoutMap.get(adType);
            if(ttl != null){
                return ttl;
            }else{
                //如果没有对应超时时间，使用默认的
                switch (adType) {
                    case 9:
                        outTime = 3000L;
                        break;
                    case 3:
                        outTime = 3000L;
                        break;
                    case 4:
                        outTime = 3000L;
                        break;
                    case 5:
                        outTime = 3000L;
                        break;
                    case 2:
                        outTime = 1500L;
                        break;
                }
            }
        }

       return outTime;
    }


}
