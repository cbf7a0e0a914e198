/*
 * Delete-button listener bound to one row position of ChooseAddressAdapter. When clicked, it reads
 * the adapter's context, handler and address list, logs a TCAgent event, and shows an
 * OrderActionDialog.
 */
package com.telvarex.buyer.order.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.dialog.OrderActionDialog;
import com.tendcloud.tenddata.TCAgent;

class ChooseAddressDeleteListener implements View.OnClickListener {
    final ChooseAddressAdapter adapter;
    /**
     * Index into adapter.addresses; it is not updated when the list shrinks.
     */
    private final int position;

    ChooseAddressDeleteListener(ChooseAddressAdapter addressAdapter, int position) {
        this.adapter = addressAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Logged before the dialog opens, so it counts taps rather than completed deletes.
        TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_delete_address_button));
        // Only opens a confirmation dialog. The dialog receives the handler, the value 10, and the
        // row's sort index and address id. The position is captured at bind time, so the list must
        // not change before the click.
        OrderActionDialog deleteAddress = new OrderActionDialog(adapter.context,
                R.style.dial_theme_dialog, adapter.handler, adapter.context.getResources().getString(R.string.sure_delete_shipping_address), 10,
                adapter.addresses.get(position).getSortIndex(), adapter.addresses.get(position).getAddressId());
        // The dialog needs a live Activity context, or show throws.
        deleteAddress.show();
    }
}
