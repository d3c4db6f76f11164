/*
 * Callbacks for a purchase outcome: success with order and product ids, cancellation, or failure
 * with an error.
 */
package com.brinedor.purchase.function;

public interface PurchaseListioner {
    void onPurchaseScucceeded(String orderId, String productId);

    void onPurchaseCancelled();

    void onPurchaseFailed(String error);
}
