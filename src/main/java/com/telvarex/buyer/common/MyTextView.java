/*
 * Text view that shows a goods name with an optional unit in full-width parentheses, styling the
 * unit part with the goodsUnit text appearance. When a line limit is given, an
 * EllipsizeLayoutListener is registered on the view tree and told where the unit starts.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;

public class MyTextView extends TextView {
	private final String logTag = "sampledev";

	Context context;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	public MyTextView(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * 显示商品名（单位）信息
	 */
	public void setNameWithUnit(String goodsName, final String unit,int maxLines) {
		// This runs on every call, including names without a unit, so no earlier listener stays
		// registered.
		if (null != layoutListener) {
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			layoutListener = null;
		}
		// A blank unit shows the plain name, with no spans and no layout listener.
		if (!StringUtil.isBlank(unit)) {
			// startPoint is the name's length before the unit is added. Name "Milk" with unit "kg"
			// gives "Milk（kg）", with the span covering characters 4 to 7.
			final int startPoint = goodsName.length();
			goodsName += '（' + unit + '）';
			SpannableString ss = new SpannableString(goodsName);
			ss.setSpan(new TextAppearanceSpan(context, R.style.goodsUnit),
					startPoint, goodsName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(ss, BufferType.SPANNABLE);
			
			// A maxLines of 0 adds no ellipsize listener. Each call replaces the listener of the
			// name set before, so a recycled view cuts and styles by its current name.
			if(0!=maxLines){
				ViewTreeObserver vto = getViewTreeObserver();
				if(null==layoutListener){
					layoutListener = new EllipsizeLayoutListener(this, maxLines,startPoint);
					vto.addOnGlobalLayoutListener(layoutListener);
				}
			}
		} else {
			Logger.debug(logTag, "CartGoodsAdapter setTextName goodsName:"
					+ goodsName);
			setText(goodsName);
		}
	}
}
