/*
 * Lists the search history from the his table, newest first, each row showing the word and its day
 * on two lines, and lets the user search a word again, delete one entry, or clear all. onCreate
 * fills an ArrayAdapter from the cursor and binds it to the list. A tap listener starts Search
 * with the word, and a long-press listener asks before deleting that one entry from both the
 * adapter and the table. After a single delete the table is recounted to refresh the header. The
 * clear-all button goes through showDialog(0) and onCreateDialog.
 */
package jp.callevex.fr_ja_en_dic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.socdm.d.adgeneration.ADG;

public class History extends Activity implements View.OnClickListener{
	
	private ADG adg;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		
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
		final Cursor c = db2.rawQuery("select * from his;",null);
		
		//履歴一覧を新しい順に読み込む
	    try{
    		if(db2 != null){
	    		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.hm_customize_item_1);
	    		int result = c.getCount();
	    		int rowint = 0;
	    		// Rows are read from the last one backwards so the newest come first; columns 0
	    		// and 1 are joined with a newline, so word chat and its day become chat, a line
	    		// break, then the day.
	    		c.moveToLast();
	    		while (rowint < result){
	    			String hisword = c.getString(0);
	    			String hisday = c.getString(1);
	    			String allhis = hisword + "\n" + hisday;
	    			
	    			adapter.add(allhis);
	    			c.moveToPrevious();
	    			rowint = rowint + 1;
	    		}
	    			c.close();
	    	
	    		TextView textview1 = (TextView)findViewById(R.id.textview1);
	    		// Only the hint lines change with the count; the label stays [History] for any
	    		// number.
	    		if(result == 0){
	    			textview1.setText("# " + result + " [History]\n");
	    		}
	    		else{
	    			textview1.setText("# " + result + " [History]\nTap : To [Search] , LongTap : Delete a [History]");
	    		}
		
	    		db2.close();
			
	    		final ListView listView = (ListView)findViewById(R.id.listview1);
	    		listView.setAdapter(adapter);
	    		
	    		//タップ時の処理
	    		final Intent intent = new Intent(this,Search.class);
	    		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    			@Override
	    			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	    				ListView listView = (ListView)findViewById(R.id.listview1);
	    				String item = (String)listView.getItemAtPosition(position);
	    				// '.' does not cross the line break, so removing the newline and what
	    				// follows leaves only the word.
	    				String hisword = item.replaceAll("\n.*", "");
	    				intent.putExtra("fromhis", hisword);
	    				startActivity(intent);
	    			}
	    		});
			
	    		//AlertBoxを出して、ユーザーの選択に応じて、[Yes]でitemを削除
	    		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
	    			@Override
	    			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id){
	    				ListView listView = (ListView)parent;
	    				//ListViewの現在の位置を取得
	    				final int topPosition = listView.getFirstVisiblePosition(); // 上指定（全アイテム）位置取得
	    				final int topPositionY = listView.getChildAt(0).getTop(); // Y座標も取得
	    				//ListViewを更新
	    				listView.setAdapter(adapter);
	    				// The position still indexes the same adapter after it is set again, so it
	    				// gives the pressed entry.
	    				final String item = (String)listView.getItemAtPosition(position);

	    				// show() returns at once, so the scroll restore runs while the dialog is
	    				// still open and the Yes handler runs later.
	    				new AlertDialog.Builder(History.this)
	    					.setIcon(R.drawable.ic_caution)	//アラートアイコン
	    					.setTitle("Caution")					//表題
	    					.setMessage("Delete this [History] \nAre you sure?")
	    					// Yes処理
	    					.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
	    						public void onClick(DialogInterface dialog, int whichButton){
	    							DatabaseHelper2 dbHelper2 = new DatabaseHelper2(History.this);
	    							SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
	    							// Only one history row with that word and day goes, as only one list row does.
	    							String hisday = item.replaceAll(".*\n", "");
	    							String hisword = item.replaceAll("\n.*", "");
	    							adapter.remove(item);
	    							// The subquery picks one rowid among rows with that word and
	    							// day, so limit 1 keeps duplicates apart from the pressed one.
	    							db2.delete("his", "rowid = (select rowid from his where hisdata = ? and hisday = ? limit 1)", new String[]{hisword, hisday});
								
	    							Cursor c = db2.rawQuery("select * from his;",null);
	    							int result = c.getCount();
	    							c.close();
								
	    							db2.close();
								
	    							TextView textview1 = (TextView)findViewById(R.id.textview1);
	    							if(result == 0){
	    								textview1.setText("# " + result + " [History]\n");
	    							}
	    							else{
	    								textview1.setText("# " + result + " [History]\nTap : To [Search] , LongTap : Delete a [History]");
	    							}
	    							Toast.makeText(History.this, "Deleted a [History]\n\n" + hisword, Toast.LENGTH_LONG).show();
	    						}
	    					})
	    					.setNegativeButton("No", new DialogInterface.OnClickListener(){
	    						public void onClick(DialogInterface dialog, int whichButton){
								
	    						}
	    					})
	    					.show();
	    				//スクロール位置を元に戻す
	    				listView.setSelectionFromTop(topPosition, topPositionY);

	    				// Returning true consumes the long press, so releasing it does not also tap the row.
	    				return true;
	    			}
	    		});
	    	}
    	}catch(SQLException e){
	    	// A failing query shows a toast instead of the list.
	    	Toast.makeText(this, "Error case", Toast.LENGTH_LONG).show();
	    }
	}
	
	//Dialog処理「全hisデータ削除の為」
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
		if(id == R.id.imagebutton1){
        	showDialog(0);
        }
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
 
    	Dialog dialog = null;
 
    	switch(id){
    		case 0:
    			// setCancelable(false) means only Yes or No closes this dialog.
    			dialog = new AlertDialog.Builder(this)
    				.setIcon(R.drawable.ic_caution)	//アラートアイコン
        	        .setTitle("Caution")					//表題
        	        .setMessage("Delete all [History] \nAre you sure?")
        	        .setCancelable(false)
        	        //Yesの場合：削除処理（データベースと連動）
        	        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
        	        	@Override
        	        	public void onClick(DialogInterface dialog, int id){
        	        		TextView textview1 = (TextView)findViewById(R.id.textview1);
        	        		textview1.setText("# 0 [History]\n");
        	        		Toast.makeText(History.this, "Deleted All [History]", Toast.LENGTH_LONG).show();
        	        		
        	        		//データベース削除処理
        	        		DatabaseHelper2 dbHelper2 = new DatabaseHelper2(History.this);
        	        		SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
        	        		// A null where clause clears every row of his.
        	        		db2.delete("his", null,null);
        	        		db2.close();
        	        		
        	        		// setAdapter(null) empties the list view to match the empty table.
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
