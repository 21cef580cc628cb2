/*
 * Connects to the store's billing service, opens its purchase screen and reads back owned
 * products. A purchase is accepted only when its data carries an RSA signature that verifies
 * against the Base64 public key given at construction. startSetup must run first, since it creates
 * the service that launchPurchaseFlow and queryInventory use. launchPurchaseFlow remembers the
 * request code, host and product, and handleActivityResult uses them up once to report the outcome
 * to the host. Both result paths pass the reported data through verified, so data that fails to
 * verify counts as not owned.
 */
package com.rennodex.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.android.vending.billing.BillingService;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the store's billing service. A purchase counts only when its signature verifies
 * against the key the helper was made with.
 */
public class BillingHelper {
    /**
     * Result codes carried by ErrorInfo and CodedException; OK is 0 so that ErrorInfo.isSuccess
     * holds only for it.
     */
    static final int OK = 0, NOT_PURCHASED = 1, UNAVAILABLE = 3, NOT_SET_UP = 6;

    final Context context;
    final String key;
    BillingService service;
    int requestCode = -1;
    /**
     * Non-null only while a purchase flow waits for its result; handleActivityResult refuses any
     * result while it is null.
     */
    PlatformHost host;
    String sku;

    public BillingHelper(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public void startSetup(InventoryListener listener) {
        service = new BillingService(context);
        listener.onSetupFinished(service.isBillingSupported()
                ? new ErrorInfo(OK, "Setup successful.")
                : new ErrorInfo(UNAVAILABLE, "Billing unavailable."));
    }

    /** Opens the store's purchase screen; its answer comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String product, int requestCode, PlatformHost host, String extra) {
        this.requestCode = requestCode;
        this.host = host;
        this.sku = product;
        activity.startActivityForResult(service.getBuyIntent(product, extra), requestCode);
    }

    /** False for a request this helper did not start. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (host == null || requestCode != this.requestCode) {
            return false;
        }
        // The host is copied and cleared before it is called back, so a second result with the
        // same code is refused, and a new flow launched from inside the callback keeps its own
        // host.
        PlatformHost host = this.host;
        this.host = null;
        Purchase purchase = null;
        // A result with no response code counts as NOT_PURCHASED, so only an explicit OK leads to
        // verification.
        if (data != null && data.getIntExtra(BillingService.RESPONSE_CODE, NOT_PURCHASED) == OK) {
            purchase = verified(data.getStringExtra(BillingService.PURCHASE_DATA),
                    data.getStringExtra(BillingService.DATA_SIGNATURE));
        }
        // A verified purchase of a different product than the one launched still reports failure.
        if (resultCode == Activity.RESULT_OK && purchase != null && purchase.getSku().equals(sku)) {
            host.onInventoryLoaded(new ErrorInfo(OK, "Purchase successful."), purchase);
        } else {
            // The failure path hands over a not-purchased Purchase for the launched product, so
            // the host never receives a null purchase.
            host.onInventoryLoaded(new ErrorInfo(NOT_PURCHASED, "Not purchased."), new Purchase(sku, false));
        }
        return true;
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus)
            throws CodedException {
        if (service == null) {
            throw new CodedException(NOT_SET_UP, "Billing is not set up.");
        }
        Inventory inventory = new Inventory();
        // Each reported entry holds the purchase data at index 0 and its signature at index 1;
        // entries that fail to verify are dropped, and a later entry for the same product replaces
        // an earlier one.
        for (String[] reported : service.getPurchases()) {
            Purchase purchase = verified(reported[0], reported[1]);
            if (purchase != null) {
                inventory.purchases.put(purchase.getSku(), purchase);
            }
        }
        return inventory;
    }

    /** The purchase in data, or null unless the signature verifies against the key. */
    Purchase verified(String data, String signature) {
        // A missing half makes verification impossible, so it is treated as no purchase.
        if (data == null || signature == null) {
            return null;
        }
        try {
            // The key is decoded again on every call; a key that is not valid Base64 or not an
            // X.509 RSA key throws and ends in the catch below.
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(data.getBytes("UTF-8"));
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return null;
            }
            // The product id comes from the JSON field productId; malformed JSON or a missing
            // field also ends in the catch and yields null.
            return new Purchase(new JSONObject(data).getString("productId"), true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * After this, queryInventory throws NOT_SET_UP until startSetup runs again, and a pending
     * purchase result is refused.
     */
    public void dispose() {
        service = null;
        host = null;
    }
}
