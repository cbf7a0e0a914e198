package com.telvarex.buyer.order.adapter;

import android.widget.TextView;

/**
 * @类: AddressViewHolder
 * @功能描述: 地址列表中item的viewholder
 */
public final class AddressViewHolder {

  public TextView nameView; /*名字*/

  public TextView telephoneView; /*电话号码*/

  public TextView addressView; /*地址*/

  public TextView deleteView; /*删除*/

  public TextView editView; /*编辑*/

  final AddressAdapter2 adapter;

  /**
   * The row views are assigned by AddressAdapter2.getView after construction.
   */
  public AddressViewHolder(AddressAdapter2 addressadapter2) {
    adapter = addressadapter2;
  }
}
