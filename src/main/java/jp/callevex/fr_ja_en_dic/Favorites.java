/*
 * Lists the saved favourites from the fav table, newest first, and lets the user delete one, copy
 * one part of an entry to the clipboard, or clear them all. onCreate reads every row into an
 * ArrayAdapter bound to the list and registers the list for a long-press context menu.
 * onCreateContextMenu adds six numbered items, and onContextItemSelected acts on the pressed row
 * by that number. Deleting removes the string from both the adapter and the table, then recounts
 * the table to refresh the header. The clear-all button goes through showDialog(0), whose dialog
 * onCreateDialog builds.
 */
package jp.callevex.fr_ja_en_dic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.socdm.d.adgeneration.ADG;

public class Favorites extends Activity implements View.OnClickListener{
	
	private ADG adg;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);
		
		//AD Generation
		LinearLayout ad_container = (LinearLayout)findViewById(R.id.ad_container);
        adg = new ADG(this);
        adg.setLocationId("24657");
        adg.setAdFrameSize(ADG.AdFrameSize.SP);
        ad_container.addView(adg);
		
		View imgbtn1 = findViewById(R.id.imagebutton1);
		imgbtn1.setOnClickListener(this);
		
		DatabaseHelper2 dbHelper2 = new DatabaseHelper2(this);
		SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
		// Column 0 of each row is taken as the whole display string of one favourite.
		final Cursor c = db2.rawQuery("select * from fav;",null);
		
		//お気に入り一覧を新しい順に読み込む
	    try{
    		if(db2 != null){
	    		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.hm_customize_item_1);
	    		int result = c.getCount();
	    		int rowint = 0;
	    		// Walking back from the last row lists the most recently inserted favourites
	    		// first, e.g. 3 rows are read at positions 2, 1, 0; the counter stops the loop
	    		// after getCount() rows, so an empty table adds nothing.
	    		c.moveToLast();
	    		while (rowint < result){
	    			String favword = c.getString(0);
	    			adapter.add(favword);
	    			c.moveToPrevious();
	    			rowint = rowint + 1;
	    		}
	    			c.close();
	    	
	    		final TextView textview1 = (TextView)findViewById(R.id.textview1);
	    		//0件と1件の場合は単数形で表示する
	    		if(result == 0){
	    			textview1.setText("# " + result + " [Favorite]\n");
	    		}
	    		else if(result == 1){
	    			textview1.setText("# " + result + " [Favorite]\n LongTap : Edit Menu (Delete , Copy)");
	    		}
	    		else{
	    			textview1.setText("# " + result + " [Favorites]\n LongTap : Edit Menu (Delete , Copy)");
	    		}
		
	    		// The adapter already holds the row strings, so closing the cursor and database
	    		// does not empty the list.
	    		db2.close();
			
	    		final ListView listView = (ListView)findViewById(R.id.listview1);
	    		listView.setAdapter(adapter);
	    		
	    		// Registering makes a long press on a row call onCreateContextMenu, and the row
	    		// position comes back in the menu info.
	    		registerForContextMenu(listView);
			
	    	}
	    }catch(SQLException e){
	    	Toast.makeText(this, "Error case", Toast.LENGTH_LONG).show();
	    }
	}
	
	//ここからContextMenu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Edit Menu");
	    
	    // Item ids 1 to 6 are the values switched on in onContextItemSelected; group and order are
	    // 0 for all.
	    menu.add(0, 1, 0, "Delete this Favorite");
	    menu.add(0, 2, 0, "Copy [French]");
	    menu.add(0, 3, 0, "Copy [Japanese]");
	    menu.add(0, 4, 0, "Copy [Japanese(Hiragana)]");
	    menu.add(0, 5, 0, "Copy [Japanese(Alphabet)]");
	    menu.add(0, 6, 0, "Copy [English]");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem select) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)select.getMenuInfo();
		final ListView listView = (ListView)findViewById(R.id.listview1);
	    final String item = (String)listView.getItemAtPosition(info.position);
	    // Line breaks are removed because '.' in these regexes does not match a newline, so each
	    // pattern then sees the entry as one line.
	    String Normalitem = item.replaceAll("\n", "");
	    final ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
	    switch (select.getItemId()) {
	    	case 1:
				ArrayAdapter<String> adapter = (ArrayAdapter<String>)listView.getAdapter();
				// adapter.remove drops the first equal list entry, while the where clause below
				// matches every fav row whose favdata equals the same text.
				adapter.remove(item);
			
				DatabaseHelper2 dbHelper2 = new DatabaseHelper2(this);
				SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
				db2.delete("fav", "favdata = ?", new String[]{item});
				// The header count is taken from the table after the delete, not from the adapter.
				final Cursor c = db2.rawQuery("select * from fav;",null);
				int result = c.getCount();
				c.close();
				db2.close();
			
				final TextView textview1 = (TextView)findViewById(R.id.textview1);
				if(result == 0){
					textview1.setText("# " + result + " [Favorite]\n");
				}
				else if(result == 1){
					textview1.setText("# " + result + " [Favorite]\n LongTap : Edit Menu (Delete , Copy)");
				}
				else{
					textview1.setText("# " + result + " [Favorites]\n LongTap : Edit Menu (Delete , Copy)");
				}
				Toast.makeText(this, "Deleted a [Favorite]\n\n" + item, Toast.LENGTH_LONG).show();
				
				return true;
				
	    	case 2:
	    		//なるべく[-French-]のみを残す　;　[-Japanese]以降:=:で削除
	    		String French1item1 = Normalitem.replaceAll("-Japanese-.*", "");
	    		String French1item2 = French1item1.replace("-French-", "");
	    		Toast.makeText(this, "Copy to Clipboard\n\n" + French1item2, Toast.LENGTH_LONG).show();
	    		cm.setText(French1item2);
	    		return true;
				
	    	case 3:
	    		//なるべく[-Japanese-]のみを残す　;　[-Japanese-]までと、[English-]以降と、（以降をフィルター:=:
	    		String Jpn1item1 = Normalitem.replaceAll(".*-Japanese-", "");
				String Jpn1item2 = Jpn1item1.replaceAll("-English-.*", "");
				String Jpn1item3 = Jpn1item2.replaceAll("（.*", "");
				Toast.makeText(this, "Copy to Clipboard\n\n" + Jpn1item3, Toast.LENGTH_LONG).show();
	    		cm.setText(Jpn1item3);
	    		return true;
				
	    	case 4:
	    		//なるべく[ひらがなのみ]を残す　;　[Japanese-]までと、（までと、）/以降とでフィルター:=:
	    		String Jpn2item1 = Normalitem.replaceAll(".*-Japanese-", "");
				String Jpn2item2 = Jpn2item1.replaceAll("-English-.*", "");
				// Removing up to the last '（' and from '）/' on keeps the reading inside the
				// brackets, こんにちは in the example.
				String Jpn2item3 = Jpn2item2.replaceAll(".*（", "");
				String Jpn2item4 = Jpn2item3.replaceAll("）/.*", "");
				Toast.makeText(this, "Copy to Clipboard\n\n" + Jpn2item4, Toast.LENGTH_LONG).show();
	    		cm.setText(Jpn2item4);
	    		return true;
				
	    	case 5:
				//なるべく[アルファベット表記]のみを残す　;　[ひらがなモード）/までと、[English-]以降とでフィルター:=:
				String Jpn3item1 = Normalitem.replaceAll(".*-Japanese-", "");
				String Jpn3item2 = Jpn3item1.replaceAll("-English-.*", "");
				// Everything up to the last '）/' is removed after the English tail, leaving
				// konnichiwa in the example.
				String Jpn3item3 = Jpn3item2.replaceAll(".*）/", "");
				Toast.makeText(this, "Copy to Clipboard\n\n" + Jpn3item3, Toast.LENGTH_LONG).show();
	    		cm.setText(Jpn3item3);
	    		return true;
				
	    	case 6:
	    		//なるべく[-English-]のみを残す　;　[-English-]までをフィルター:=:
	    		String Eng1item1 = Normalitem.replaceAll(".*-English-", "");
	    		Toast.makeText(this, "Copy to Clipboard\n\n" + Eng1item1, Toast.LENGTH_LONG).show();
	    		cm.setText(Eng1item1);
	    		return true;
	    	
	    	default:
	    		// An unexpected id shows a short toast and is passed on to the superclass.
	    		Toast.makeText(this, "default", Toast.LENGTH_SHORT).show();
				return super.onContextItemSelected(select);
        }
	}
	//ContextMenuここまで
	
	//Dialog処理「全favデータ削除の為」
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
		if(id == R.id.imagebutton1){
        	// The Activity builds dialog 0 once through onCreateDialog and reuses it on later
        	// calls.
        	showDialog(0);
        }
	}
			
	@Override
	public Dialog onCreateDialog(int id) {
 
    	Dialog dialog = null;
 
    	switch(id){
    		case 0:
    			// setCancelable(false) stops Back from dismissing it, so only Yes or No closes the
    			// dialog.
    			dialog = new AlertDialog.Builder(this)
    				.setIcon(R.drawable.ic_caution)	//アラートアイコン
        	        .setTitle("Caution")					//表題
 		       	    .setMessage("Delete all [Favorite(s)] \nAre you sure?")
        	        .setCancelable(false)
        	        //Yesの場合：削除処理（データベースと連動）
        	        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
        	        	@Override
        	        	public void onClick(DialogInterface dialog, int id){
        	        		TextView textview1 = (TextView)findViewById(R.id.textview1);
        	        		// The header is set to zero directly instead of being recounted, since
        	        		// every row is deleted below.
        	        		textview1.setText("# 0 [Favorite]\n");
        	        		Toast.makeText(Favorites.this, "Deleted All [Favorite(s)]", Toast.LENGTH_LONG).show();
        	        		
        	        		//データベース削除処理
        	        		DatabaseHelper2 dbHelper2 = new DatabaseHelper2(Favorites.this);
        	        		SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
        	        		// A null where clause deletes every row of fav.
        	        		db2.delete("fav", null,null);
        	        		db2.close();
        	        		
        	        		ListView listView = (ListView)findViewById(R.id.listview1);
        	        		//ListViewのアイテムを削除
        	        		listView.setAdapter(null);
        	        	}
        	        	
        	        }).setNegativeButton("No", new DialogInterface.OnClickListener(){
        	        	@Override
        	        	public void onClick(DialogInterface dialog, int id){
        	        		//何もしない
        	        	}
        	        }).create();
    			
    			break;
    	}
 
    	return dialog;
	}

	
}
