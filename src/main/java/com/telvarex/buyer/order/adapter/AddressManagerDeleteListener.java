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

  private final int finalI;

  AddressManagerDeleteListener(AddressManagerAdapter adapter, int finalI) {
    this.adapter = adapter;
    this.finalI = finalI;

  }

  @Override
  public void onClick(View view) {
    /*tendcloud 删除地址事件*/
    TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_delete_address_button));

    // The ids are read from the list at click time, so finalI must still be a valid index then.
    OrderActionDialog orderActionDialog = new OrderActionDialog(adapter.context,R.style.dial_theme_dialog, adapter.handler, adapter.context.getResources().getString(R.string.sure_delete_shipping_address),10,adapter.addresses.get(finalI).getSortIndex(),adapter.addresses.get(finalI).getAddressId());
    orderActionDialog.show();
  }
}
