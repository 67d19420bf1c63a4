package ad.core.callback;

/**
 * An ad type's agent, which the adapter asks to drop its timed-out ad.
 */
public interface Callback {
    /**
     * The agent drops whatever ad it keeps under this id.
     */
    void clearTimeOut(int id);
}
