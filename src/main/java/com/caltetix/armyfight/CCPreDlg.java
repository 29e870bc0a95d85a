/*
 * Untitled dialog that previews a picture with a line of text. It is sized to 80% of the screen
 * width and is 48 pixels taller than it is wide. Callers fill it through setImageResources and
 * setTextInfo. A tap anywhere on the content, or a cancel, dismisses it.
 */
package com.caltetix.armyfight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class CCPreDlg extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	public CCPreDlg(Context context) {
		super(context);

		this.context =context;
		// Must come before setContentView below, or the window rejects the feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a screen 1080 pixels wide, this gives a dialog of 864 by 912.
        int dialogWidth = (int) (dm.widthPixels * 0.8);
        int dialogHeight = dialogWidth + 48;        

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
		LayoutInflater inflater = getLayoutInflater();         
        View layout = inflater.inflate(R.layout.picpreview,null); 

		this.tvViewCount = (TextView)layout.findViewById(R.id.tvViewCount);
		this.imgViewPic = (ImageView)layout.findViewById(R.id.ivPic);
        // The whole inflated layout is the click target, so a tap anywhere on it reaches onClick
        // and dismisses.
        layout.setOnClickListener(this); 
        
        setContentView(layout,lp); 
        this.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				CCPreDlg.this.dismiss();
			} });
	}
	
	private ImageView imgViewPic;
	private TextView tvViewCount;
	
	@Override
	public void onClick(View v) {
		this.dismiss();
	}
	
	public void setImageResources(int rs)
	{
		// Set as the background, so the drawable is stretched to the view's bounds.
		this.imgViewPic.setBackgroundResource(rs);
	}
	
	public void setTextInfo(String info)
	{
		this.tvViewCount.setText(info);
	}
	
}
