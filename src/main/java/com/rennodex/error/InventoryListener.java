/*
 * Receives the outcome of BillingHelper.startSetup: code 0 when billing is supported, UNAVAILABLE
 * otherwise.
 */
package com.rennodex.error;

public interface InventoryListener {
    void onSetupFinished(ErrorInfo result);
}
