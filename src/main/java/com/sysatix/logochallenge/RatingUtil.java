/*
 * Shows a one-time prompt asking the user to rate the app in the store. Each call adds one to a
 * launch count in private preferences. The dialog appears only when the count equals
 * RATING_TIMES_OPEN exactly, so later calls, which push the count past it, never show it again.
 * Any exception is swallowed, so a failure here never interrupts the calling activity.
 */
package com.sysatix.logochallenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RatingUtil {
	private static final int RATING_TIMES_OPEN = 2;
	private final static String RATING_KEY = "rating_count";

	public static void checkForRatingsPopup(final Activity activity) {
		try {
			String timesLoaded = "timesLoaded";
			int numTimesLoaded = activity.getSharedPreferences(RATING_KEY, Activity.MODE_PRIVATE).getInt(timesLoaded, 0);
			SharedPreferences.Editor editor = activity.getSharedPreferences(RATING_KEY, Activity.MODE_PRIVATE).edit();
			// The += also updates the local, so the check below sees the new count: the first call
			// reads 0 and stores 1, the second reads 1, stores 2 and shows the dialog.
			editor.putInt(timesLoaded, numTimesLoaded += 1);
			editor.commit();
			if (numTimesLoaded == RATING_TIMES_OPEN) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				
				StringBuilder sb = new StringBuilder();
				
			    sb.append( activity.getResources().getString(R.string.rating_text_1)).append("\n\n");
			    sb.append(activity.getResources().getString(R.string.rating_text_2)).append("\n\n");
			    sb.append(activity.getResources().getString(R.string.rating_text_3));
			    
				builder.setMessage(sb)
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								Intent goToMarket = new Intent(Intent.ACTION_VIEW);                    
								// Points at this package's store page through the market: scheme.
								goToMarket.setData(Uri.parse("market://details?id=com.sysatix.logochallenge"));
								// Without an app store nothing handles the link, so the prompt just closes.
								try {
									activity.startActivityForResult(goToMarket, 1);
								} catch (ActivityNotFoundException e) {
								}
							}
						})
						.setNegativeButton(activity.getResources().getString(R.string.rating_nothanks),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		} catch (Exception e) {
		}
	}

}
