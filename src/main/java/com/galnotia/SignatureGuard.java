/*
 * Reads the app's first signing signature and compares the hash of its text form with a fixed
 * value; on mismatch it schedules a process exit on the main thread after a short random delay.
 */
package com.galnotia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

// Signature verification
public class SignatureGuard {
    public static void checkSignature(Context context) {
        Signature[] sigs = null;
        try {
            // A failed lookup is swallowed and leaves sigs null, so no check or exit happens.
            sigs = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
        }
        if (sigs != null && sigs[0] != null) {
            // Only the first signature is compared.
            String sigText = sigs[0].toCharsString();
            // exit later if the signing certificate's hash is not the expected one
            if (sigText != null && sigText.hashCode() != Integer.valueOf("1064545897").intValue()) {
                Handler handler = new Handler(Looper.getMainLooper());
                // nextInt(5) yields 0 to 4, so a draw of 3 gives 5 seconds, or 5000 ms below.
                int delay = new Random().nextInt(5) + 2; // random delay between 2 and 6 seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delay * 1000);
            }
        }
    }
}
