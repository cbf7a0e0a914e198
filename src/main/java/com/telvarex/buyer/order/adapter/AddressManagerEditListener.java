package com.telvarex.buyer.order.adapter;

import android.content.Intent;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.ui.ShopAddressAddActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * Opens the address editor prefilled from the address at the stored position.
 */
class AddressManagerEditListener implements View.OnClickListener {

  final AddressManagerAdapter adapter;

  private final int finalI;

  AddressManagerEditListener(AddressManagerAdapter adapter, int finalI) {
    this.adapter = adapter;
    this.finalI = finalI;

  }

  @Override
  public void onClick(View view) {

    /*tendcloud 编辑地址事件*/
    TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_edit_address_button));

    // All extras are read from the list at click time, so finalI must still be a valid index then.
    Intent intent = new Intent(adapter.context, ShopAddressAddActivity.class);
    intent.putExtra("addOrEditAddress",5);
    intent.putExtra("consigneeName",adapter.addresses.get(finalI).getConsigneeName());
    intent.putExtra("consigneeTel",adapter.addresses.get(finalI).getConsigneeTel());
    intent.putExtra("consigneeAddress",adapter.addresses.get(finalI).getAddress());
    intent.putExtra("addressId",adapter.addresses.get(finalI).getAddressId());
    intent.putExtra("isdefault",adapter.addresses.get(finalI).isDefault());
    adapter.context.startActivity(intent);
  }
}
