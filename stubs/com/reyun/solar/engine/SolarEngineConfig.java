/* Stand-in for Reyun SolarEngine's init settings (the SDK is served by no registry): it keeps what it is given. */
package com.reyun.solar.engine;

public class SolarEngineConfig {
    public boolean logEnabled;
    public boolean enable2GReporting;
    public boolean debugModel;
    public OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        private final SolarEngineConfig config = new SolarEngineConfig();

        public Builder logEnabled() {
            config.logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enable) {
            config.enable2GReporting = enable;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            config.debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return config;
        }
    }
}
