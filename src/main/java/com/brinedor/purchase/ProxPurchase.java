package com.brinedor.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brinedor.purchase.function.PurchaseListioner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The program's wrapper over Play Billing (the shrunk build keeps its members under one-letter
 * names, which the callers use). In this build it connects to no store: no product details are
 * known, a purchase flow answers {@code BILLING_UNAVAILABLE}, and the entitlement stays unpaid, so
 * every premium gate stays shut.
 */
public final class ProxPurchase {
    private static final String TAG = "ProxPurchase";
    private static volatile ProxPurchase instance;

    private final List<OnQueryProductDetailsListener> detailsListeners = new ArrayList<>();
    private PurchaseListioner purchaseListener;
    private volatile boolean purchased;

    private ProxPurchase() {
    }

    public static ProxPurchase getInstance() {
        if (instance == null) {
            synchronized (ProxPurchase.class) {
                if (instance == null) {
                    instance = new ProxPurchase();
                }
            }
        }
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static ProxPurchase m() {
        return getInstance();
    }

    /** True once a subscription or the one-time product is owned. */
    public boolean isPurchased() {
        return purchased;
    }

    /** The same entitlement flag. */
    public boolean isPremium() {
        return purchased;
    }

    /** The same entitlement flag. */
    public boolean k() {
        return purchased;
    }

    /**
     * Currency code of a product ({@code type} 1 = in-app, 2 = subscription); empty while its
     * details are unknown.
     */
    public String l(int type, String sku) {
        return "";
    }

    /** Price of a product in micros; 0 while its details are unknown. */
    public long n(int type, String sku) {
        return 0L;
    }

    /** Starts the purchase flow for {@code sku}; returns the billing response code. */
    public int x(Activity activity, String sku) {
        Log.d(TAG, "no store connected, purchase of " + sku + " unavailable");
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFailed("billing unavailable");
        }
        return BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
    }

    /** Queries the owned purchases (restore); with no store connected none are found. */
    public void j() {
        Log.d(TAG, "no store connected, no purchases to restore");
    }

    /** Queries the product details; with no store connected none arrive. */
    public void y() {
        Log.d(TAG, "no store connected, no product details");
    }

    /** Sets the listener told of purchase outcomes. */
    public void w(PurchaseListioner listener) {
        purchaseListener = listener;
    }

    /** Adds a listener told when product details arrive. */
    public void i(OnQueryProductDetailsListener listener) {
        synchronized (detailsListeners) {
            detailsListeners.add(listener);
        }
    }

    /** Removes a product-details listener. */
    public void t(OnQueryProductDetailsListener listener) {
        synchronized (detailsListeners) {
            detailsListeners.remove(listener);
        }
    }

    /** Purchases returned by a query: owned ones set the entitlement. */
    public static void handlePurchasesResponse(ProxPurchase purchase, BillingResult result, List<Purchase> list) {
        purchase.applyPurchases(result, list);
    }

    /** Purchases returned by the update listener. */
    public static void a(ProxPurchase purchase, BillingResult result, List<Purchase> list) {
        purchase.applyPurchases(result, list);
    }

    /** Counts down one of the pending product queries. */
    public static void runWithCounter(ProxPurchase purchase, AtomicInteger counter) {
        if (counter.decrementAndGet() <= 0) {
            List<OnQueryProductDetailsListener> copy;
            synchronized (purchase.detailsListeners) {
                copy = new ArrayList<>(purchase.detailsListeners);
            }
            for (OnQueryProductDetailsListener l : copy) {
                l.a();
            }
        }
    }

    private void applyPurchases(BillingResult result, List<Purchase> list) {
        if (result == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        for (Purchase p : list) {
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchased = true;
            }
        }
    }

    /** Told when the product details have been queried. */
    public interface OnQueryProductDetailsListener {
        void a();
    }
}
