/*
 * Shows a dialog of cancel reasons for one order and, when confirmed, hands the order id, the text
 * of the chosen reason and what-code 12 to ApiRequest.cancelOrder together with the caller's
 * handler.
 */
package com.telvarex.buyer.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.api.ApiRequest;

/**
 * Asks why the order is cancelled; confirm sends the cancel with the chosen reason, and the
 * reply reaches the handler as message 12.
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {
	private final Handler handler;
	private final ApiRequest orderApi;
	private final int orderId;
	private RadioGroup reasonGroup;

	/**
	 * theme is passed straight to Dialog; the layout is set here, so the reason group and both
	 * buttons exist as soon as the constructor returns.
	 */
	public CancelOrderDialog(Context context, int theme, Handler handler, ApiRequest orderApi, int orderId) {
		super(context, theme);
		this.handler = handler;
		this.orderApi = orderApi;
		this.orderId = orderId;
		setContentView(R.layout.cancel_order_dialog);
		reasonGroup = (RadioGroup) findViewById(R.id.reasons);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on either button before any request is made, so cancel only closes it.
		dismiss();
		if (v.getId() == R.id.tv_confirm) {
			// The reason sent is the label the user sees on the checked button, not its id.
			RadioButton reason = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
			orderApi.cancelOrder(getContext(), handler, 12, orderId, reason.getText().toString());
		}
	}
}
