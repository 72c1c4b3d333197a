/*
 * The purchase packs and the price shown for each until the store reports real prices. The splash
 * screen caches these defaults for every pack that has no cached price yet.
 */
package com.solvenor.logomaker.widget;

import java.util.HashMap;
import java.util.Map;

public class PurchaseDialog {
    public enum PURCHASE_PACK {
        monthly, yearly, one_time
    }

    public static final Map<String, String> DEFAULT_PRICE_HASHMAP = new HashMap<>();

    static {
        DEFAULT_PRICE_HASHMAP.put(PURCHASE_PACK.monthly.name(), "$2.99");
        DEFAULT_PRICE_HASHMAP.put(PURCHASE_PACK.yearly.name(), "$19.99");
        DEFAULT_PRICE_HASHMAP.put(PURCHASE_PACK.one_time.name(), "$29.99");
    }
}
