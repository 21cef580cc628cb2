/*
 * Static helpers for GameActivity startup. They create the UI handler, start ads and the rate
 * prompt, supply the billing license key and two SKU ids, and run two integrity checks. String
 * constants are stored shifted and recovered with decodeString. Both checks report a mismatch only
 * by writing GameGlobals.errorCode. checkSignature discards every exception, and checkApkCrc
 * catches IOException.
 */
package com.rennodex.promisedlands;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.c.engine.AppContext;
import com.c.engine.GameGlobals;
import com.c.engine.UiHandler;
import com.c.ads.AdManager;
import com.c.ads.RateDialog;
import com.game.util.Config;
import com.rennodex.error.BillingHelper;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GameSetup {

	public static String getLicenseKey() {
		return decodeString("PLLELmDQEjntknlJ<z3EDTHIDDRFDT;DPLLEFjNFDTHDpJNE|sy[J6i]8}uVEOR3Yl432}lS:M<td95dmpV|Dh7h9Dl\\nvSJj{jSW[:[2f<rTuYPZyEtD.HwOXjIE8n.\\OGjLFK7tXtUs{UN9i[iJQzj5\\IElrEQNHZneNk;oKg{fnR8E;::3[GX|sXOqsh]GYlRxPtOz::S\\XDDOqzuS<mXMvHx}UNYFn4zTvdGPpSFtZLe;zpd7nTL7GXyEok3TKthWQ<MvUEoX7HRd}]FX|<8RF<NU7SMdojYf<IRVrJ5{R8u9yX\\TLgz6K5ZIjGpET]q::Y4RteUDQj;4oK;TYLWDR5kPf\\lM37NzvWXxQKP:Gin4jmXy]4s[Nifz;:gyTLGDTDE");
	}

	public static String decodeString(String string) {
		String binary = "";
		for (int i = 0; i < string.length(); i++) {
			// Each char is lowered by 3 code units, for example 'D' (68) becomes 'A' (65). An
			// empty input gives an empty result.
			char c = (char) (string.charAt(i) - 3);
			binary += c;
		}
		return binary;
	}

	public static void initServices(Activity activity) {
		// This must exist before anything posts to AppContext.uiHandler, including
		// queueInventoryCheck.
		AppContext.uiHandler = new UiHandler();
		
		// ADS
		// Base64 of "YOUR_ADS_APP_ID" and "YOUR_ADS_APP_SIGNATURE", the form initAds takes.
		AdManager.initAds(activity, "WU9VUl9BRFNfQVBQX0lE", "WU9VUl9BRFNfQVBQX1NJR05BVFVSRQ==");
		RateDialog.maybeShowRatePrompt (activity);
	}

	public static void queueInventoryCheck(BillingHelper billing) {
		// The check runs on the UI handler, not on the thread that delivered the setup callback.
		AppContext.uiHandler.post(new InventoryCheck(billing));
	}

	static String getSkuOne() {
		return decodeString("uhpryhblqjdphbdgv");
	}
	
	public static void checkSignature (Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(activity.getPackageName(),  PackageManager.GET_SIGNATURES);		
	    Signature[] sigs = pInfo.signatures;
	    // Only the first signature is compared, by its hashCode against a fixed value. On a
	    // mismatch, that hash becomes GameGlobals.errorCode.
	    if (sigs[0].hashCode() != 897410934) {
	    	GameGlobals.errorCode = sigs[0].hashCode();
	    }
		} catch (Exception e) {}
	}

	public static String getSkuTwo() {
		return decodeString("uhpryhbwlohvb4");
	}
	
	public static void checkApkCrc(Activity activity) {
		long apkCrc = 0;
		try {
			// The expected CRC is read from Config under a decoded key. It is compared with the
			// CRC that the APK's zip directory records for a decoded entry name.
			apkCrc = Config.getInstance().getLong(decodeString("FUFFkhfn"));
			ZipFile zf = new ZipFile(activity.getPackageCodePath()); // full path to the .apk
		  ZipEntry ze = zf.getEntry(decodeString("fodvvhv1gh{"));
		  long crc = ze.getCrc();
		  if (crc != apkCrc) {
		  	GameGlobals.errorCode = (int) apkCrc;
		  }
		} catch (IOException e1) {e1.printStackTrace();}
    
	}
}
