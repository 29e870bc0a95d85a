/*
 * Full-screen level picker. onCreate reads the saved score, collects the drawables named xet1,
 * xet2 and onward up to GameXMLConfig.GameLevel, and packs the ids it finds at the front of
 * picPuzzleIds. Both the score and the ids must be filled before the adapter is set, since the
 * adapter reads them for its count and thumbnails. Positions up to userScore.finishLevel show at
 * full opacity; later ones are dimmed under a lock icon. Tapping an unlocked cell starts CCMainAct
 * with GameType 2 and a 1-based level number, then closes the picker.
 */
package com.caltetix.armyfight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class CCLevelGridAct extends Activity {
    /**
     * Sized for the largest possible number of levels; only the first GameLevel entries are
     * filled.
     */
    int[] picPuzzleIds = new int[GameXMLConfig.GameLevel];
    /**
     * Number of level images actually found, used as the grid's item count.
     */
    int GameLevel = 0;
    CCScoreUtil userScore;

    int pageMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        userScore = GameXMLConfig.readUserScore();
        Log.d("userScore", "userScore finish level: " + userScore.finishLevel);
        // init picture array
        int j = 0;
        for (int i = 0; i < picPuzzleIds.length; i++) {
            final int picIds = getResources().getIdentifier("xet" + String.valueOf(i + 1), "drawable", getPackageName());
            // getIdentifier returns 0 for a missing name, which is skipped; j grows only on a hit,
            // so if xet2 were absent, xet3 would sit at index 1 and be offered as level 2.
            if (picIds > 0) {
                picPuzzleIds[j] = picIds;
                j++;
            }
        }
        GameLevel = j;
        setContentView(R.layout.levelgrid);
        GridView picGridView = (GridView) findViewById(R.id.picGridView);
        picGridView.setAdapter(new GridViewBaseAdapter(this));
        picGridView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class GridViewBaseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private DisplayMetrics displayMetrics;

        public GridViewBaseAdapter(Context con) {
            context = con;
            mInflater = LayoutInflater.from(con);
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        @Override
        public int getCount() {
            return GameLevel;
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            GridViewHolder mHolder = null;
            // Recycled cells keep their holder in the view tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                mHolder = new GridViewHolder();
                convertView = mInflater.inflate(R.layout.griditem, null);
                mHolder.picImgView = (ImageView) convertView.findViewById(R.id.iv_gridItem);
                mHolder.lockImgView = (ImageView) convertView.findViewById(R.id.ivGridItemForbidden);
                convertView.setTag(mHolder);
            } else {
                mHolder = (GridViewHolder) convertView.getTag();
            }
            Log.d("userScore", "pos : " + pos);

            // Both branches set alpha and lock visibility every time, because a recycled cell may
            // still carry the other state; with finishLevel 2, positions 0, 1 and 2 are unlocked.
            // Alpha 255 is opaque and 100 is about 39%.
            if(pos<=userScore.finishLevel){
            	mHolder.picImgView.setAlpha(255);
            	mHolder.lockImgView.setVisibility(View.GONE);
            }else{
                mHolder.picImgView.setAlpha(100);
            	mHolder.lockImgView.setVisibility(View.VISIBLE);
            }
            
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 6;// 宽高均缩小为原来的1/6
            // The thumbnail is decoded again on every getView call, including for recycled cells;
            // nothing is cached.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), picPuzzleIds[pos], opt);

            // Caps each thumbnail at a third of the screen width; with adjustViewBounds the height
            // follows the bitmap's aspect ratio.
            mHolder.picImgView.setMaxWidth(displayMetrics.widthPixels / 3);
            mHolder.picImgView.setAdjustViewBounds(true);
            mHolder.picImgView.setImageBitmap(b);

            return convertView;
        }
    }

    final static class GridViewHolder {
        public ImageView picImgView;
        public ImageView lockImgView;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> aview, View view, int pos, long id) {
            // Taps on locked cells do nothing. The level extra is pos + 1, and finish() takes the
            // picker off the back stack so Back does not return to it.
            if(pos<=userScore.finishLevel){
                Intent intent = new Intent(CCLevelGridAct.this, CCMainAct.class);
                intent.putExtra("GameType", 2);
                intent.putExtra("level", (pos+1));
                startActivity(intent);
                finish();
            }
        }
    }
}
