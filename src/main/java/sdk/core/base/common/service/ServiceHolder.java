package sdk.core.base.common.service;

/**
 * The services that modules share by slot; a slot stays null while no module fills it.
 */
public final class ServiceHolder {
    // The player's paid total (fen), kept by the account module
    public static AmountService service16;

    /**
     * Holds only static slots and is never instantiated.
     */
    private ServiceHolder() {
    }

    /**
     * Callers must check service16 for null before using it.
     */
    public interface AmountService {
        int getTotalAmount();

        void addAmount(int amount);
    }
}
