/*
 * Checks the home screen: the ad banner, the screen each of the four image buttons opens, the
 * rating prompt, the question asked before closing, and the store link on the information screen.
 * State that outlives one launch sits in default shared preferences: "END" set to 1 stops the
 * prompt, and "Interstitial_Loaded" makes closing go through the interstitial. The prompt is
 * expected on every third start until the user accepts it.
 */
package jp.callevex.fr_ja_en_dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Only this prefix is checked, so the package id that follows is not pinned.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	/**
	 * Read directly so the tests can seed and check the flags the app keeps between launches.
	 */
	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void homeShowsBannerAndOpensEachScreen() {
		MainActivity main = App.start();
		assertTrue(((LinearLayout) main.findViewById(R.id.ad_container)).getChildAt(0) instanceof ADG);
		assertTrue(App.tap(main, R.id.imagebutton1) instanceof Search);
		assertTrue(App.tap(main, R.id.imagebutton2) instanceof Favorites);
		assertTrue(App.tap(main, R.id.imagebutton3) instanceof History);
		assertTrue(App.tap(main, R.id.imagebutton4) instanceof Information);
	}

	@Test
	public void ratingPromptComesEveryThirdStartUntilYesNow() {
		App.start();
		App.start();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		App.start();
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Thanks for using!!", shadowOf(third).getTitle().toString());
		// Declining leaves "END" at 0, so the count goes on: starts four and five bring no new
		// dialog and start six does.
		App.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, prefs.getInt("END", 0));

		App.start();
		App.start();
		assertSame(third, ShadowAlertDialog.getLatestAlertDialog());
		MainActivity sixth = App.start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(third, prompt);
		// Accepting opens the store page and sets "END" to 1; starts seven to nine then show no
		// prompt, though nine would otherwise be the next third start.
		App.answer(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(sixth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith(STORE));
		assertEquals(1, prefs.getInt("END", 0));

		App.start();
		App.start();
		App.start();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAsksBeforeClosing() {
		MainActivity main = App.start();
		pressBack(main);
		// Declining keeps the activity running; only the positive answer finishes it.
		App.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		pressBack(main);
		App.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void closingWithLoadedInterstitialFinishesWhenItCloses() {
		prefs.edit().putInt("Interstitial_Loaded", 1).commit();
		MainActivity main = App.start();
		pressBack(main);
		App.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertEquals(0, prefs.getInt("Interstitial_Loaded", 0));
	}

	@Test
	public void informationOpensStorePage() {
		Information information = (Information) App.tap(App.start(), R.id.imagebutton4);
		information.findViewById(R.id.imagebutton1).performClick();
		Intent store = shadowOf(information).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith(STORE));
	}

	/**
	 * The key down alone brings up the dialog; idling lets the looper show it before answer looks
	 * for the latest dialog.
	 */
	private static void pressBack(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		App.idle();
	}
}
