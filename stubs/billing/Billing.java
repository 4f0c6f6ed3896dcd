package billing;

/**
 * Stand-in for the store's billing service. It reaches no store and always answers unpaid.
 */
public class Billing {

    /**
     * Buy the product; true when it was paid
     */
    public boolean purchase(String product) {
        return false;
    }
}
