/*
 * Runs a French, Japanese and English word search screen. Enter or the search button checks the
 * typed term and calls onEnter, which runs a LIKE query over four columns of table tb and fills
 * the list with one formatted text block per matching row. A search that finds at least one row is
 * also logged, with its time, into table his of the second database. A long tap on a result opens
 * a menu whose handlers cut the chosen block apart by its -French-, -Japanese- and -English-
 * headers to copy one field, or store the whole block in table fav.
 */
package jp.callevex.fr_ja_en_dic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADG.AdFrameSize;

import java.util.Date;

public class Search extends Activity implements OnClickListener{
	StringBuilder sb = new StringBuilder();
	private ADG adg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// The keyboard is asked to show whenever the window gets focus, so the user can type at
		// once; onEnter hides it again after a search.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		LinearLayout ad_container = (LinearLayout)findViewById(R.id.ad_container);
		adg = new ADG(Search.this);
		adg.setLocationId("24657");
		adg.setAdFrameSize( AdFrameSize.SP );
		ad_container.addView(adg);

		// An optional "fromhis" extra prefills the search box, with the cursor moved to the end so
		// typing continues after it; the search itself is not run here.
		Intent intent = getIntent();
		String fromhis = intent.getStringExtra("fromhis");
		if(fromhis != null){
			EditText search_word = (EditText)findViewById(R.id.edittext1);
			search_word.setText(fromhis);
			search_word.setSelection(fromhis.length());
		}

		View imgbtn1 = findViewById(R.id.imagebutton1);
		imgbtn1.setOnClickListener(this);
		View imgbtn2 = findViewById(R.id.imagebutton2);
		imgbtn2.setOnClickListener(this);


