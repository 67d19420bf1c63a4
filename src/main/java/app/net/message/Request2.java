package app.net.message;

/**
 * A paid order that waits for the game server's confirmation: the game's order id and the pay service's trade
 * number, which is the token that the pay service is told is complete.
 */
public class Request2 {
    public final String orderId;
    public final String transNo;

    private Request2(Builder builder) {
        // Nulls become empty strings, so the getters never return null.
        this.orderId = builder.orderId == null ? "" : builder.orderId;
        this.transNo = builder.transNo == null ? "" : builder.transNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return transNo;
    }

    // Whether this order is the one that an answer names, by its order id or its trade number
    public boolean matches(String id) {
        // An empty or null id never matches, so an order lacking one of its ids isn't matched by
        // an empty answer.
        return id != null && id.length() > 0 && (id.equals(orderId) || id.equals(transNo));
    }

    public static class Builder {
        private String orderId;
        private String transNo;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setTransNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Request2 build() {
            return new Request2(this);
        }
    }
}
