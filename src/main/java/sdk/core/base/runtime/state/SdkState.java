package sdk.core.base.runtime.state;

/**
 * The SDK's run state that the pay checks read: whether the minors' spending limits apply whatever the config says.
 */
public final class SdkState {
    private static final SdkState INSTANCE = new SdkState();

    /**
     * Volatile, so a write on one thread is seen by the next read on another.
     */
    public volatile boolean limitForced;

    private SdkState() {
    }

    public static SdkState getInstance() {
        return INSTANCE;
    }

    public boolean isLimitForced() {
        return limitForced;
    }
}
