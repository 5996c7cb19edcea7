/*
 * Neither callback takes arguments, so the implementer learns only which way the flag must go.
 */
package listeners;

/**
 * Told when the stored premium flag must change: a confirmed purchase or a live subscription
 * (success), or no purchase at all (cleared).
 */
public interface PurchaseListener {
    void onPurchaseSuccess();

    void onPurchaseCleared();
}
