package analytics.events;

// Times how long the game is used; AnalyticsManager2 drives each one with the game activity's lifecycle
public interface UsageTracker {
    void onStop();

    /**
     * The one call not named after an activity lifecycle callback.
     */
    void markStart();

    void onResume();

    void onPause();
}
