package ad.floaticon.callback;

import app.net.message.DeviceInfo;
import ad.agent.floaticon.message.Response;

public interface FloatIconListener {
    void onEvent(Response response, DeviceInfo deviceInfo);
}
