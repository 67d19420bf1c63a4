package ad.manager;

/**
 * The ad SDK's start settings that the game hands to the hub: the id that the SDK is started with.
 */
public class AdConfig {
    /**
     * Set once at construction and never changed.
     */
    private final String secondaryUrl;

    public AdConfig(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }
}
