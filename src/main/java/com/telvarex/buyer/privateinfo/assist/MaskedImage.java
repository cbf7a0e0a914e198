/*
 * An abstract ImageView that paints its drawable into an offscreen layer and then draws a
 * subclass's mask over it with DST_IN, keeping the drawable only where the mask is opaque. The
 * paint is made once and the mask on first draw, and both are then reused.
 */
package com.telvarex.buyer.privateinfo.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private Paint paint;
	private Bitmap cachedBitmap;
	private static final Xfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called from onDraw only when no mask is cached or the cached one was recycled.
	 */
	public abstract Bitmap createMaskBitmap();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			try {
				if (paint == null) {
					paint = new Paint();
					paint.setFilterBitmap(false);
					paint.setXfermode(xfermode);
				}
				// The layer keeps DST_IN from touching what the parent already drew;
				// restoreToCount then composites the masked result back.
				int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(),
						null, Canvas.ALL_SAVE_FLAG);
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);

				if (cachedBitmap == null || cachedBitmap.isRecycled()) {
					cachedBitmap = createMaskBitmap();
				}

				canvas.drawBitmap(cachedBitmap, 0, 0, paint);
				canvas.restoreToCount(saveCount);
			} catch (Exception e) {
				StringBuilder message = new StringBuilder()
						.append("Attempting to draw with recycled bitmap. View ID = ");
				System.out.println("localStringBuilder=="+message);
			}
		}
	}
	
}
