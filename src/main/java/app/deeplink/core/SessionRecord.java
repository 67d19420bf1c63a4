package app.deeplink.core;

/**
 * Holds a name and a timestamp in mutable public fields. A new instance has a null name and a zero
 * timestamp.
 */
public class SessionRecord {
    public String name;
    public long timestamp;

    // Constructor not explicitly defined - implicit no-args constructor

    public String getName() {
        return name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
