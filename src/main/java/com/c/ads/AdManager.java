/*
 * Wraps one static ad SDK instance. initAds Base64-decodes the app id and signature and hands them
 * to the SDK. It then CRC32-checks both decoded strings and sets GameGlobals.errorCode when either
 * checksum differs from its expected value. Calls that show ads are posted to AppContext.uiHandler
 * so the SDK runs on that handler's thread. The remaining methods forward activity lifecycle
 * events to the SDK.
 */
package com.c.ads;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.c.engine.AppContext;
import com.c.engine.GameGlobals;
import com.chartboost.sdk.a_2;

import java.util.zip.CRC32;

public class AdManager {
    /**
     * Null until initAds() runs. startAds, onBackPressed, onStop and onDestroy dereference it
     * without a check.
     */
    static a_2 adSdk;

    /**
     * Becomes true when the SDK's more-games call returns normally and false when it throws;
     * StateManager.resume resets it to false.
     */
    public static Boolean moreGamesOpened = false;
    
    public static void startAds(Activity activity) {
        adSdk.a(activity);
        adSdk.b();
    }
    
    public static void initAds(final Activity activity, final String app, final String sig) {

        String decodedApp = Base64Coder.decodeString(app);
        String decodedSign = Base64Coder.decodeString(sig);
        adSdk = a_2.a();
        adSdk.a(true);
        adSdk.a(activity, decodedApp, decodedSign, null);
        // The checksums run after the SDK has received the strings, so a mismatch only records an
        // error code and does not stop initialisation. getBytes uses the platform default charset.
        CRC32 crc = new CRC32();
        crc.update(decodedApp.getBytes());
        if(crc.getValue()!=0x2DF609B8L) //app id
        {
            GameGlobals.errorCode = 0x000E;
        }
        // Reset so that the second checksum covers only the signature bytes.
        crc.reset();
        crc.update(decodedSign.getBytes());
        if(crc.getValue()!=0xFEC413A0L) // signature
        {
            GameGlobals.errorCode = 0x0006;
        }
    }

    public static void showInterstitial(AdType type) {
        Gdx.app.log("Advertisement", "StartAdvertisement");
        // Only the Interstitial type shows anything, and only while ads are enabled; the inner
        // test repeats the handler check and adds the SDK null check.
        if (GameGlobals.adsEnabled && AppContext.uiHandler != null &&  type == AdType.Interstitial) {
            if(AppContext.uiHandler !=null && adSdk != null){
                Gdx.app.log("Advertisement", "Starting Interstitial");
                AppContext.uiHandler.post(new Runnable() {
                    public void run() {
                        adSdk.h();
                    }
                });
            }
        }
    }

    public static boolean onBackPressed() {
        return adSdk.e();
    }

    public static void showMoreGames() {
        if (AppContext.uiHandler != null) {
            Gdx.app.log("Advertisement", "Starting More Games");
            AppContext.uiHandler.post(new Runnable() {
                public void run() {
                    // Any exception from the SDK is caught here and leaves the flag false.
                    try {
                        adSdk.i();
                        moreGamesOpened = true;
                    } catch (Exception e) {
                        moreGamesOpened = false;
                    }
                }
            });
        }

    }

    public static void onStop(Activity activity) {
        adSdk.c(activity);

    }

    public static void onDestroy(Activity activity) {
        adSdk.e(activity);
    }
}
