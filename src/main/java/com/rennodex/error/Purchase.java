/*
 * Pairs a product id with whether it is owned; only verified purchase data yields an owned one.
 */
package com.rennodex.error;

public class Purchase {
    final String sku;
    final boolean purchased;

    Purchase(String sku, boolean purchased) {
        this.sku = sku;
        this.purchased = purchased;
    }

    public String getSku() {
        return sku;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
