/*
 * Delete-button listener for one row of AddressManagerAdapter. When clicked, it reads the
 * adapter's context, handler and list, logs a TCAgent event, and shows an OrderActionDialog
 * carrying the confirmation text, the value 10 and the row's sort index and address id.
 */
package com.telvarex.buyer.order.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.dialog.OrderActionDialog;
import com.tendcloud.tenddata.TCAgent;

/**
 * Opens a confirmation dialog to delete the address at the stored position.
 */
class AddressManagerDeleteListener implements View.OnClickListener {

  final AddressManagerAdapter adapter;

  /**
   * Row index at bind time; it is not adjusted if the list changes later.
   */
  private final int position;

  AddressManagerDeleteListener(AddressManagerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;

  }

  @Override
  public void onClick(View view) {
    /*tendcloud 删除地址事件*/
    TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_delete_address_button));

    // The ids are read from the list at click time, so position must still be a valid index then.
    OrderActionDialog orderActionDialog = new OrderActionDialog(adapter.context,R.style.dial_theme_dialog, adapter.handler, adapter.context.getResources().getString(R.string.sure_delete_shipping_address),10,adapter.addresses.get(position).getSortIndex(),adapter.addresses.get(position).getAddressId());
    // Shown at once; the adapter's context must be a running Activity, because a dialog on any
    // other context fails to show.
    orderActionDialog.show();
  }
}
