/*
 * Handles a tap on an order row's add button. It records an add-goods analytics event on every
 * tap, then passes the goods to the OrderItemAdapter's CartActionListener only while quantity is
 * below 99. A tap at 99 is logged but adds nothing.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.tendcloud.tenddata.TCAgent;

class OrderAddClickListener implements View.OnClickListener {
    final OrderItemAdapter owner;

    private final OrderGoods goods;

    OrderAddClickListener(OrderItemAdapter owner, final OrderGoods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(owner.context,owner.context.getString(R.string.td_event_goods_oper_shopcar),owner.context.getString(R.string.td_label_add_goods));
        if (goods.getQuantity() < 99) {
            owner.listener.onAddGoods(goods);
        }
    }
}
