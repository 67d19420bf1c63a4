/* Stand-in for Reyun SolarEngine's attribution listener (the SDK is served by no registry). */
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
