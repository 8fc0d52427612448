/*
 * Main menu: shows a banner, preloads a full-screen interstitial ad, counts launches in the
 * default SharedPreferences, and opens Search, Favorites, History or Information from four
 * buttons. The interstitial listener records a successful load as Interstitial_Loaded = 1. Back
 * opens the exit dialog, whose Yes shows the interstitial when that flag is 1 and finishes once it
 * is closed, or finishes at once otherwise. START counts launches, and a review prompt appears on
 * every third launch until its Yes sets END to 1. onStart and onStop report the activity to Google
 * Analytics through EasyTracker.
 */
package jp.callevex.fr_ja_en_dic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

public class MainActivity extends Activity implements View.OnClickListener{
	
	private ADG adg;
	private ADGInterstitial adgInterstitial = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //AD Generation
        LinearLayout ad_container = (LinearLayout)findViewById(R.id.ad_container);
        adg = new ADG(this);
        adg.setLocationId("24657");
        adg.setAdFrameSize(ADG.AdFrameSize.SP);
        ad_container.addView(adg);
        
        //インタースティシャル
        if(adgInterstitial == null){
            // Preloading here lets the exit dialog show the ad without waiting for it to load.
            adgInterstitial = new ADGInterstitial(this);
            adgInterstitial.setLocationId("24656");
            adgInterstitial.setBackgroundType(4);
            adgInterstitial.setCloseButtonType(4);
            adgInterstitial.preload();
        }
        adgInterstitial.setAdListener(new ADGInterstitialListener(){
            // 広告の読み込み成功
            public void onReceiveAd(){
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                // The flag is kept in preferences, so it outlives this activity; the exit dialog
                // reads it and resets it to 0 on either branch.
                sp.edit().putInt("Interstitial_Loaded", 1).commit();
            }
            
            // 広告の読み込み失敗
            public void onFailedToReceiveAd(){
            }
            
            // 全画面広告が閉じられた
            public void onCloseInterstitial(){
            	// Closing the ad finishes the activity, so exiting waits for the user to close it.
            	finish();
            }
        });
        
        //MainActivity起動オンリーカウント。ユーザーインプット検索ごとのカウントではない。
        //あくまで[起動回数]
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // START defaults to 0, so the first launch stores 1.
        int s = sp.getInt("START",0);
        sp.edit().putInt("START",(s + 1)).commit();
        
        //「☆☆☆☆☆を５つ付けてもらう＆+1」のようなフレーズを表示
        s = sp.getInt("START",0);
        int e = sp.getInt("END",0);
        //3回起動ごと、まだ評価ページを開いていない場合のみ
        if((s % 3 == 0) && (e == 0)){
        	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
  			dialog.setTitle("Thanks for using!!");
  			dialog.setMessage("Could you follow me?\n\n1.Tap [g+1] button\n2.Review ★★★★★\n\nThank you");
  			//Yesの描写
  			dialog.setPositiveButton("Yes,now", new DialogInterface.OnClickListener() {
  				@Override
  				public void onClick(DialogInterface dialog, int which) {
  					//プレイストアの準備
  					final String googleplaypackage = "jp.example.fr_ja_en_dic";
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + googleplaypackage);
         			//起動
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(i);
			        //起動後は二度と出現しないようにする
		        	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		        	// Once END is 1 the every-third-launch prompt never shows again.
		        	sp.edit().putInt("END",1).commit();
  				}
  			});
  			//Noの描写
  			dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
  				@Override
  				public void onClick(DialogInterface dialog, int which) {
  					//何もしない
  				}
  			});
        	dialog.show();
        }
        
        //[SEARCH][FAV][HIS][INFO]
        View imgbtn1 = findViewById(R.id.imagebutton1);
		imgbtn1.setOnClickListener(this);
		View imgbtn2 = findViewById(R.id.imagebutton2);
		imgbtn2.setOnClickListener(this);
		View imgbtn3 = findViewById(R.id.imagebutton3);
		imgbtn3.setOnClickListener(this);
		View imgbtn4 = findViewById(R.id.imagebutton4);
		imgbtn4.setOnClickListener(this);
    }
	
	//GoogleAnalyticsでアクティビティの開始・終了を記録する
	@Override
	public void onStart(){
		super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop(){
	    EasyTracker.getInstance(this).activityStop(this);
	    
		// The interstitial is dismissed whenever the activity stops, before the superclass runs.
		adgInterstitial.dismiss();
		super.onStop();

	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
    	//Searchアクティビティ
		if(id == R.id.imagebutton1){
    		Intent i1 = new Intent(this,Search.class);
    		startActivity(i1);
    	}
    	
    	//Favoritesアクティビティ
		else if(id == R.id.imagebutton2){
			Intent i2 = new Intent(this,Favorites.class);
			startActivity(i2);
    	}
    	
    	//Historyアクティビティ
		else if(id == R.id.imagebutton3){
			Intent i3 = new Intent(this,History.class);
			startActivity(i3);
    	}
    	
    	//Informationアクティビティ
		else if(id == R.id.imagebutton4){
			Intent i4 = new Intent(this,Information.class);
			startActivity(i4);
    	}
	}
	//backkeyで終了確認ダイアログを出す
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks Back as handled, so the activity stays open until the exit dialog
		// decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	showDialog(0);
        	return true;
	    }
		return false;
	}
			
	@Override
	public Dialog onCreateDialog(int id) {
 
    	Dialog dialog = null;
 
    	switch(id){
    		case 0:
    			dialog = new AlertDialog.Builder(this)
    				.setIcon(R.drawable.ic_caution)	//アラートアイコン
        	        .setTitle("Caution")					//表題
        	        .setMessage("Close this App. Are you sure?")
        	        .setCancelable(false)
        	        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
        	        	@Override
        	        	public void onClick(DialogInterface dialog, int id){
        	        		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        	        		//インタースティシャルが読み込まれている場合は表示し、閉じられたら終了する
        	        		if(sp.getInt("Interstitial_Loaded", 0) == 1){
        	        			Log.d("Interstitial", "Loaded");
        	        			//スイッチの変更
        	        			sp.edit().putInt("Interstitial_Loaded",0).commit();
        	        			//インタースティシャル発動
        	        			adgInterstitial.show();
        	        		}else{
        	        			Log.d("Interstitial", "Not Load");
        	        			//スイッチの変更
        	        			sp.edit().putInt("Interstitial_Loaded",0).commit();
        	        			finish();
        	        		}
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
