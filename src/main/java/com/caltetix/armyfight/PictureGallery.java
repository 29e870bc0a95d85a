/*
 * Full-screen gallery of the picture drawables, with buttons that set the selected picture as
 * wallpaper, share it, save it to storage, or rate the app. onCreate collects the drawable IDs,
 * loads a banner ad, computes the screen scale and then builds the gallery. The scale must be set
 * before initGallery, because the adapter copies it when it is constructed. The gallery's
 * listeners write the current position into the tags of the wallpaper, share and save buttons, and
 * each of those handlers reads the tag back to index picPuzzleIds.
 */
package com.caltetix.armyfight;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class PictureGallery extends Activity {
	private float scalex;
	private float scaley;
	private AdView ad;
	private LinearLayout lladlayer;
	public LinearLayout llToolbar;	
	int pageMode = 0;
	int GameLevel = 0;
	/**
	 * Sized for 100 names; only the first GameLevel slots are filled, and the rest stay 0.
	 */
	int[] picPuzzleIds = new int[GameXMLConfig.GameLevel];
	
	private void alert(String pAlertText) {
		Toast toast = Toast.makeText(this,pAlertText,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	private void initGallery() {
		final ImageButton btnSetWP = (ImageButton) findViewById(R.id.ibSetWP);
		// A tag of 0 makes the first picture the target before the user picks one.
		btnSetWP.setTag(0);
		
		btnSetWP.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					int iSelected=0;
					
					// Tags are set as Integer positions, so toString and parseInt give back the
					// position.
					if (v.getTag()!=null)
						iSelected = Integer.parseInt(v.getTag().toString());
					// Decodes the full resource bitmap. If setting the wallpaper throws an
					// IOException, it is only printed and the success alert is skipped.
					getApplicationContext().setWallpaper(
							BitmapFactory.decodeResource(getResources(), picPuzzleIds[iSelected]));
					alert(getString(R.string.alertsetwallpapersecc));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		

		
    final ImageButton btnShare = (ImageButton) findViewById(R.id.ibShare);
    btnShare.setTag(0);
    btnShare.setOnClickListener(
    		new OnClickListener() {
    			public void onClick(View v) {
    				int iSelected=0;
    				if (v.getTag()!=null)
    					iSelected = Integer.parseInt(v.getTag().toString());
    				// Shares the selected picture by its resource ID, then records a share event
    				// for analytics.
    				CCBaseUtils.sendShare(picPuzzleIds[iSelected]);
    				MobclickAgent.onEvent(PictureGallery.this, "ShareCount");  
    			}
    		});	
    
    final ImageButton btnRate = (ImageButton) findViewById(R.id.ibRate);
    // The rate button needs no tag because it does not depend on the selected picture.
    btnRate.setOnClickListener(
    		new OnClickListener() {
    			public void onClick(View v) {
    				CCBaseUtils.openMarket();
    				MobclickAgent.onEvent(PictureGallery.this, "Rate");  
    			}
    		});	
    
    final ImageButton btnSavesd = (ImageButton) findViewById(R.id.ibSave);
    btnSavesd.setTag(0);
    btnSavesd.setOnClickListener(
    		new OnClickListener() {
    			public void onClick(View v) {
    			
    				int iSelected=0;
    				if (v.getTag()!=null)
    					iSelected = Integer.parseInt(v.getTag().toString());
    				
    				String fn = CCBaseUtils.SaveSDCard(picPuzzleIds[iSelected], PictureGallery.this);
    				// An empty file name means the save failed; otherwise the file is scanned so it
    				// shows in media apps, and its name goes into the message.
    				if (TextUtils.isEmpty(fn))
        				alert(getResources().getString(R.string.savefail));
    				else
    				{
        				CCBaseUtils.MediaFileScan(PictureGallery.this,fn);
        				alert(getResources().getString(R.string.saveOK).replace("{sdcardfn}", fn));

    				}
    			}
    		});
    	

		PicGalleryAdapter adapter = new PicGalleryAdapter(this);		
		GalleryFlow galleryFlow = (GalleryFlow) findViewById(R.id.galleryView);
		galleryFlow.setAdapter(adapter);
		

		// Selection and click both update all three tags, so the buttons act on the same picture.
		galleryFlow.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				btnSavesd.setTag(position);
				btnShare.setTag(position);
				btnSetWP.setTag(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		galleryFlow.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				btnSavesd.setTag(position);
				btnShare.setTag(position);
				btnSetWP.setTag(position);
				
			}
		});
		
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.picgallery);
		
		GlobalInfo.setContext(this);
		
		// Looks up drawables named picName followed by 1 to 100 and packs the IDs it finds at the
		// front of the array. For example, if only numbers 1, 2 and 4 exist, slots 0 to 2 get
		// their IDs and count ends at 3, because getIdentifier returns 0 for a missing name.
		int i = 0;
		int count=0;
		for (i=0;i<picPuzzleIds.length;i++)
    	{	
    		int iID=0;
    		iID= getResources().getIdentifier(GlobalInfo.picName+String.valueOf(i+1),"drawable", getPackageName());
    		
    		if (iID>0)
    		{
    			picPuzzleIds[count]=iID;
    			count++;
    		}		
    	}
		
		lladlayer = (LinearLayout) this.findViewById(R.id.lladlayer);
		
		lladlayer.setVisibility(View.VISIBLE);
		ad = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_ID");
		lladlayer.addView(ad);
		 AdRequest adRequest = new AdRequest();
		    ad.loadAd(adRequest);	
		    
		    
		// The adapter reports this count, so it asks only for filled slots.
		GameLevel = count;
		  initScreen();

		initGallery();
	}
	
	private void initScreen() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Scales against a 480 by 800 reference; a 720 by 1280 screen gives 1.5 and 1.6.
		scalex = (float) screenWidth / 480;
		scaley = (float) screenHeight / 800;
		
	}	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
         MobclickAgent.onResume(this);
	}	

	/**
	 * Reads the outer activity's picPuzzleIds and GameLevel directly, so it must be created after
	 * onCreate fills them.
	 */
	class PicGalleryAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private int pixels;
		private float scalex;
		private float scaley;
		private PictureGallery mGameGallery;

		public PicGalleryAdapter(Context context) {
			this.mContext = context;
			// The Context must be the PictureGallery itself. The scales are copied here, so later
			// changes to the activity's values are not seen.
			this.mGameGallery = (PictureGallery) context;
			this.scalex = mGameGallery.scalex;
			this.scaley = mGameGallery.scaley;
			Log.i("GalleryAdapter", "scalex is" + scalex);
			Log.i("GalleryAdapter", "scaley is" + scaley);
			this.mInflater = LayoutInflater.from(context);
			
			float minGrid = 90.0f;
			float scale = context.getResources().getDisplayMetrics().density;
			// Converts 90 density-independent pixels to pixels and rounds; at density 2.0 the
			// result is 180.
			pixels = (int) (minGrid * scale + 0.5f);

		}

		public int getCount() {
			return GameLevel;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Halves the scale for each step away from the center and ignores focused: offset 0 gives
		 * 1, offset 1 or -1 gives 0.5, and offset 2 gives 0.25.
		 */
		public float getScale(boolean focused, int offset) {
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new ImageView on each call instead of reusing convertView.
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(picPuzzleIds[position]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Both sides use scaley, which keeps a 2:3 shape; at scaley 1.6 the view is 640 by
			// 960.
			int iWidth = (int)(scaley * 400.0); 
		    int iHeight = (int)(scaley * 600.0);
		    Gallery.LayoutParams params = new Gallery.LayoutParams(
					iWidth, iHeight);
			iv.setLayoutParams(params);
			iv.setTag(position);

			return iv;
		}
	}

}
