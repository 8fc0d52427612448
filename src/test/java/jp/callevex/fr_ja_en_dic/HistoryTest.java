/*
 * Exercises the history screen: every search run through App.search adds a row whose first line is
 * the query, and the list puts the newest query first. A tap reopens Search with that query in the
 * field, a long press asks before removing one row, and the clear button asks before removing all.
 * Rereading the list from a new launch checks that each deletion reached storage.
 */
package jp.callevex.fr_ja_en_dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void historyListsNewestFirstAndTapSearchesAgain() {
		App.search("cat");
		App.search("book");
		Activity history = App.tap(App.start(), R.id.imagebutton3);
		assertEquals("# 2 [History]\nTap : To [Search] , LongTap : Delete a [History]", App.text(history, R.id.textview1));
		// A row holds more than the query, so only its first line is compared.
		assertEquals("book", App.row(history, 0).split("\n")[0]);
		assertEquals("cat", App.row(history, 1).split("\n")[0]);

		ListView list = history.findViewById(R.id.listview1);
		// performItemClick goes straight to the list's item click handling, with no touch events
		// involved.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Search search = (Search) App.launch(shadowOf(history).getNextStartedActivity());
		assertEquals("book", App.text(search, R.id.edittext1));

		history.findViewById(R.id.imagebutton1).performClick();
		App.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("# 0 [History]\n", App.text(history, R.id.textview1));
		assertEquals(0, App.rows(App.tap(App.start(), R.id.imagebutton3)));
	}

	@Test
	public void longPressAsksThenDeletesThatRow() {
		App.search("cat");
		App.search("book");
		Activity history = App.tap(App.start(), R.id.imagebutton3);
		// The touch-based long press is used because this screen answers with a yes/no dialog
		// rather than an item menu.
		App.longPress(history, 0);
		// No activity may start, so the long press was not also taken as a tap that reopens
		// Search.
		assertNull(shadowOf(history).getNextStartedActivity());
		App.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Deleted a [History]\n\nbook", ShadowToast.getTextOfLatestToast());
		assertEquals("# 1 [History]\nTap : To [Search] , LongTap : Delete a [History]", App.text(history, R.id.textview1));
		// After the deletion of "book", a new launch shows only the older "cat" row.
		Activity reopened = App.tap(App.start(), R.id.imagebutton3);
		assertEquals(1, App.rows(reopened));
		assertEquals("cat", App.row(reopened, 0).split("\n")[0]);
	}
}
