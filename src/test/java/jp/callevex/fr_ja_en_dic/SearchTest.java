/*
 * Checks the search screen end to end: the result heading with its count, each result as one
 * French, Japanese and English block, matches in each language and script, refusal of empty input
 * and wildcard characters, the clear button, registering favorites and copying parts. The expected
 * blocks are the entries the dictionary asset should hold for these words.
 */
package jp.callevex.fr_ja_en_dic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Block layout: French, then kanji with the kana reading in full-width parentheses and the
	 * romanization after a slash, then English.
	 */
	private static final String BOOK = "-French-\nlivre\n\n-Japanese-\n本（ほん）/hon\n\n-English-\nbook";
	private static final String CAT = "-French-\nchat\n\n-Japanese-\n猫（ねこ）/neko\n\n-English-\ncat";

	@Test
	public void foundSearchShowsBlocksAndCountAndGoesToHistory() {
		// "ほん" finds both 本（ほん） and 日本語（にほんご）, so the query matches part of a reading, not only
		// the whole of it.
		Search search = App.search("ほん");
		assertEquals("#Result 2 words\n LongTap : Edit Menu (Register , Copy)", App.text(search, R.id.textview1));
		assertEquals(BOOK, App.row(search, 0));
		assertEquals("-French-\njaponais\n\n-Japanese-\n日本語（にほんご）/nihongo\n\n-English-\nJapanese",
				App.row(search, 1));
		// A query that finds something becomes the first history row.
		assertEquals("ほん", App.row(App.tap(App.start(), R.id.imagebutton3), 0).split("\n")[0]);
	}

	@Test
	public void searchButtonFindsOneWordInEachLanguage() {
		Search search = (Search) App.tap(App.start(), R.id.imagebutton1);
		// The French, kanji, kana and English forms each find exactly the one "cat" entry, and the
		// heading uses "word" for one.
		for (String word : new String[] {"chat", "猫", "ねこ", "cat"}) {
			((EditText) search.findViewById(R.id.edittext1)).setText(word);
			// The search button is pressed here instead of Enter, so both ways of starting a
			// search are covered.
			search.findViewById(R.id.imagebutton1).performClick();
			App.idle();
			assertEquals("#Result 1 word\n LongTap : Edit Menu (Register , Copy)", App.text(search, R.id.textview1));
			assertEquals(CAT, App.row(search, 0));
		}
	}

	@Test
	public void noResultSaysSoAndWritesNoHistory() {
		Search search = App.search("xyz");
		// Zero also takes the singular "word".
		assertEquals("#Result 0 word\n (Please try other word)", App.text(search, R.id.textview1));
		assertEquals("No result", ShadowToast.getTextOfLatestToast());
		assertEquals(0, App.rows(search));
		assertEquals(0, App.rows(App.tap(App.start(), R.id.imagebutton3)));
	}

	@Test
	public void forbiddenInputIsRefused() {
		Search search = App.search("");
		assertEquals("Please enter a word", ShadowToast.getTextOfLatestToast());
		// Enter refuses '%' and '_' with a message naming only those two; the button's message
		// also names '/'.
		App.type(search, "a%");
		assertEquals("Can't use character '%' & '_'", ShadowToast.getTextOfLatestToast());
		App.type(search, "a_");
		assertEquals("Can't use character '%' & '_'", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.edittext1)).setText("a/b");
		search.findViewById(R.id.imagebutton1).performClick();
		assertEquals("Can't use character '%' & '_' & '/'", ShadowToast.getTextOfLatestToast());
		// The heading stays empty because every query in this test was refused before any search
		// ran.
		assertEquals("", App.text(search, R.id.textview1));
	}

	@Test
	public void clearButtonEmptiesOnlyTheField() {
		Search search = App.search("ほん");
		// The second image button clears the field but leaves both results of the earlier search
		// listed.
		search.findViewById(R.id.imagebutton2).performClick();
		assertEquals("", App.text(search, R.id.edittext1));
		assertEquals(2, App.rows(search));
	}

	@Test
	public void repeatedFavoriteMovesToTheTop() {
		App.longPress(App.search("猫"), 0, 0);
		assertEquals("Registered to [Favorites]", ShadowToast.getTextOfLatestToast());
		App.longPress(App.search("book"), 0, 0);
		// "chat" finds the same entry as 猫, so this is a repeat: it is refused as already
		// registered, yet it moves to the top, leaving two rows with "cat" first.
		App.longPress(App.search("chat"), 0, 0);
		assertEquals("Already registered in [Favorites]", ShadowToast.getTextOfLatestToast());
		Activity favorites = App.tap(App.start(), R.id.imagebutton2);
		assertEquals(2, App.rows(favorites));
		assertEquals(CAT, App.row(favorites, 0));
		assertEquals(BOOK, App.row(favorites, 1));
	}

	@Test
	public void copyTakesEachPartOfAResult() {
		Search search = App.search("book");
		String[] parts = {"livre", "本", "ほん", "hon", "book"};
		for (int n = 0; n < parts.length; n++) {
			// As on the favorites screen, menu item n+1 copies the nth part, since item 0
			// registers.
			App.longPress(search, 0, n + 1);
			assertEquals(parts[n], App.clipboard(search));
		}
	}
}
