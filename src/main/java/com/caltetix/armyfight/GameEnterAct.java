/*
 * Shows the full-screen start menu. It loads a banner ad, prepares the shared settings store and
 * registers itself for the selection, item-click and center-click events of a circular menu. Item
 * clicks open settings, the game, the picture gallery or a market search, and a center click opens
 * the level grid. The back key ends the whole process, and resume and pause are passed on to the
 * analytics agent.
 */
package com.caltetix.armyfight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.caltetix.CircleLayout.CircleLayout;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

public class GameEnterAct extends Activity  implements CircleLayout.OnItemSelectedListener,
CircleLayout.OnItemClickListener,CircleLayout.OnCenterClickListener {

	private AdView ad;
	private RelativeLayout rladlayer; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, because Android
		// rejects the request after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.logo);

		rladlayer = (RelativeLayout) this.findViewById(R.id.rladlayer);
		// admob
		
		rladlayer.setVisibility(View.VISIBLE);
		ad = new AdView(this, AdSize.BANNER, GlobalInfo.AdmobId);
		rladlayer.addView(ad);
		
		AdRequest adRequest = new AdRequest();
		    ad.loadAd(adRequest);	
		    

		// Must run before any GameXMLConfig getter or setter, because it stores the Context and
		// creates the preferences and editor those methods use.
		GameXMLConfig.initialize(this);
		MobclickAgent.updateOnlineConfig(this);
		CircleLayout circleMenu = (CircleLayout) findViewById(R.id.main_circle_layout);
		circleMenu.setOnItemSelectedListener(this);
		circleMenu.setOnItemClickListener(this);
		circleMenu.setOnCenterClickListener(this);		

	}

	/**
	 * Selection changes need no action here; only clicks and the center tap navigate.
	 */
	public void onItemSelected(View view, int position, long id, String name) {
	}

	public void onItemClick(View view, int position, long id, String name) {
		Intent intent;
		// The choice is made by the clicked view's ID, so the menu item views must carry these
		// IDs; any other ID does nothing.
		switch (view.getId()) {
		case R.id.m_setting:
			Intent settingIntent = new Intent(this, CCOptionActivity.class);
			startActivity(settingIntent);   
			// Only the settings choice closes this screen, so the entry screen is not left
			// underneath the settings screen.
			finish();
			break;
		case R.id.m_resume:
			Intent resumeIntent = new Intent(this, CCMainAct.class);
			startActivity(resumeIntent);
			break;
		case R.id.m_gallery:
			intent = new Intent(GameEnterAct.this, PictureGallery.class);
			startActivity(intent);
			break;
		case R.id.m_more:
			Intent moreIntent = new Intent(
					android.content.Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:samplepublisher"));
			startActivity(moreIntent);
			break;

		}
		
	}

	public void onCenterClick() {
		Intent puzzleIntent = new Intent(GameEnterAct.this,CCLevelGridAct.class);
		startActivity(puzzleIntent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero limits this to the first back event and ignores the auto-repeats
		// sent while the key is held.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Stop the activity
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		// Other keys, and repeated back events, get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
         MobclickAgent.onResume(this);
         
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
}
