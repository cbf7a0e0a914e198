/*
 * A grid cell that inflates its own layout and implements Checkable: the checked flag shows a
 * selection overlay and dims the main image. setChecked alone maps the flag to the visuals, and
 * toggle goes through it, so the two stay in step.
 */
package com.telvarex.buyer.privateinfo.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.HiLife.higoBuyer.R;

public class ImageGridItem extends RelativeLayout implements
		Checkable {

    private Context context;
	private boolean checked;
	public ImageView imageView = null;
	private ImageView selectImageView = null;

	public ImageGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;

        // Inflating with this as the root adds the layout's children to this view, so both
        // findViewById lookups must come after it.
        LayoutInflater.from(this.context).inflate(R.layout.personal_header_gridviewitem, this);
        imageView = (ImageView) findViewById(R.id.img_view);
        selectImageView = (ImageView) findViewById(R.id.selectImage);
	}

    @Override
	public boolean isChecked() {
		return checked;
	}

    @Override
    public void setChecked(boolean mChecked) {
        checked = mChecked;
        selectImageView.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            // Alpha runs 0 to 255; 150 leaves the image about 59 percent opaque while checked.
            imageView.setAlpha(150);
        } else {
            imageView.setAlpha(255);
        }
    }
	public void setImgResId(int id) {
		if(imageView != null){
			imageView.setBackgroundResource(id);
		}
	}
	
	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
