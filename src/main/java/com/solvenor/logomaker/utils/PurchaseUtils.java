package com.solvenor.logomaker.utils;

/**
 * Purchase helpers of the watermark list. Only the result callback type is used: it is what the
 * list hands its host with a purchase request.
 */
public class PurchaseUtils {
    public interface OnPurchaseResult {
    }
}
