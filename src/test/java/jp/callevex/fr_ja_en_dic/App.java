package jp.callevex.fr_ja_en_dic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does: starts the app from the launcher, taps, types, long presses, answers dialogs. */
final class App {

	/**
	 * The package's launch intent names the launcher activity, so the manifest decides the class;
	 * the cast fails unless it is MainActivity.
	 */
	static MainActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		return (MainActivity) launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Starts the activity that the intent names, as the system would. */
	static Activity launch(Intent intent) {
		try {
			// A component class that cannot be loaded means a broken test setup, not a failing
			// app, hence AssertionError.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, resume and visible, so its views
			// exist and take clicks.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the button and follows the activity it started. */
	static Activity tap(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// Gives null if the click started nothing, and launch then throws NullPointerException.
		return launch(shadowOf(activity).getNextStartedActivity());
	}

	static void idle() {
		// Runs every main-looper task due within one second of the fake clock, so posted work,
		// toasts and dialogs have happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static Search search(String word) {
		Search search = (Search) tap(start(), R.id.imagebutton1);
		type(search, word);
		idle();
		return search;
	}

	static void type(Search search, String word) {
		EditText field = search.findViewById(R.id.edittext1);
		field.setText(word);
		// Only a key-down is sent, so the screen must start the search on Enter itself.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Long presses the row and picks the item of the menu that opens. */
	static void longPress(Activity activity, int position, int menuItem) {
		ListView list = activity.findViewById(R.id.listview1);
		// getChildAt counts visible children only; the row must be on screen.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		idle();
		// The item index counts from 0 in the dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(menuItem);
		idle();
	}

	/** Holds a finger on the row past the long press timeout, then lifts it. */
	static void longPress(Activity activity, int position) {
		ListView list = activity.findViewById(R.id.listview1);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The one-second idle moves the clock past the long press timeout before the finger lifts.
		idle();
		// The same down time ties both events into one gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Answers the latest dialog with one of its buttons, such as AlertDialog.BUTTON_POSITIVE. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static String clipboard(Activity activity) {
		// getText is null on an empty clipboard, so this throws when nothing was copied.
		return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	static String row(Activity activity, int position) {
		return (String) ((ListView) activity.findViewById(R.id.listview1)).getItemAtPosition(position);
	}

	static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.listview1)).getCount();
	}

	private App() {
	}
}
