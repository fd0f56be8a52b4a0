// Stand-in for the Heyzap SDK, whose check-in service can't be reached here: loading it only logs.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public final class HeyzapLib {
	public static void load(Context context) {
		Log.i("HeyzapLib", "loaded");
	}
}
