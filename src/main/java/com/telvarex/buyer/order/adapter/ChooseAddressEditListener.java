/*
 * Edit-button listener for one row of ChooseAddressAdapter. It logs a TCAgent event, then starts
 * ShopAddressAddActivity with that row's address fields as extras.
 */
package com.telvarex.buyer.order.adapter;

import android.content.Intent;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.ui.ShopAddressAddActivity;
import com.tendcloud.tenddata.TCAgent;

class ChooseAddressEditListener implements View.OnClickListener {
    final ChooseAddressAdapter adapter;
    /**
     * Index captured at bind time; the list is read through it only when the click happens.
     */
    private final int position;

    ChooseAddressEditListener(ChooseAddressAdapter addressAdapter, int position) {
        this.adapter = addressAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Logged before the activity starts, so a failed start still records the tap.
        TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_edit_address_button));

        // Opens the address add/edit screen with addOrEditAddress set to 5 and the row's fields.
        // These extra keys must match what ShopAddressAddActivity reads.
        Intent intent = new Intent(adapter.context, ShopAddressAddActivity.class);
        intent.putExtra("addOrEditAddress", 5);
        // A null name is stored as a null extra, and the receiver then reads null.
        intent.putExtra("consigneeName", adapter.addresses.get(position).getConsigneeName());
        intent.putExtra("consigneeTel", adapter.addresses.get(position).getConsigneeTel());
        intent.putExtra("consigneeAddress", adapter.addresses.get(position).getAddress());
        // addressId keeps the getter's type, and reading it with a different get-Extra type
        // returns that getter's default.
        intent.putExtra("addressId", adapter.addresses.get(position).getAddressId());
        // Passes the int flag, not a boolean; the key is lowercase.
        intent.putExtra("isdefault", adapter.addresses.get(position).isDefault());

        // The intent carries no new-task flag, so the adapter's context must be an Activity for
        // this start to succeed.
        adapter.context.startActivity(intent);
    }
}
