/*
 * Image view that loads remote images through Universal Image Loader with rounded corners and
 * placeholder images. XML attributes may set the corner radius, which defaults to 4, and a tag.
 * displayImage and displayImageWithListener take a placeholder resource from the caller, while
 * displayImageByType picks one of four fixed placeholder sets by type name. Each set of options it
 * builds caches in memory and on disk, respects EXIF orientation and rounds the bitmap by
 * cornerRadius truncated to int.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.HiLife.higoBuyer.R;
import com.HiLife.higoBuyer.StyleableAttrs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyImageView extends ImageView {
	/**
	 * Radius in pixels. It is truncated when passed to RoundedBitmapDisplayer, so 4.7 rounds the
	 * corners by 4.
	 */
	public float cornerRadius = 4;
	private String tag = "";

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attr) {
		super(context, attr);
		readAttributes(context, attr);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);

	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				StyleableAttrs.customAttrs);
		// getDimension converts the XML dimension to pixels and keeps the current value of 4 when
		// the attribute is absent.
		cornerRadius = array.getDimension(R.styleable.customAttrs_cornerRadius, cornerRadius);
		// getString returns null when imageTag is not set in XML.
		tag = array.getString(R.styleable.customAttrs_imageTag);
		array.recycle();
	}

	public void displayImage(String imageUrl,
							  final int defaultResId) {

		// A null listener sends displayImageWithListener down the plain displayImage path.
		displayImageWithListener(imageUrl, defaultResId, null);
	}

	public void displayImageWithListener(String imageUrl,
										 final int defaultResId, ImageLoadingListener listener) {
		try {
			// The same resource is used while loading, for an empty URI and on failure, so all
			// three states show the caller's placeholder.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(defaultResId)
					.showImageForEmptyUri(defaultResId)
					.showImageOnFail(defaultResId).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer((int) cornerRadius))
					.build();
			if (listener != null) {
				ImageLoader.getInstance().displayImage(imageUrl, this, options,
						listener);
			} else {

				ImageLoader.getInstance().displayImage(imageUrl, this, options);
			}
		} catch (Exception e) {
			// Any exception from building the options or starting the load is printed and
			// swallowed, and the view keeps its current content.
			e.printStackTrace();
		}

	}

	public void displayImageByType(String imageUrl, String type) {
		// Without animation the image is shown without the fade-in listener.
		displayImageByTypeWithListener(imageUrl, type, false);
	}

	public void displayImageByTypeWithListener(String imageUrl, String type,
											   boolean hasAnimate) {
		DisplayImageOptions options = null;
		// type must not be null. A name that matches none of the four leaves options null, and
		// that null is passed to the loader as it is.
		if (type.equals("LOADING_GOODS_IMG")) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.goods_defult)
					.showImageForEmptyUri(R.drawable.goods_defult)
					.showImageOnFail(R.drawable.goods_defult).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer((int) cornerRadius))
					.build();
		} else if (type.equals("LOADING_SHOP_IMG")) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.shop_defult)
					.showImageForEmptyUri(R.drawable.shop_defult)
					.showImageOnFail(R.drawable.shop_defult).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer((int) cornerRadius))
					.build();
		} else if (type.equals("LOADING_GOODSTYPE_IMG")) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.type_default)
					.showImageForEmptyUri(R.drawable.type_default)
					.showImageOnFail(R.drawable.type_default).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer((int) cornerRadius))
					.build();
		} else if (type.equals("LOADING_ADVERTISE_IMG")) {
			// Advertisement images also get a background colour behind the image, set before the
			// load starts.
			setBackgroundColor(getResources().getColor(
					R.color.defulat_advertize));
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defaultadvertize)
					.showImageForEmptyUri(R.drawable.defaultadvertize)
					.showImageOnFail(R.drawable.defaultadvertize)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer((int) cornerRadius))
					.build();
		}
		// hasAnimate adds a FadeInImageListener to the load.
		if (hasAnimate) {
			FadeInImageListener fadeInListener = new FadeInImageListener();
			ImageLoader.getInstance().displayImage(imageUrl, this, options,
					fadeInListener);
		} else {
			ImageLoader.getInstance().displayImage(imageUrl, this, options);
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setImageResource(int resId) {
		// Errors while setting a resource image are printed and ignored instead of reaching the
		// caller.
		try {
			super.setImageResource(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
