/*
 * Settings screen that edits vibration, sound and board size, then saves them through
 * GameXMLConfig. onCreate copies the stored values into the static fields. The two toggle buttons
 * and the seek bar change only those fields and their own views. Nothing reaches GameXMLConfig
 * until Save is tapped, and the next onCreate reloads from it, so edits left unsaved are dropped.
 * The Back button and the Back key both leave the screen, but only the button starts GameEnterAct
 * first.
 */
package com.caltetix.armyfight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class CCOptionActivity extends Activity {

    /**
     * Static, so these values outlive the activity instance and are overwritten on every onCreate.
     */
    private static boolean isVibOn; 
    private static boolean isSoundOn;   
    /**
     * Board side length; the seek bar maps progress p to side 3 + p.
     */
    private static int Matrix = 3;
   
    private TextView m_tvRows;
    
	//提示信息
	private void DisplayMsg(String msg)
	{
		// A short toast centred on screen, used here to confirm a save.
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	} 
	
    private ImageButton m_ibtnVib;
    private ImageButton m_ibtnSound;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws, which is
        // why the window setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			 		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.g_setting);

		isVibOn = GameXMLConfig.getVibrationMode();
		isSoundOn = GameXMLConfig.getSoundMode();
		Matrix = GameXMLConfig.getGameMatrix();

		// Loaded from the app's assets; the same face is applied to the size readout and to its
		// label.
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

		m_tvRows = (TextView) this.findViewById(R.id.tvRowsText);
		m_tvRows.setTypeface(fontFace); 
	
		TextView tit = (TextView) this.findViewById(R.id.tv_MatrixLabel);
		tit.setTypeface(fontFace); 
		
		 m_ibtnVib = (ImageButton)findViewById(R.id.btnVib);  
		 m_ibtnVib.setImageResource(isVibOn ? R.drawable.btn_vib_on : R.drawable.btn_vib_off);
		 m_ibtnVib.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {		 		   
				 // Each tap flips the flag and swaps the icon, so the image always matches the
				 // current flag.
				 isVibOn = !isVibOn;
		         m_ibtnVib.setImageResource(isVibOn ? R.drawable.btn_vib_on : R.drawable.btn_vib_off); 
		} }); 
		 m_ibtnSound = (ImageButton)findViewById(R.id.btnSound);  
		 m_ibtnSound.setImageResource(isSoundOn ? R.drawable.btn_sound_on : R.drawable.btn_sound_off);
		 m_ibtnSound.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {		 		   
				 isSoundOn = !isSoundOn;
				 m_ibtnSound.setImageResource(isSoundOn ? R.drawable.btn_sound_on : R.drawable.btn_sound_off);
		} }); 
		                                     
		ImageButton ibSave = (ImageButton)findViewById(R.id.btnSetSave);
		ibSave.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {  
	        	// Writes all three values, including the size last set by the seek bar, then shows
	        	// the confirmation string.
	        	GameXMLConfig.setVibrationMode(isVibOn); 
	        	GameXMLConfig.setSoundMode(isSoundOn);
	        	GameXMLConfig.setGameMatrix(Matrix);
	        	String str_save_ok = CCOptionActivity.this.getString(R.string.ok_save_conf);
	        	DisplayMsg(str_save_ok);
	        }
	    });
		
		ImageButton ibtnBack = (ImageButton)findViewById(R.id.btnSetBack);
		ibtnBack.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) { 	
	        	// Explicit intent back to GameEnterAct; finishing afterwards removes this screen
	        	// from the back stack.
	        	Intent intent = new Intent();
	        	intent.setClass(CCOptionActivity.this, GameEnterAct.class);
	        	startActivity(intent);
	        	CCOptionActivity.this.finish();
	        }	    
		});
        
    SeekBar sb = (SeekBar)this.findViewById(R.id.rowsSeekBar);  
    // The listener is attached first, so the initial progress also sets m_tvRows; at progress 0
    // the layout's text already reads 3x3.
    sb.setOnSeekBarChangeListener(new SeekBarChangeListener()); 
    // Once the max is set, progress runs 0 to 13, covering 3x3 up to 16x16; for example, a stored
    // size of 5 gives progress 2.
    sb.setProgress(Matrix-3);
    sb.setMax(13);
  }      
  
  
  class ColsSeekBarChangeListener implements OnSeekBarChangeListener
  {        
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
      } 
      
      public void onStartTrackingTouch(SeekBar seekBar) { 
      }

      public void onStopTrackingTouch(SeekBar seekBar) { 
      } 
  }  

  class SeekBarChangeListener implements OnSeekBarChangeListener
  {        
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {              
    	  // Progress 4 gives 7 and the readout 7x7; Matrix is updated on every change, whether it
    	  // comes from the user or from setProgress.
    	  int mt = 3 + progress;
    	  String count = Integer.toString(mt);
    	  m_tvRows.setText(count + "x" + count);
    	  Matrix = mt;
      } 
      
      public void onStartTrackingTouch(SeekBar seekBar) { 
      }

      public void onStopTrackingTouch(SeekBar seekBar) { 
      } 
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first event of a Back press finishes the screen, not its auto-repeats; super
      // still runs for every key.
      if (keyCode == KeyEvent.KEYCODE_BACK
              && event.getRepeatCount() == 0) {
          finish();
      }
      return super.onKeyDown(keyCode, event);      
  }
  
	public void onResume() {
		super.onResume();
		// The paired MobclickAgent calls in onResume and onPause mark the span when the screen is
		// in the foreground, for the analytics library.
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
    @Override
    public void onRestart() {
        super.onRestart();
    }	
}
