package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service, a host that can't run here. It answers unpaid
 * for every product: a purchase exists only where a test's own call to setPurchase made one.
 */
public class BillingService {
    public static final String ACTION_BUY = "com.android.vending.billing.BUY";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    static final int OK = 0, USER_CANCELED = 1;

    private static final Map<String, String[]> purchases = new LinkedHashMap<String, String[]>();

    /** For tests only: the service reports this purchase of the product from now on. */
    public static void setPurchase(String sku, String data, String signature) {
        purchases.put(sku, new String[] { data, signature });
    }

    public static void clearPurchases() {
        purchases.clear();
    }

    public BillingService(Context context) {
    }

    public boolean isBillingSupported() {
        return true;
    }

    /** Each purchase as its data and signature. */
    public List<String[]> getPurchases() {
        return new ArrayList<String[]>(purchases.values());
    }

    /** The store's purchase screen for the product. */
    public Intent getBuyIntent(String sku, String payload) {
        return new Intent(ACTION_BUY).putExtra("sku", sku).putExtra("payload", payload);
    }

    /** What the purchase screen returns: the product's purchase, or unpaid. */
    public static Intent answer(Intent buyIntent) {
        String[] purchase = purchases.get(buyIntent.getStringExtra("sku"));
        if (purchase == null) {
            return new Intent().putExtra(RESPONSE_CODE, USER_CANCELED);
        }
        return new Intent().putExtra(RESPONSE_CODE, OK)
                .putExtra(PURCHASE_DATA, purchase[0]).putExtra(DATA_SIGNATURE, purchase[1]);
    }
}
