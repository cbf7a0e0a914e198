/*
 * Receives add, subtract and delete requests for one OrderGoods from cart and order row click
 * listeners.
 */
package com.telvarex.buyer.goods.adapter;

import com.telvarex.buyer.order.model.OrderGoods;

public interface CartActionListener {
    public void onAddGoods(OrderGoods goods);
    public void onSubtractGoods(OrderGoods goods);
    public void onDeleteGoods(OrderGoods goods);
}
