package com.rennodex.error;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases; any other product is an item not purchased.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getItem(String product) {
        Purchase purchase = purchases.get(product);
        return purchase != null ? purchase : new Purchase(product, false);
    }
}
