package app.config.loader;

// The stored keys of the install attribution ids
public final class ConstantStrings {
    /**
     * Changing a value here loses the ids already stored under the old key.
     */
    public static final String attributionIdKey = "attributionId";
    public static final String attributionSubIdKey = "attributionSubId";
    public static final String attributionExtraIdKey = "attributionExtraId";

    private ConstantStrings() {
    }
}
