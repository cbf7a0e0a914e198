/*
 * Edit-button listener for one address-manager row. It logs a TCAgent event, then starts
 * ShopAddressAddActivity with addOrEditAddress set to 5 and the address's name, phone, text, id
 * and default flag as extras.
 */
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

  private final int position;

  AddressManagerEditListener(AddressManagerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;

  }

  @Override
  public void onClick(View view) {

    /*tendcloud 编辑地址事件*/
    TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_edit_address_button));

    // All extras are read from the list at click time, so position must still be a valid index then.
    Intent intent = new Intent(adapter.context, ShopAddressAddActivity.class);
    // The value 5 and every extra key must match what ShopAddressAddActivity reads; a mistyped key
    // silently gives that screen the getter's default.
    intent.putExtra("addOrEditAddress",5);
    intent.putExtra("consigneeName",adapter.addresses.get(position).getConsigneeName());
    intent.putExtra("consigneeTel",adapter.addresses.get(position).getConsigneeTel());
    intent.putExtra("consigneeAddress",adapter.addresses.get(position).getAddress());
    intent.putExtra("addressId",adapter.addresses.get(position).getAddressId());
    // isDefault() is assigned to an int in ChooseAddressAdapter, so this extra is numeric rather
    // than boolean and must be read with the matching getter.
    intent.putExtra("isdefault",adapter.addresses.get(position).isDefault());
    // The intent has no new-task flag, so starting it needs an Activity as adapter.context.
    adapter.context.startActivity(intent);
  }
}
