/*
 * Click listener for one cart row's minus button. The goods item is fixed when the listener is
 * built, so a recycled row needs a new listener before it can act on different goods.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.tendcloud.tenddata.TCAgent;

/**
 * 点击时减少购物车中该商品的数量
 * 
 */
class OrderSubtractClickListener implements OnClickListener {

    /**
     * Logs a shopping-cart analytics event, then hands the item to the adapter's listener, which
     * performs the subtraction.
     */
    final OrderItemAdapter adapter;
    private final OrderGoods item;

    OrderSubtractClickListener(OrderItemAdapter adapter, final OrderGoods item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The event id and label both come from string resources through adapter.context, which
        // must therefore be set before any click.
        TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_goods_oper_shopcar),adapter.context.getString(R.string.td_label_dec_goods));
        // adapter.listener must be non-null here, or the click throws NullPointerException after
        // the event has already been logged.
        adapter.listener.onSubtractGoods(item);
    }

}
