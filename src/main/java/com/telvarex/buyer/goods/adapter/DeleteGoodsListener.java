/*
 * Handles a long press on an order goods row: it logs a delete event through TCAgent, then passes
 * the bound item to the adapter's listener for deletion, using the adapter's context and listener.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.tendcloud.tenddata.TCAgent;

class DeleteGoodsListener implements OnLongClickListener {
    final OrderItemAdapter adapter;
    private final OrderGoods item;

    DeleteGoodsListener(OrderItemAdapter adapter, final OrderGoods item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
    	TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_goods_oper_shopcar),adapter.context.getString(R.string.td_label_delete_goods));
        adapter.listener.onDeleteGoods(item);
        // Returning false leaves the long press unconsumed, so the view may still deliver a normal
        // click when it is released.
        return false;
    }
}
