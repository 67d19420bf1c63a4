/*
 * Collects load results from several ad sources and picks one ad. Each onResult call records the
 * outcome, a per-source description and the error codes, and decrements pendingCount. When the
 * count reaches zero, it removes any copy of this runnable posted to the main handler and runs
 * selection at once. The running flag lets selection happen only once, and results arriving
 * afterwards are ignored. Selection tries, in order: preferred ids supplied by the selector-type
 * result, then a weighted random pick among the lowest-priority successful results, then the first
 * result received. The listener then gets onSuccess followed by onSelected or onError.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdEventData;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.listener.TaskListener;
import com.vivo.mobilead.model.AdSelectResult;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 加权广告选择器，收集多个广告源的加载结果后，按优先级与权重选出一个广告。
 *
 * <p>核心功能：
 * <ul>
 *   <li>收集并聚合多个广告源的加载结果</li>
 *   <li>在优先级最高的候选中按权重随机选择胜出广告</li>
 *   <li>支持广告ID优先级策略</li>
 *   <li>提供异步结果回调机制</li>
 * </ul>
 *
 * <p>工作流程：
 * <ol>
 *   <li>创建选择器并初始化广告数据映射</li>
 *   <li>实现TaskListener接口接收结果</li>
 *   <li>当所有结果收集完成后执行选择算法</li>
 *   <li>通过SelectListener返回最终选择结果</li>
 * </ol>
 *
 * @param <T> 广告数据类型
 *
 * @see TaskListener 结果监听接口
 * @see SelectListener 选择结果回调接口
 * @see AdSelectResult 选择结果封装类
 */
public class WeightedAdSelector<T> extends SafeRunnable implements TaskListener {

    // 是否仍可执行选择，选择执行一次后置为 false
    private volatile boolean running = true;

    // 已返回的广告加载结果
    private List<AdLoadEvent> adList = new ArrayList<>(2);

    // 广告真实数据信息
    private HashMap<Integer, T> adDataMap;

    // 列表投放/选择策略信息
    private HashMap<Integer, AdEventData> adInfoMap;

    // 错误内容
    private String errorMessage = StringDecryptor.decrypt2(new byte[]{}, 145);

    // 错误码
    private int errorCode = 40213;

    // 广告事件描述
    private HashMap<Integer, String> adDescriptions = new HashMap<>();

    // 选择结果
    private AdSelectResult result;

    // 选择器回调接口
    private SelectListener listener;

    // 指定优先级id
    private int[] preferredIds;

    // 尚未返回结果的数量
    private AtomicInteger pendingCount;

    //---------------------------------------------------------------------------------------------

    /**
     * 构造加权广告选择器
     *
     * @param adInfoMap 广告事件数据映射(key=adId)
     * @param adDataMap 广告数据映射(key=adId)
     * @param requestId 请求ID
     * @param traceKey 追踪键
     */
    public WeightedAdSelector(HashMap<Integer, AdEventData> adInfoMap, HashMap<Integer, T> adDataMap,
                              String requestId, String traceKey) {
        // Both maps are kept by reference. adDataMap must be non-null, because its size is read on
        // the next line.
        this.adInfoMap = adInfoMap;
        this.adDataMap = adDataMap;
        // One result is expected per entry in adDataMap, unless setPendingCount later replaces the
        // counter.
        pendingCount = new AtomicInteger(this.adDataMap.size());
        // The result object exists before any callback, so onResult can fill in its message, price
        // and request id.
        this.result = createResult(requestId, traceKey);
        //提取广告的描述
        collectAdDescriptions(adDataMap);
    }

    /**
     * 执行加权广告选择算法
     */
    private void selectAd() {
        // 找出最小的优先级
        int minPriority = 10000000;
        // selectAd looks at every configured entry in adInfoMap, whether or not it loaded, and a
        // lower priority number wins. With an empty map, no candidate matches and the position
        // stays -1.
        for (Map.Entry<Integer, AdEventData> entry : adInfoMap.entrySet()) {
            int priority = entry.getValue().priority;
            if (minPriority > priority) {
                minPriority = priority;
            }
        }

        // 汇总最小优先级候选的权重
        List<AdEventData> selectList = new ArrayList<>();
        float total = 0;
        for (Map.Entry<Integer, AdEventData> entry : adInfoMap.entrySet()) {
            AdEventData event = entry.getValue();
            if (event.priority == minPriority) {
                total += event.weight;
                selectList.add(event);
            }
        }

        // 根据比率选定 ID
        int adId = -1;
        int selectSize = selectList.size();
        // A single candidate is chosen directly, even if its weight is zero.
        if (selectSize == 1) {
            adId = selectList.get(0).adId;
        } else if (total > 0) {
            Random random = new Random();
            // Weights are scaled by 100. Example: weights 3 and 7 give a total of 10 and a rate in
            // 0..999. The first candidate accumulates 300, so rates 0..300 pick it and 301..999
            // pick the second.
            int rate = random.nextInt((int) (total * 100));
            int accumulated = 0;
            for (AdEventData infoModel : selectList) {
                accumulated += (infoModel.weight * 100);
                if (rate <= accumulated) {
                    adId = infoModel.adId;
                    break;
                }
            }
        }

        // 设置结果
        this.result.selectedPosition = adId;
    }

