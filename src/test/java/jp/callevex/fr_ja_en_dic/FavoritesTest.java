/*
 * Drives the favorites screen as a user would: each favorite is registered by long pressing the
 * first search result and picking menu item 0, then the screen opened by the home screen's second
 * image button is checked for its heading, newest-first order, deletion and copying. Every screen
 * is launched fresh through App, so what one activity stores must be read back by another.
 */
package jp.callevex.fr_ja_en_dic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Test
	public void favoritesListNewestFirstAndDeleteOneThenAll() {
		App.longPress(App.search("cat"), 0, 0);
		App.longPress(App.search("book"), 0, 0);
		Activity favorites = App.tap(App.start(), R.id.imagebutton2);
		// The heading says "Favorites" at two rows but "Favorite" at one and at zero.
		assertEquals("# 2 [Favorites]\n LongTap : Edit Menu (Delete , Copy)", App.text(favorites, R.id.textview1));
		assertEquals("-French-\nlivre\n\n-Japanese-\n本（ほん）/hon\n\n-English-\nbook", App.row(favorites, 0));

		// On this screen menu item 0 deletes; "book" goes and the older "cat" moves up to row 0.
		App.longPress(favorites, 0, 0);
		assertEquals("# 1 [Favorite]\n LongTap : Edit Menu (Delete , Copy)", App.text(favorites, R.id.textview1));
		assertEquals("-French-\nchat\n\n-Japanese-\n猫（ねこ）/neko\n\n-English-\ncat", App.row(favorites, 0));

		favorites.findViewById(R.id.imagebutton1).performClick();
		App.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("# 0 [Favorite]\n", App.text(favorites, R.id.textview1));
		assertEquals(0, App.rows(favorites));
		// A newly launched favorites screen also shows no rows, so clearing reached storage and
		// not only the list.
		assertEquals(0, App.rows(App.tap(App.start(), R.id.imagebutton2)));
	}

	@Test
	public void copyTakesEachPartOfAFavorite() {
		App.longPress(App.search("aujourd'hui"), 0, 0);
		Activity favorites = App.tap(App.start(), R.id.imagebutton2);
		// The search typed a straight apostrophe but the copy returns a typographic one, so the
		// copy takes the stored entry rather than the query.
		String[] parts = {"aujourd’hui", "今日", "きょう", "kyou", "today"};
		for (int n = 0; n < parts.length; n++) {
			// Menu items 1 to 5 copy French, kanji, kana, romanization and English in that order;
			// n=0 picks item 1 and expects "aujourd’hui".
			App.longPress(favorites, 0, n + 1);
			assertEquals(parts[n], App.clipboard(favorites));
		}
	}
}
