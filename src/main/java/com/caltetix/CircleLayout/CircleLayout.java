/*
 * Lays its children out evenly on a circle, the first at the top and the rest clockwise, and turns
 * a finger lift into item or centre events. onLayout sizes the circle from the largest child and
 * stores innerRadius, which onTouchEvent later uses for the centre test, so centre taps can only
 * fire after a layout pass. A lift over a child fires the selected listener and then the click
 * listener, each with the child's index, id and content description. A lift elsewhere that is
 * closer to the centre than innerRadius fires the centre listener.
 */
package com.caltetix.CircleLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Circular menu: the children stand evenly on a circle, the first at the top. A tap on a child
 * reports it as selected and clicked; a tap inside the ring, away from the children, is a tap on
 * the centre.
 */
public class CircleLayout extends ViewGroup {

	public interface OnItemSelectedListener {
		void onItemSelected(View view, int position, long id, String name);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id, String name);
	}

	public interface OnCenterClickListener {
		void onCenterClick();
	}

	private OnItemSelectedListener mOnItemSelectedListener;
	private OnItemClickListener mOnItemClickListener;
	private OnCenterClickListener mOnCenterClickListener;
	// Distance from the centre within which a tap that hits no child is a centre tap.
	private int innerRadius;

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnCenterClickListener(OnCenterClickListener listener) {
		mOnCenterClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int childSize = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// childSize is the largest width or height of any child, so one radius leaves room for
			// the biggest of them.
			childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		int centerX = (r - l) / 2;
		int centerY = (b - t) / 2;
		// Example: a 400 by 600 layout with 100-pixel children gives centre (200, 300), radius 150
		// and innerRadius 100, so every child stays inside the shorter side.
		int radius = Math.min(centerX, centerY) - childSize / 2;
		innerRadius = radius - childSize / 2;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Minus a quarter turn points straight up because screen y grows downward, and each
			// child is a further 1/count of a turn clockwise; four children land top, right,
			// bottom and left.
			double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
			int x = centerX + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
			int y = centerY + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming the down and move events keeps the gesture coming here, and only the position
		// of the lift is tested.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// A child without a content description gives the string "null".
				String name = String.valueOf(child.getContentDescription());
				if (mOnItemSelectedListener != null) {
					mOnItemSelectedListener.onItemSelected(child, i, child.getId(), name);
				}
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(child, i, child.getId(), name);
				}
				return true;
			}
		}
		// A lift on the ring between children, outside innerRadius, fires nothing.
		if (Math.hypot(x - getWidth() / 2, y - getHeight() / 2) < innerRadius && mOnCenterClickListener != null) {
			mOnCenterClickListener.onCenterClick();
		}
		return true;
	}
}
