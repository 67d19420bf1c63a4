package analytics.events;

import android.app.Application;

// A class named in the key-behaviour config that only needs starting, not events
public interface SdkInitializer {
    /**
     * Gets the Application, so an implementation cannot count on an activity.
     */
    void init(Application application);
}
