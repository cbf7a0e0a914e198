/*
 * Click handler for one address row of ChooseAddressAdapter. It logs a TalkingData event and makes
 * the clicked address the only default in the adapter's list. It then refreshes the list and sends
 * the address id to orderApi.setDefaultAddress with the adapter's handler.
 */
package com.telvarex.buyer.order.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.tendcloud.tenddata.TCAgent;

class SelectAddressListener implements View.OnClickListener {
    final ChooseAddressAdapter adapter;
    /**
     * Row index fixed when the listener is built; it must still be valid in adapter.addresses at
     * click time.
     */
    private final int position;

    SelectAddressListener(ChooseAddressAdapter addressAdapter, int position) {
        this.adapter = addressAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_map_loc_button));
        // Every flag is zeroed first, so exactly one address ends up marked 1.
        for (int i = 0; i < adapter.addresses.size(); i++){
            adapter.addresses.get(i).setDefault(0);
        }
        adapter.addresses.get(position).setDefault(1);
        adapter.notifyDataSetChanged();
        adapter.orderApi.setDefaultAddress(adapter.context ,adapter.handler, 12, adapter.addresses.get(position).getAddressId());
    }
}
