package com.rennodex.error;

/**
 * Told how a purchase flow ended.
 */
public interface PlatformHost {
    void onInventoryLoaded(ErrorInfo result, Purchase purchase);
}
