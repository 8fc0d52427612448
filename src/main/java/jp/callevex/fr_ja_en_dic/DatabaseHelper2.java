package jp.callevex.fr_ja_en_dic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's own data: search history in his (hisdata, hisday) and favorites in fav (favdata).
 */
public class DatabaseHelper2 extends SQLiteOpenHelper{
	
	public DatabaseHelper2(Context context){
		super(context, "his_fav.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL("create table his (hisdata text, hisday text);");
		// No key or unique constraint, so the table itself accepts a favorite twice.
		db.execSQL("create table fav (favdata text);");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	}
}
