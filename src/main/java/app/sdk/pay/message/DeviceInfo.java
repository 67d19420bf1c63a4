package app.sdk.pay.message;

/**
 * What the game server's answer on a paid order names: the order (its order id or trade number).
 */
public class DeviceInfo {
    public final String model;

    public DeviceInfo(String model) {
        this.model = model == null ? "" : model;
    }

    public String getModel() {
        return model;
    }
}
