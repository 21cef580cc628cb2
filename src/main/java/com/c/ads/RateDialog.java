/*
 * Asks the user to rate the app, tracking launches in the "apprater" shared preferences. Each
 * maybeShowRatePrompt call counts as a launch, and the first call also stores the launch time. The
 * dialog appears once the count reaches five or three days have passed, unless the user opted out.
 * It offers three buttons: open the store listing, dismiss, or dismiss and save the opt-out
 * through the editor it was given.
 */
package com.c.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateDialog {

    public static void maybeShowRatePrompt(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);

        // Returning before the counter is touched freezes the launch count once the user opts out.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // For example, a stored count of 4 becomes 5 here, which meets the threshold below.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // getLong returns 0 when the key is absent, so 0 marks the first launch, and the current
        // time is stored instead.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show after enough launches or once enough days have passed since the first launch
        if (launch_count >= 5 || System.currentTimeMillis() >= date_firstLaunch +
                (3 * 24 * 60 * 60 * 1000L)) {
            // 3 * 24 * 60 * 60 * 1000L is 259,200,000 ms; the L suffix keeps the product in long.
            // The editor is passed on so "No, thanks" writes the opt-out through it.
            showRateDialog(context, editor);
        }

        // The new count and first-launch date are committed whichever button the user later picks.
        editor.commit();
    }

    public static void showRateDialog(final Context context, final Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Promised Lands");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("If you enjoy playing Promised Lands, please take a moment to rate it.");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText("Rate Promised Lands");
        b1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.example.game")));
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText("No, thanks");
        b3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With a null editor this button only dismisses, and no opt-out is saved.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}
