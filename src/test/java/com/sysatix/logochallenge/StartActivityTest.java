/*
 * Checks the start screen and the application behind it; launch() opens whichever activity the
 * manifest names as launcher, and the game tests reuse launch() and text(). The tests cover the
 * application singleton, its preferences file and analytics session, the screen's buttons and
 * empty high score, the info dialog, and the rating prompt, which appears only on the second
 * launch. Robolectric gives each test fresh application state, so a test that needs a second
 * launch calls launch() twice itself. After each dialog click the main looper is idled so the
 * click's handlers run before the assertions.
 */
package com.sysatix.logochallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.heyzap.sdk.HeyzapButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/** Creates the start screen from the manifest's launcher intent, as the host does. */
	static Activity launch() throws Exception {
		// Going through the package manager tests the manifest's launcher entry rather than naming
		// StartActivity directly.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sysatix.logochallenge");
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launchOpensStartScreenInsideTheApplication() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof StartActivity);
		MyApplication app = MyApplication.getInstance();
		assertSame(app, start.getApplication());
		app.getPrefs().edit().putInt("k", 7).commit();
		// getPrefs() must be the private preferences file named after the package.
		assertEquals(7, app.getSharedPreferences("com.sysatix.logochallenge", Activity.MODE_PRIVATE).getInt("k", 0));
		// The stub logs show the session began during launch and that onTerminate ended it second.
		app.onTerminate();
		assertEquals("session started", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertEquals("session ended", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
	}

	@Test
	public void startScreenShowsItsButtonsAndNoHighScore() throws Exception {
		Activity start = launch();
		assertEquals("Start", text(start, R.id.start_button));
		assertEquals("Info", text(start, R.id.info_button));
		// No score has been saved yet, so the text is empty.
		assertEquals("", text(start, R.id.current_highscore_text));
		assertTrue(start.findViewById(R.id.hey_zap_score_button) instanceof HeyzapButton);
		// HeyzapLib.load must run exactly once while the screen is set up.
		assertEquals(1, ShadowLog.getLogsForTag("HeyzapLib").size());
		// Prints a one-line summary of the screen to the test output; it asserts nothing.
		System.out.println("Start screen: " + start.getTitle() + " [" + text(start, R.id.start_button) + "] ["
				+ text(start, R.id.info_button) + "] [" + text(start, R.id.hey_zap_score_button) + "]");
	}

	@Test
	public void infoButtonShowsTheInfoDialog() throws Exception {
		Activity start = launch();
		start.findViewById(R.id.info_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(start.getString(R.string.info_title), shadowOf(dialog).getTitle().toString());
		// The message is the four info strings, each followed by a blank line, the last one
		// included.
		assertEquals(start.getString(R.string.info_message_1) + "\n\n" + start.getString(R.string.info_message_2) + "\n\n"
				+ start.getString(R.string.info_message_3) + "\n\n" + start.getString(R.string.info_message_4) + "\n\n",
				shadowOf(dialog).getMessage().toString());
		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ok", ok.getText().toString());
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void ratingPromptShowsOnTheSecondStartOnlyAndOkOpensTheMarket() throws Exception {
		launch();
		// The first launch shows no prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Activity second = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(second.getString(R.string.rating_text_1) + "\n\n" + second.getString(R.string.rating_text_2) + "\n\n"
				+ second.getString(R.string.rating_text_3), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult market = shadowOf(second).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, market.intent.getAction());
		assertEquals("market://details?id=com.sysatix.logochallenge", market.intent.getDataString());
		// The market page is opened for a result with request code 1.
		assertEquals(1, market.requestCode);
		launch();
		// A third launch shows no new dialog, so the latest one is still the second launch's.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratingPromptOkWithoutAnAppStoreKeepsTheStartScreen() throws Exception {
		// With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
		// resolves the market intent, as on a device without an app store; the start screen must
		// not finish anyway.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		launch();
		Activity second = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(second.isFinishing());
	}

	@Test
	public void ratingPromptNoThanksDismisses() throws Exception {
		launch();
		Activity second = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Button noThanks = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(second.getString(R.string.rating_nothanks), noThanks.getText().toString());
		noThanks.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// No Thanks starts no activity.
		assertNull(shadowOf(second).getNextStartedActivityForResult());
	}
}
