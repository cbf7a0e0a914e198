/*
 * Builds a one-button confirm dialog. setMessage stores the text. create then inflates the common
 * layout into a themed CustomDialog that cannot be closed by touching outside, fills the content
 * view and wires the confirm button back to this builder. A click on that button hands the created
 * dialog to the DialogConfirmListener, which decides whether to dismiss it.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;

/**
 * 自定义dialog生成器
 */
public class DialogBuilder implements View.OnClickListener {
	private Context context;

	private CustomDialog dialog;

	private DialogConfirmListener listener;

	private String message;

	public DialogBuilder(Context context, DialogConfirmListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialog = new CustomDialog(context, R.style.Dialog);

		dialog.setCanceledOnTouchOutside(false);

		View layout = inflater.inflate(R.layout.comm_dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		((TextView) layout.findViewById(R.id.content)).setText(message);
		// 确认
		TextView sureBt = (TextView) layout.findViewById(R.id.sure);
		sureBt.setOnClickListener(this);
		return dialog;
	}

	/**
	 * Call this before create, because create copies the message into the view only once.
	 */
	public DialogBuilder setMessage(int resourceId) {
		message = (String) context.getText(resourceId);
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			if (listener != null) {
				listener.onConfirm(dialog);
			}
			break;
		default:
			break;
		}
	}
}
