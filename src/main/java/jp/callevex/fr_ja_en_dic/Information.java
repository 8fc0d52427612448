/*
 * Shows the information screen with a banner ad and a button that opens the store page for the
 * package id set in onClick.
 */
package jp.callevex.fr_ja_en_dic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;

public class Information extends Activity implements View.OnClickListener{
	
	private ADG adg;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		
		//AD Generation
		LinearLayout ad_container = (LinearLayout)findViewById(R.id.ad_container);
        adg = new ADG(this);
        adg.setLocationId("24657");
        adg.setAdFrameSize(ADG.AdFrameSize.SP);
        ad_container.addView(adg);
		
		View imgbtn1 = findViewById(R.id.imagebutton1);
		imgbtn1.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
    	//Googleplayアクティビティ
		if(id == R.id.imagebutton1){
			final String googleplaypackage = "jp.example.com_fr_ja_en";
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + googleplaypackage);
 			
			// ACTION_VIEW on an https address lets the system pick the handler, such as the store
			// app or a browser.
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
			}
	}
}