		EditText search_word = (EditText)findViewById(R.id.edittext1);
		// Handles the keyboard Enter key with the same empty and wildcard checks as the search
		// button, except that '/' is allowed here.
		search_word.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Only the key-down of Enter is acted on and consumed by returning true; other
				// keys return false so the EditText still handles them normally.
				if ((KeyEvent.ACTION_DOWN == event.getAction()) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					TextView search_word = (TextView)findViewById(R.id.edittext1);
					String search_thisone = search_word.getText().toString();
					// '%' and '_' are LIKE wildcards in the query built by onEnter, so input
					// containing them is refused rather than searched.
					if(search_thisone.equals("")){
						Toast.makeText(Search.this, "Please enter a word", Toast.LENGTH_LONG).show();
					} else if(search_thisone.matches(".*%.*") || 
							search_thisone.matches(".*_.*")){
						Toast.makeText(Search.this, "Can't use character '%' & '_'", Toast.LENGTH_LONG).show();
					} else {
						onEnter();
					}
					ret = true;
				}
				return ret;
			}
		});
	}

	@Override
    public void onClick(View v) {
		int id = v.getId(); 
		if (id == R.id.imagebutton1) {
			TextView search_word = (TextView)findViewById(R.id.edittext1);
			String search_thisone = search_word.getText().toString();
			if(search_thisone.equals("")){
				Toast.makeText(Search.this, "Please enter a word", Toast.LENGTH_LONG).show();
			} else if(search_thisone.matches(".*%.*") ||
					search_thisone.matches(".*_.*") ||
					search_thisone.matches(".*/.*")){
				Toast.makeText(Search.this, "Can't use character '%' & '_' & '/'", Toast.LENGTH_LONG).show();
			} else {
				onEnter();
			}
		}
		if (id == R.id.imagebutton2) {
			EditText search_word = (EditText)findViewById(R.id.edittext1);
			search_word.setText("");
		}
	}


	/**
	 * Runs the search for the current box text and rebuilds the list, opening both databases
	 * afresh on each call. The row count picks the branch: one or more rows are listed and logged
	 * to history, while zero shows a toast and logs nothing.
	 */
	public void onEnter(){
		TextView search_word = (TextView)findViewById(R.id.edittext1);


		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(
				search_word.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		String search_thisone = search_word.getText().toString();
		// Escape single quotes for the SQL string literal
		search_thisone = search_thisone.replaceAll("'", "''");

		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		DatabaseHelper2 dbHelper2 = new DatabaseHelper2(this);
		SQLiteDatabase db2 = dbHelper2.getReadableDatabase();

		// The term is wrapped in % on both sides, so any row whose English, Japanese, hiragana or
		// id column contains it matches; input "chat" also matches a row holding "chateau".
		Cursor cursor = db.rawQuery("select * from tb where " +
				"eng like '%" + search_thisone + "%'" +
				" or jpn like '%" + search_thisone + "%'" +
				" or jpnh like '%" + search_thisone + "%'" +
				" or id like '%" + search_thisone + "%'" +
				";", null);
		// Doubled quotes are turned back into single ones so the history row keeps the text as
		// typed: for input l'eau the query used l''eau, and history stores l'eau.
		search_thisone = search_thisone.replaceAll("''", "'");

		try {
			if (db != null) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.hm_customize_item_1);
				String wordeng;
				String wordjpn;
				String wordjpnh;
				String wordjpny;
				String wordid;

				// moveToFirst is needed before reading because a new cursor sits before its first
				// row; the loop then advances once per counted row.
				int result = cursor.getCount();
				cursor.moveToFirst();
				if (result > 1) {
					for (int n = 0; n < result; n++) {
						// Columns are read by position from select *, so indexes 0 to 4 follow the
						// table's column order: English, Japanese, a romanised form, hiragana,
						// then the French id.
						wordeng = cursor.getString(0);
						wordjpn = cursor.getString(1);
						wordjpny = cursor.getString(2);
						wordjpnh = cursor.getString(3);
						wordid = cursor.getString(4);
						// Each list item is one multi-line string with header lines;
						// onContextItemSelected finds fields by these headers, the full-width
						// parentheses and the slash, so this layout must stay in step with that
						// parsing.
						String all = "-French-" + "\n" +
										wordid + "\n" + 
										 "\n" + 
										"-Japanese-" + "\n" +
										wordjpn + "（" + wordjpnh + "）/" + wordjpny + "\n" + 
										 "\n" + 
										"-English-" + "\n" + 
										wordeng;
						adapter.add(all);
						cursor.moveToNext();
					}
					cursor.close();
					TextView textview1 = (TextView)findViewById(R.id.textview1);
					textview1.setText("#Result "
							+ result + " words" 
							+ "\n " 
							+ "LongTap : Edit Menu (Register , Copy)");


					// The time is stored as locale-formatted text beside the unescaped search
					// term.
					Date dateNow = new Date (); 
					ContentValues hisvalues = new ContentValues();
					hisvalues.put("hisdata",  search_thisone);
					hisvalues.put("hisday",  dateNow.toLocaleString());
					db2.insert("his", null, hisvalues);
					db2.close();

				} else if (result == 1) {
					wordeng = cursor.getString(0);
					wordjpn = cursor.getString(1);
					wordjpny = cursor.getString(2);
					wordjpnh = cursor.getString(3);
					wordid = cursor.getString(4);

					String all = "-French-" + "\n" + 
									wordid + "\n" + 
									 "\n" + 
									"-Japanese-" + "\n" +
									wordjpn + "（" + wordjpnh + "）/" + wordjpny + "\n" + 
									 "\n" + 
									"-English-" + "\n" + 
									wordeng;

            				
            				adapter.add(all);
            				cursor.close();
					TextView textview1 = (TextView)findViewById(R.id.textview1);
					textview1.setText("#Result " 
							+ result + " word" 
							+ "\n " 
							+ "LongTap : Edit Menu (Register , Copy)");


					Date dateNow = new Date (); 
					ContentValues hisvalues = new ContentValues();
					hisvalues.put("hisdata",  search_thisone);
					hisvalues.put("hisday",  dateNow.toLocaleString());
					db2.insert("his", null, hisvalues);
					db2.close();

				} else {
					// With no rows, the history database is closed without inserting, and the list
					// is still reset below to the empty adapter.
					cursor.close();
					db2.close();
					TextView textview1 = (TextView)findViewById(R.id.textview1);
					textview1.setText("#Result " 
							+ result + " word" 
							+ "\n " 
							+ "(Please try other word)");

					Toast.makeText(this, "No result", Toast.LENGTH_LONG).show();
				}
				db.close();

				// The new adapter replaces any earlier results, and the list is registered for the
				// long-tap menu after each search.
				ListView listView = (ListView)findViewById(R.id.listview1);
				listView.setAdapter(adapter);
				registerForContextMenu(listView);
			}
		} catch (SQLException e) {
			// Database errors raised inside the try block show a retry toast instead of ending the
			// activity.
			Toast.makeText(this, "Please try again...", Toast.LENGTH_LONG).show();
		}
	}



	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 to 6 given here are the cases switched on in onContextItemSelected, so the
		// two must change together.
		menu.setHeaderTitle("Edit Menu");
		menu.add(0, 1, 0, "Register to [Favorites]");
		menu.add(0, 2, 0, "Copy [French]");
		menu.add(0, 3, 0, "Copy [Japanese]");
		menu.add(0, 4, 0, "Copy [Japanese(Hiragana)]");
		menu.add(0, 5, 0, "Copy [Japanese(Alphabet)]");
		menu.add(0, 6, 0, "Copy [English]");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo acmi =
			(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		ListView listView = (ListView)findViewById(R.id.listview1);
		// The tapped item is the whole formatted string built in onEnter.
		String targetItem = (String) listView.getItemAtPosition(acmi.position);
		// Normalitem drops the line breaks, giving e.g.
		// -French-chat-Japanese-猫（ねこ）/neko-English-cat for the copy cases; targetItem keeps the
		// breaks but swaps ' for ’ before going into the fav SQL text.
		String Normalitem = targetItem.replaceAll("\n", "");
		targetItem = targetItem.replaceAll("'", "’");


		ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

		switch (item.getItemId()) {
		case 1:
			SQLiteDatabase db2 = new DatabaseHelper2(this).getReadableDatabase();

			Cursor cursor = db2.rawQuery("select * from fav where favdata = '" + targetItem + "';",
					null);

			// If the block is already in fav, its rows are deleted and the insert below adds it
			// back, so it ends up stored once on either branch.
			if (cursor.getCount() != 0) {
				String where = "favdata = '" + targetItem + "'";
				db2.delete("fav", where, null);

				Toast.makeText(this, "Already registered in [Favorites]", Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(this, "Registered to [Favorites]", Toast.LENGTH_LONG).show();
			}
			cursor.close();

			ContentValues favvalues = new ContentValues();
			favvalues.put("favdata",  targetItem);
			db2.insert("fav", null, favvalues);
			db2.close();

			return true;


		case 2:
			// Drops everything from -Japanese- on, then the -French- header, so the example above
			// becomes chat.
			String French1item1 = Normalitem.replaceAll("-Japanese-.*", "");
			String French1item2 = French1item1.replace("-French-", "");

			Toast.makeText( this, "Copy to Clipboard" + "\n" + "\n"  + French1item2, Toast.LENGTH_LONG).show();
			cm.setText(French1item2);
			return true;

		case 3:
			// Keeps the text between -Japanese- and -English-, then cuts at the first full-width
			// parenthesis, giving the Japanese word, e.g. 猫.
			String Jpn1item1 = Normalitem.replaceAll(".*-Japanese-", "");
			String Jpn1item2 = Jpn1item1.replaceAll("-English-.*", "");
			String Jpn1item3 = Jpn1item2.replaceAll("（.*", "");

			Toast.makeText( this, "Copy to Clipboard" + "\n" + "\n"  + Jpn1item3, Toast.LENGTH_LONG).show();
			cm.setText(Jpn1item3);
			return true;

		case 4:
			String Jpn2item1 = Normalitem.replaceAll(".*-Japanese-", "");
			String Jpn2item2 = Jpn2item1.replaceAll("-English-.*", "");
			// The greedy .*（ removes everything through the last opening parenthesis, and the next
			// step removes from ）/ onward, leaving the hiragana, e.g. ねこ.
			String Jpn2item3 = Jpn2item2.replaceAll(".*（", "");
			String Jpn2item4 = Jpn2item3.replaceAll("）/.*", "");

			Toast.makeText( this, "Copy to Clipboard" + "\n" + "\n"  + Jpn2item4, Toast.LENGTH_LONG).show();
			cm.setText(Jpn2item4);
			return true;

		case 5:
			String Jpn3item1 = Normalitem.replaceAll(".*-Japanese-", "");
			String Jpn3item2 = Jpn3item1.replaceAll("-English-.*", "");
			// The greedy .*）/ removes everything through the last ）/ pair, leaving the romanised
			// form, e.g. neko.
			String Jpn3item3 = Jpn3item2.replaceAll(".*）/", "");

			Toast.makeText( this, "Copy to Clipboard" + "\n" + "\n"  + Jpn3item3, Toast.LENGTH_LONG).show();
			cm.setText(Jpn3item3);
			return true;

		case 6:
			// The greedy .*-English- keeps only what follows the last English header, e.g. cat.
			String Eng1item1 = Normalitem.replaceAll(".*-English-", "");

			Toast.makeText( this, "Copy to Clipboard" + "\n" + "\n"  + Eng1item1, Toast.LENGTH_LONG).show();
			cm.setText(Eng1item1);
			return true;

		default:
			// Ids not listed above show a short toast and fall back to the framework's handling.
			Toast.makeText(this, "default", Toast.LENGTH_SHORT).show();
			return super.onContextItemSelected(item);
		}
	}
}
