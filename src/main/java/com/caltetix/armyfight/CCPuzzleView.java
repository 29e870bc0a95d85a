/*
 * Custom view for a picture-swap puzzle: Init scales a picture to the view, cuts it into a grid
 * sized by PuzzleLogic and shuffles the tiles. A tile is picked on touch-down and drawn following
 * the finger on move. On release it is swapped with the tile under the finger, counting one move.
 * The board is solved when each list position holds the tile cut from that cell; the listener then
 * gets OnGameOver, otherwise OnMove and OnActionUp. setGameLogic must be called before Init, and
 * pause draws a dimmed overlay that the next touch removes.
 */
package com.caltetix.armyfight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CCPuzzleView extends View {

	private static final String TAG = "JigsawView";

	private Bitmap bitmap;
	private List<ImagePiece> pieces;
	/**
	 * Seeded once per class load from uptime and shared by every instance.
	 */
	private static Random random = new Random(SystemClock.uptimeMillis());
	private int cellWidth;
	private int cellHeight;

	private Context m_ctx = null;
	
	public boolean isDrawIndex = true;     // 是否绘图
	
	/**
	 * Finger offset from the touch-down point; when both are zero, no drag is drawn.
	 */
	private float vRelX;                   // 相对移动的坐标
	private float vRelY;
	
	private PuzzleLogic logic;              // 游戏逻辑层
	private OnGameListener _OnGameListener; // 游戏回调接口
	
	/**
	 * Touch-down point in view pixels, the origin for the drag offset.
	 */
	private int oldX;
	private int oldY;
	
	public CCPuzzleView(Context context) {
		this(context, null);
		m_ctx = context;
	}

	public CCPuzzleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Counts releases on the board since the last Init.
	 */
	private int moves = 0;
	private int cols = 0; 
	private int rows = 0;         // 行列, 拼图块大小
	public boolean isGameOver = false; // 游戏结束标志

    private boolean  isMoving = false;
	/**
	 * Grid cell of the tile picked on touch-down, kept in range by clamping.
	 */
	private int      selectedPieceY = 0;
	private int      selectedPieceX = 0; 
 
	/**
	 * 回调接口
	 */
	public interface OnGameListener {
		/**
		 * Sent on each touch-down, before the tile is picked.
		 */
		void OnActionDown();
		/**
		 * Sent with true after a release that did not end the game.
		 */
		void OnActionUp(boolean access);
		void OnMove(int moveCounter);        // 移动一次
		void OnGameOver(int moveCounter);    // 游戏结束
	}

	public PuzzleLogic getGameLogic() {
		return logic;
	}

	public CCPuzzleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
		
		isPause = false;
		blankPaint = new Paint();
		blankPaint.setAntiAlias(true);
		blankPaint.setColor(Color.BLACK);
		blankPaint.setAlpha(204);
		strPauseText = "Pause";
		pausePaintText = new Paint();
		pausePaintText.setAntiAlias(true);
		pausePaintText.setColor(Color.WHITE);
		
		strIndexText = "";
		indexPaint = new Paint();
		indexPaint.setAntiAlias(true);
		indexPaint.setColor(Color.WHITE);
	}
	
	Paint paint;		
	
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Before Init, rows and cols are zero, so nothing is drawn and the tile list is never
		// read.
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				Rect r = new Rect(cellWidth * col, cellHeight * row,
						cellWidth * col + cellWidth, cellHeight * row + cellHeight);
				// Uses cols * row + col as the index, as touch handling does.
				canvas.drawBitmap(pieces.get(cols * row + col).bitmap, null, r, paint);
			}
		}
		// The dragged tile is drawn a second time over the grid, at its cell plus the finger
		// offset, while its copy in the cell stays visible.
		if (vRelX != 0 || vRelY != 0)  
		{
			int toX = (int)(selectedPieceX * cellWidth + vRelX);
			int toY = (int)(selectedPieceY * cellHeight + vRelY);
			Rect r = new Rect(toX,toY,toX + cellWidth,toY+ cellHeight);
			canvas.drawBitmap(pieces.get(selectedPieceY * cols + selectedPieceX).bitmap, null, r, paint);
		}		
		
		if (isPause) {
			// The backdrop dims the whole board behind the pause text.
			Rect rect = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawRect(rect, blankPaint);
			// Text height is a tenth of the view width.
			pausePaintText.setTextSize(getWidth() / 10);
			canvas.drawText(strPauseText, (getWidth() / 2 - pausePaintText
					.measureText(strPauseText))
					/ 2, (getHeight() - getWidth() / 10) / 2, pausePaintText);
		}
	}

	public boolean isPause;
	private Paint blankPaint;
	private String strPauseText;
	private Paint pausePaintText;
	
	private String strIndexText;
	private Paint indexPaint;
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Super runs first, so its result can be returned when no logic is set.
		boolean flag = super.onTouchEvent(event);
		if (logic == null)
			return flag;
		
		// A touch while paused only resumes; returning false from the down event means the rest of
		// that gesture is not delivered here.
		if (isPause) {
			isPause = false;
			invalidate();
			return false;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		{	
			if (null != _OnGameListener)
				_OnGameListener.OnActionDown();
						
			oldX = (int) event.getX();
       	 	oldY = (int) event.getY();
			
            // Converts the touch point to a grid cell; this is the tile the user picked up. A
            // touch in the undrawn pixels past the last row or column picks the tile beside them.
            int i = (int) (event.getY() / cellHeight);
        	int j = (int) (event.getX() / cellWidth);  
       	 	selectedPieceY = Math.min(i, rows - 1);
       	 	selectedPieceX = Math.min(j, cols - 1);   
		}
            break;
		case MotionEvent.ACTION_MOVE:
			// Offset from the down point, redrawn on each move event.
			vRelX = event.getX() - oldX;
       	 	vRelY = event.getY() - oldY;
       	 	invalidate();
            break;
		case MotionEvent.ACTION_UP:        // 放开时移动图块
		{	
			int i = (int) (event.getY() / cellHeight);// 那个格子,根据Y计算行号
			int j = (int) (event.getX() / cellWidth);// 根据X计算列号
			
			int index1 = cols * i + j;
			// A release outside the board's rows and columns moves nothing.
			if (i >= 0 && i < rows && j >= 0 && j < cols)
			{
				// Swaps the picked tile with the one under the finger; releasing on the picked
				// cell swaps it with itself and still counts a move.
				int index2 = cols * selectedPieceY + selectedPieceX;				
				
				exchangePieces(index1, index2);
				moves++;
			}
			
			// Without a listener the solved check is skipped, so isGameOver stays false.
			if(null != _OnGameListener)
			{
				if (isGameOver())
				{
					_OnGameListener.OnGameOver(moves);
				}
				else
				{
					_OnGameListener.OnMove(moves);
					_OnGameListener.OnActionUp(true);
				}
			} 
			
       	 	// Clearing the offset removes the drag overlay on the next draw.
       	 	vRelX = 0;
       	 	vRelY = 0;
			invalidate();
		}		
			break;
		default:
			break;
		}

		return true;
	}

    //判断用户是否成功
	private boolean isGameOver() {

		// Each piece carries the cell it was cut from; for example, on 3x3, position 4 must hold
		// piece 4, the middle tile.
		for (int i = 0; i < pieces.size(); i++) {
			if (pieces.get(i).index != i) {
				return false;
			}
		}
		isGameOver = true;
		return true;
	}

	// 判断当前位置是否可以移动
	private boolean checkAction(int i, int j, int blankIndex)
	{
		// Row-major neighbours of (i, j): with 3 columns, cell (1,1) at 4 matches 1, 3, 7 and 5.
		// At column 0, the left test yields the previous row's last cell, e.g. (1,0) gives 2.
		if (blankIndex == (i - 1) * cols + j || // 上
				blankIndex == cols * i + (j - 1) || // 左
				blankIndex == (i + 1) * cols + j || // 下
				blankIndex == cols * i + (j + 1) // 右
		){
			return true;
		}

		return false;
	}

    // 交换两个图块
	public void exchangePieces(int index1, int index2) {
		
		// Only the upper bound is checked; an index at or past the list size returns with no
		// change.
		if (index1 >= pieces.size() || index2 >= pieces.size())
			return ;

		// Contents are swapped rather than list entries, so each index stays with its bitmap and
		// names the cell that bitmap came from.
		int index = pieces.get(index2).index;
		pieces.get(index2).index = pieces.get(index1).index;
		pieces.get(index1).index = index;

		Bitmap bitmap = pieces.get(index2).bitmap;

		pieces.get(index2).bitmap = pieces.get(index1).bitmap;

		pieces.get(index1).bitmap = bitmap;
	}
 
	 
	public void Init(Bitmap originalBitmap)
	{				
		// Without logic there is no grid size, so Init does nothing.
		if (logic == null)
			return ;
		
		isGameOver = false;
		moves = 0;
		
		// 缩放原图以填满视图
		float scaleW=(float) getWidth() / originalBitmap.getWidth();
		float scaleH= (float) getHeight()
				/ originalBitmap.getHeight();
		// Width and height are scaled separately, so the picture fills the view and may change its
		// aspect ratio; the view must already have a size.
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		bitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
				originalBitmap.getWidth(),
				originalBitmap.getHeight(), matrix, false);
		rows = logic.getRows();
		cols = logic.getCols();
		// Cells use integer sizes: a width of 720 with 4 columns gives 180, and leftover pixels at
		// the right or bottom stay undrawn.
		cellWidth = getWidth()/ cols;
		cellHeight = getHeight()/ rows ;
		paint.setTextSize(cellWidth / 4);
		paint.setColor(Color.YELLOW);
		// The split runs on the scaled bitmap, so tiles match the cell size up to rounding.
		pieces = split(bitmap, cols, rows);
		randomPieces();	
	}
	
	/**
	 * The first size argument is the column count, the second the row count.
	 */
	public List<ImagePiece> split(Bitmap bitmap, int xPiece, int yPiece) {
		List<ImagePiece> pieces = new ArrayList<ImagePiece>(xPiece * yPiece);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Integer division drops remainder pixels; for example, 721 pixels wide in 4 columns gives
		// 180-pixel tiles and loses the last column of pixels.
		int pieceWidth = width / xPiece;
		int pieceHeight = height / yPiece;

		for (int i = 0; i < yPiece; i++) {
			for (int j = 0; j < xPiece; j++) {
				ImagePiece piece = new ImagePiece();
				// Row-major original position, which isGameOver compares with the list position.
				piece.index = j + i * xPiece;
				int xValue = j * pieceWidth;
				int yValue = i * pieceHeight;
				piece.bitmap = Bitmap.createBitmap(bitmap, xValue, yValue,
						pieceWidth, pieceHeight);
				pieces.add(piece);
			}

		}
		return pieces;
	}

	
	public void randomPieces() {
		int imgNum = pieces.size();
		int img1 = 0;
		int img2 = 0;
		ImagePiece imgPiece;
		// Makes as many random swaps as there are tiles, each between two distinct positions. It
		// needs at least two tiles, or the loop never ends, and it can by chance leave the board
		// solved.
		for (int i = 0; i < pieces.size(); i++) {
			do {				
				img1 = (int) (random.nextDouble() * imgNum);
				img2 = (int) (random.nextDouble() * imgNum);
			} while (img1 == img2);
			imgPiece = pieces.get(img1);
			pieces.set(img1, pieces.get(img2));
			pieces.set(img2, imgPiece);
		}
	}


	public void pause() {
        // The overlay is drawn until the next touch or restart clears the flag.
        isPause = true;
        invalidate();
	}
	
	public void reDrawGame() {
        invalidate();
	}	
	
	public void restart() {
        // Clears the pause without touching the tiles or the move count.
        isPause = false;
        invalidate();
	}

	public void setGameLogic(PuzzleLogic logic) {
		this.logic = logic;
	}

	public void setOnGameListener(OnGameListener onGameListener) {
		_OnGameListener = onGameListener;
	}

	class ImagePiece {
		/**
		 * The cell this bitmap was cut from, not the cell where it sits now.
		 */
		public int index = 0;
		public Bitmap bitmap = null;
	}
	 
}
