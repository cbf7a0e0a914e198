/*
 * Plain holder for the five text views of one address-manager row, stored as the row tag so
 * recycled rows skip findViewById. It keeps the adapter reference but has no behaviour of its own.
 */
package com.telvarex.buyer.order.adapter;

import android.widget.TextView;

/**
 * @类: AddressManagerViewHolder
 * @功能描述: 地址列表中item的viewholder
 */
public final class AddressManagerViewHolder {

  public TextView nameView; /*名字*/

  public TextView telephoneView; /*电话号码*/

  public TextView addressView; /*地址*/

  public TextView deleteView; /*删除*/

  public TextView editView; /*编辑*/

  final AddressManagerAdapter adapter;

  /**
   * The row views are assigned by AddressManagerAdapter.getView after construction.
   */
  public AddressManagerViewHolder(AddressManagerAdapter addressManagerAdapter) {
    adapter = addressManagerAdapter;
  }
}
