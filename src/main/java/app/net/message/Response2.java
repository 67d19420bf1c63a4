package app.net.message;

/**
 * The game server's answer on a paid order: whether it confirmed the order.
 */
public class Response2 {
    /**
     * Public but final: fixed at construction.
     */
    public final boolean success;

    public Response2(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