    /**
     * 设置待处理的广告结果数量
     *
     * @param pendingCount 待处理数量
     */
    public void setPendingCount(int pendingCount) {
        // Replaces the counter, so it must be called before any result arrives; otherwise earlier
        // decrements are lost.
        this.pendingCount = new AtomicInteger(pendingCount);
    }

    @Override
    public void safelyRun() {
        // running is volatile so the flag change is visible across threads; clearing it also makes
        // onResult ignore later results.
        if (!running) {
            return;
        }
        running = false;

        selectAd();

        // Runs after selectAd and sets result.selectedId from the collected results.
        int selectedId = resolveSelectedId();

        // 拼接各广告的描述信息
        StringBuilder msg = new StringBuilder();
        // Descriptions are joined in HashMap iteration order, not arrival order. replaceFirst
        // treats its first argument as a regular expression and removes only its first match.
        for (Map.Entry<Integer, String> entry : adDescriptions.entrySet()) {
            msg.append(StringDecryptor.decrypt2(new byte[]{}, 2)).append(entry.getValue());
        }
        this.result.descriptions = msg.toString().replaceFirst(StringDecryptor.decrypt2(new byte[]{}, 48), "");

        // Here the listener receives the result and then the stored error code and message: those
        // of the last failure, or the defaults 40213 and the initial message.
        if (selectedId == -1) {
            // 未选出广告
            if (listener != null) {
                listener.onSuccess(result);
                listener.onError(errorCode, errorMessage);
            }
        } else {
            this.result.selectedIdText = String.valueOf(selectedId);
            if (listener != null) {
                // 查找选中的广告
                for (AdLoadEvent adInfo : adList) {
                    // Only the first result with the selected id is handled. Because the id came
                    // from adList, a match exists whenever adList is non-empty.
                    if (adInfo.getAdId().intValue() == selectedId) {
                        if (adInfo.isSuccess()) {
                            // 成功
                            this.result.resultValue = adInfo.getValue();
                            listener.onSuccess(result);
                            listener.onSelected(selectedId);
                        } else {
                            // 失败
                            this.result.selectedId = -1;
                            listener.onSuccess(result);
                            listener.onError(errorCode, errorMessage);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 创建广告选择结果对象
     */
    private AdSelectResult createResult(String requestId, String traceKey) {
        AdSelectResult result = new AdSelectResult();
        result.requestId = requestId;
        result.traceKey = traceKey;
        return result;
    }

    /**
     * 收集所有广告的描述信息
     */
    private void collectAdDescriptions(HashMap<Integer, T> adDataMap) {
        if (adDataMap != null) {
            for (Map.Entry<Integer, T> entry : adDataMap.entrySet()) {
                // Placeholder text for each source, built from the key, a failure tag and the
                // current error message. It stays only for sources whose result never arrives.
                String str = entry.getKey() + StringDecryptor.decrypt2(new byte[]{}, 14) + AdConstants.ReportConstants.FAILURE_TAG +
                        XorStringDecoder.decodeXor(new byte[]{-106}, 172) + errorMessage;
                adDescriptions.put(entry.getKey(), str);
            }
        }
    }

    /**
     * 按权重选择广告
     *
     * @param list 待选择的广告事件列表
     * @return 选中的广告ID，未选出时为 -1
     */
    private int selectFromList(List<AdLoadEvent> list) {
        // Only successful results with a policy entry are candidates, and the lowest priority
        // number among them wins. Failed or unknown ids are ignored.
        if (list != null && list.size() > 0) {
            int minPriority = Integer.MAX_VALUE;
            List<AdEventData> le = new ArrayList<>();
            for (AdLoadEvent info : list) {
                AdEventData eventData = adInfoMap.get(info.getAdId());
                if (info.isSuccess() && eventData != null) {
                    le.add(eventData);
                    int sort = eventData.priority;
                    if (minPriority > sort) {
                        minPriority = sort;
                    }
                }
            }
            if (le.size() > 0) {
                List<AdEventData> selectList = new ArrayList<>();
                float total = 0;
                for (AdEventData event : le) {
                    if (event.priority == minPriority) {
                        total += event.weight;
                        selectList.add(event);
                    }
                }
                int selectSize = selectList.size();
                if (selectSize == 1) {
                    // A single candidate is returned without drawing a random number.
                    return selectList.get(0).adId;
                }
                Random random = new Random();
                // Same scaled draw as in selectAd, but only over successful candidates.
                int rate = random.nextInt((int) (total * 100));
                int accumulated = 0;
                for (AdEventData infoModel : selectList) {
                    accumulated += (infoModel.weight * 100);
                    if (rate <= accumulated) {
                        return infoModel.adId;
                    }
                }
                // Reached when no candidate's accumulated share covers the drawn rate.
                return -1;
            }
        }
        return -1;
    }

    /**
     * 解析最终选中的广告ID
     *
     * @return 广告指定id(-1表示未选定)
     */
    private int resolveSelectedId() {
        // Preferred ids are tried in their listed order, and the first one with a successful
        // result wins. Example: preferred [5, 3] with successes 3 and 5 selects 5.
        int selectId = -1;
        if (adList.size() > 0) {
            if (preferredIds != null && preferredIds.length > 0) {
                for (int spVid : preferredIds) {
                    for (AdLoadEvent info : adList) {
                        if (info.isSuccess()) {
                            if (info.getAdId().intValue() == spVid) {
                                selectId = info.getAdId().intValue();
                                break;
                            }
                        }
                    }
                    if (selectId != -1) {
                        break;
                    }
                }
            }
            if (selectId != -1) {
                this.result.selectedId = selectId;
            } else {
                // With no preferred match, the weighted pick is used. If that yields -1, the first
                // result received is used even if it failed.
                this.result.selectedId = selectFromList(adList);
                if (this.result.selectedId == -1) {
                    this.result.selectedId = adList.get(0).getAdId();
                }
            }
        }
        return this.result.selectedId;
    }

    @Override
    public void onResult(AdLoadEvent adInfo) {
        // 选择已执行后不再处理结果
        if (!running) {
            // Results arriving after selection are ignored.
            return;
        }
        // The result carrying the selector-type id also supplies preferred ids, price and, when
        // non-empty, a message and a request id that replaces the one set in the constructor.
        if (adInfo.getAdId().intValue() == AdConstants.AdDefaults.SELECTOR_TYPE.intValue()) {
            preferredIds = adInfo.getPreferredIds();
            if (!TextUtils.isEmpty(adInfo.getMessage())) {
                this.result.message = adInfo.getMessage();
            }
            this.result.price = adInfo.getPrice();
            if (!TextUtils.isEmpty(adInfo.getRequestId())) {
                this.result.requestId = adInfo.getRequestId();
            }
        }
        String desc;
        if (adInfo.isSuccess()) {
            desc = adInfo.getAdId() + StringDecryptor.decrypt2(new byte[]{}, 63) + AdConstants.ReportConstants.SUCCESS_TAG
                    + XorStringDecoder.decodeXor(new byte[]{74, 106}, 112);
        } else {
            // Each failure overwrites the stored code and message, so the last failure received is
            // the one reported.
            errorMessage = adInfo.getErrorMessage();
            errorCode = adInfo.getErrorCode();
            desc = adInfo.getAdId() + StringDecryptor.decrypt2(new byte[]{}, 42) + AdConstants.ReportConstants.FAILURE_TAG
                    + StringDecryptor.decrypt2(new byte[]{}, 249) + adInfo.getErrorMessage();
        }

        // Error codes from every result, successful or not, accumulate in arrival order, joined by
        // a separator.
        if (TextUtils.isEmpty(this.result.errorDetail)) {
            this.result.errorDetail = String.valueOf(adInfo.getErrorCode());
        } else {
            this.result.errorDetail += XorStringDecoder.decodeXor(new byte[]{3}, 57) + adInfo.getErrorCode();
        }

        // Replaces this source's placeholder description from the constructor.
        adDescriptions.put(adInfo.getAdId(), desc);

        adList.add(adInfo);
        // The last expected result cancels this runnable on the main handler and runs selection
        // synchronously on the calling thread.
        if (pendingCount.decrementAndGet() == 0) {
            MainHandler.getInstance().getHandler().removeCallbacks(this);
            run();
        }
    }

    /**
     * 设置选择结果监听器
     *
     * @param listener 回调接口
     */
    public void setListener(SelectListener listener) {
        // Must be set before selection runs; otherwise all callbacks are skipped.
        this.listener = listener;
    }

    /**
     * 广告选择结果回调接口
     */
    public interface SelectListener {

        /**
         * 返回选择结果
         *
         * @param result 完整的选择结果对象
         */
        void onSuccess(AdSelectResult result);

        /**
         * 广告选择失败回调
         *
         * @param code 错误码
         * @param message 错误信息
         */
        void onError(int code, String message);

        /**
         * Receives the chosen id after onSuccess, only when the selected result loaded
         * successfully.
         */
        void onSelected(Integer selectedId);
    }

}
