package jp.callevex.fr_ja_en_dic;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The dictionary: table tb (eng, jpn, jpny, jpnh, id), where id holds the French word, filled on
 * creation from the tab-separated asset dic.txt, one entry a line in the table's column order.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	
	private final Context context;
	
	public DatabaseHelper(Context context){
		// onCreate runs only when dic.db does not exist yet, so a changed dic.txt reaches only a
		// new install while the version stays 1.
		super(context, "dic.db", null, 1);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL("create table tb (eng text, jpn text, jpny text, jpnh text, id text);");
		String[] columns = {"eng", "jpn", "jpny", "jpnh", "id"};
		try{
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(context.getAssets().open("dic.txt"), "UTF-8"));
			String line;
			while((line = reader.readLine()) != null){
				// split drops trailing empty strings, so a line ending in an empty field gives
				// fewer than five fields and fields[n] throws ArrayIndexOutOfBoundsException.
				String[] fields = line.split("\t");
				ContentValues values = new ContentValues();
				for(int n = 0; n < columns.length; n++){
					values.put(columns[n], fields[n]);
				}
				db.insert("tb", null, values);
			}
			reader.close();
		}catch(IOException e){
			// onCreate cannot throw IOException, so a missing or unreadable asset surfaces
			// unchecked and the first open of the database fails.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	}
}
