/*
 * Text view that formats prices from string resources. It shows plain, discount and total prices
 * and a fully struck-through original price. It also shows a promotion string whose part from the
 * second ￥ sign onward appears as a struck-through original price. Float prices are put into the
 * resource format strings through String.format.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;

public class PriceTextView extends TextView {
	private final String logTag = "sampledev";
	
	public PriceTextView(Context context) {
		super(context);
		}

	public PriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SpannableString buildPromotionPriceSpan(String priceStr){
		SpannableString spanString = new SpannableString(priceStr);
		// index is the position returned for the second ￥, so "￥8￥10" would style "￥10" from index
		// 2. A result of -1 leaves the string unstyled.
		int index  = StringUtil.indexOfNth(priceStr, "￥", 2);
		Logger.debug(logTag, "setPromotionPrice index:" + index + " priceStr:" + priceStr);
		if (-1 != index) {
			// Both spans cover the same range, from the second sign to the end: the originalPrice
			// appearance and a strikethrough.
			spanString.setSpan(new TextAppearanceSpan(getContext(),
					R.style.originalPrice), index, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			spanString.setSpan(new StrikethroughSpan(), index, priceStr.length(), 

					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		}
		return spanString;
	}
	
	/**
	 * 带有删除线的促销价格
	 */
	public void setPromotionPrice(String priceStr) {
		SpannableString ss  = buildPromotionPriceSpan(priceStr);
		setText(ss);
	}

	public void setPrice(float price) {
		// Zero skips the format resource and shows ￥0 directly; any other value goes through
		// R.string.price.
		String priceStr = price == 0 ? "￥0" : 
			String.format(getResources().getString(R.string.price), price);

		setText(priceStr);
	}
	
	public void setDiscountPrice(float price) {
		// Here zero uses the normal price format, and every non-zero price uses the discount
		// format.
		String priceStr = price == 0 ? 
					String.format(getResources().getString(R.string.price), price):
				String.format(getResources().getString(R.string.discount_price), price);
				
		setText(priceStr);
	}

	/**
	 * 单独拼商品价格
	 */
	public void setTotalPrice(float price) {
		String priceStr = String.format(getResources().getString(R.string.goods_payment),
				price);
		setText(priceStr);
	}

	/**
	 * 带有删除线的原始价格
	 */
	public void setStrikethroughSpan(float price) {
		String original = String.format(getResources().getString(R.string.price), price);
		
		Logger.debug(logTag, "setStrikethroughSpan getOriginalPrice: "
				+ original);
		SpannableString spanString = new SpannableString(original);
		// The strike covers the whole formatted string, the currency sign included.
		spanString.setSpan(new StrikethroughSpan(), 0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		setText(spanString);
	}
}
