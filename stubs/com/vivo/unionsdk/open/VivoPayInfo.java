/*
 * Stand-in for the vivo union SDK's pay order (com.vivo.unionsdk.open), which no registry serves: the game builds
 * it with the Builder and hands it to VivoUnionSDK.payV2. Only the members that the project calls.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private final Map<String, String> params = new HashMap<>();

    public String getCpOrderNo() {
        return params.get("cpOrderNo");
    }

    public String getOrderAmount() {
        return params.get("orderAmount");
    }

    public Map<String, String> toMapParams() {
        return new HashMap<>(params);
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        private Builder put(String key, String value) {
            if (value != null) {
                info.params.put(key, value);
            }
            return this;
        }

        public Builder setProductName(String productName) {
            return put("productName", productName);
        }

        public Builder setProductDesc(String productDesc) {
            return put("productDesc", productDesc);
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            return put("cpOrderNo", cpOrderNo);
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return put("notifyUrl", notifyUrl);
        }

        public Builder setOrderAmount(String orderAmount) {
            return put("orderAmount", orderAmount);
        }

        public Builder setVivoSignature(String vivoSignature) {
            return put("vivoSignature", vivoSignature);
        }

        public Builder setAppId(String appId) {
            return put("appId", appId);
        }

        public Builder setExtInfo(String extInfo) {
            return put("extInfo", extInfo);
        }

        public Builder setExtUid(String extUid) {
            return put("extUid", extUid);
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
