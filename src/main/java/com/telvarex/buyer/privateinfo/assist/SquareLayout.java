/*
 * A RelativeLayout that makes itself square, using the width its parent offers as an exact size on
 * both axes for itself and its children.
 */
package com.telvarex.buyer.privateinfo.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	
	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a minimum of 0 returns the spec size for EXACTLY or AT_MOST, so an
		// offer of 300 wide gives 300x300 whatever height was offered; UNSPECIFIED gives 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		
		int childWidthSize = getMeasuredWidth();
		
		// the measured width is used for both sides
		widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
