/*
 * Callback that receives a Response2 together with its DeviceInfo for an event.
 */
package ad.floaticon.callback;

import app.sdk.pay.message.DeviceInfo;
import app.net.message.Response2;

public interface FloatIconListener {
    void onEvent(Response2 response, DeviceInfo deviceInfo);
}
