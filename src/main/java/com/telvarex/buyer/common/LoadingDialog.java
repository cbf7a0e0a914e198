/*
 * Non-cancelable loading dialog with an animated image and an optional tip text. create builds it
 * from the loading layout and keeps it in a static field. setTip writes the tip text. The frame
 * animation in the image background is started whenever the dialog's window focus changes.
 */
package com.telvarex.buyer.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;

public class LoadingDialog extends Dialog {

	private TextView tipView;

	private Context context = null;

	private static LoadingDialog current = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		current = new LoadingDialog(context, R.style.CustomProgressDialog);
		current.setContentView(R.layout.loading_dialog);
		current.setCancelable(false);

		Window window = current.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;

		return current;
	}

	/**
	 * Call this only after create, since the tip view comes from the content view set there.
	 */
	public LoadingDialog setTip(String tipStr) {
		tipView = (TextView) findViewById(R.id.tipTextView);
		tipView.setText(tipStr);
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (current != null) {
			ImageView imageView = (ImageView) findViewById(R.id.img);
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView
					.getBackground();
			animationDrawable.start();
		}
	}
}
