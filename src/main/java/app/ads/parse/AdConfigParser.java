/*
 * Reads one integer setting from the extra-data JSON string of the remote config held by
 * SdkManager. It returns 0 when the config or its extra data is absent, when the JSON is
 * malformed, or when the key is missing.
 */
package app.ads.parse;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.launch.config.RemoteConfig;
import app.lifecycle.bridge.SdkManager;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 广告配置解析器
 * 负责从远程配置中解析和获取配置信息
 */
public class AdConfigParser {

    /**
     * 从远程配置的附加数据 JSON 中读取一个整数配置项
     * @return 读取到的整数，无配置或解析失败时返回默认值0
     */
    public static int readCachedCount( ) {
        int result = 0;
        RemoteConfig remoteConfig = SdkManager.getInstance().getConfig();
        if (remoteConfig != null) {
            String extraData = remoteConfig.getExtraData();
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 50), StringDecryptor.decrypt2(new byte[]{}, 249) + extraData);
            // A null or empty extra-data string skips parsing, so result stays 0.
            if (!TextUtils.isEmpty(extraData)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    // optInt gives 0 for a missing key and converts numeric strings to ints. A
                    // malformed document throws from the JSONObject constructor and lands in the
                    // catch below, which leaves result at 0.
                    result = jsonObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 163));
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 245), StringDecryptor.decrypt2(new byte[]{}, 45) + result);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }
}
