/*
 * Drives purchases through the game's menus and checks that nothing gets unlocked: ads stay on and
 * the intro skip stays off. The billing stub answers unpaid, or gives purchases with a signature
 * the app refuses. Each purchase is seen as the activity-for-result the game starts, then answered
 * with the stub's reply.
 */
package com.rennodex.promisedlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.BillingService;
import com.c.engine.GameGlobals;
import com.rennodex.setup.StartupFlags;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class BillingTest extends GameTest {
    /** The store's purchase screen was opened for the product; it answers as the service does. */
    void answerPurchaseOf(String product) {
        // Taking the started activity uses it up, so each purchase needs its own launch. With no
        // setPurchase for the product, the reply carries USER_CANCELED.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BillingService.ACTION_BUY, started.intent.getAction());
        assertEquals(product, started.intent.getStringExtra("sku"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, BillingService.answer(started.intent));
    }

    void assertNothingUnlocked() {
        assertTrue(GameGlobals.adsEnabled);
        assertFalse(StartupFlags.skipIntro);
    }

    @Test
    public void atLaunchTheInventoryCheckLeavesAdsOnAndTheBulldozerLocked() {
        // It is set before launch, so finding it false afterwards shows that the launch's
        // inventory check cleared it.
        StartupFlags.skipIntro = true;
        launch();
        assertNotNull(activity.billing);
        assertNothingUnlocked();
    }

    @Test
    public void removeAdvertisementStartsAPurchaseThatComesBackUnpaid() {
        toSplash();
        // GameTest.touch turns world (218, -50) into pixel (858, 410).
        tap(218, -50);
        tap(0, 250);
        answerPurchaseOf("remove_ingame_ads");
        assertNothingUnlocked();
    }

    @Test
    public void unlockBulldozerInThePauseMenuAndThePromptStartPurchases() {
        toSplash();
        play();
        // World (608, -328) is pixel (1248, 688), near the bottom-right corner of the 1280x720
        // screen.
        tap(608, -328);
        tap(0, -50);
        answerPurchaseOf("remove_tiles_1");
        assertNothingUnlocked();

        tap(0, 250);
        frames(2);
        // the locked bulldozer, left of Broken in the bar, opens the prompt
        tap(503, 327);
        tap(-218, -50);
        answerPurchaseOf("remove_tiles_1");
        assertNothingUnlocked();
    }

    @Test
    public void aPurchaseWithoutAValidSignatureIsRefused() {
        for (String sku : new String[] { GameSetup.getSkuOne(), GameSetup.getSkuTwo(), "remove_tiles_1" }) {
            // These are registered before toSplash because the launch reads purchases then. Both
            // that check and the answer to the buy below must still leave everything locked.
            BillingService.setPurchase(sku, "{\"productId\":\"" + sku + "\"}", "Zm9yZ2Vk");
        }
        toSplash();
        assertNothingUnlocked();
        play();
        tap(608, -328);
        tap(0, -50);
        answerPurchaseOf("remove_tiles_1");
        assertNothingUnlocked();
    }
}
