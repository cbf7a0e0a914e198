/*
 * Adapter that binds a list of Address to rows showing name, phone, address, delete and edit. The
 * list is held by reference, so callers change it and then call notifyDataSetChanged to redraw.
 * getView inflates a row once and caches its views in an AddressManagerViewHolder tag. It then
 * fills the texts, sets delete's enabled state from the list size, and attaches fresh
 * position-based delete and edit listeners. Those listeners read context, handler and addresses
 * from the adapter's package fields at click time.
 */
package com.telvarex.buyer.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.util.StringUtil;

import java.util.List;

/**
 * @类: AddressManagerAdapter
 * @功能描述: 地址列表适配器（管理）
 */
public class AddressManagerAdapter extends BaseAdapter {

  private LayoutInflater inflater = null;
  /**
   * Package-private so the listeners in this package can reach context, handler and addresses.
   */
  Context context;
  Handler handler;
  List<Address> addresses;

  /**
   * The handler is passed on to the delete confirmation dialog.
   */
  public AddressManagerAdapter(Context context,List<Address> addresses,Handler handler){
    this.context = context;
    this.handler = handler;
    this.addresses = addresses;
    // The inflater comes from the given context, so rows are inflated with that context's theme.
    inflater = LayoutInflater.from(this.context);
  }

  /**
   * Scratch fields overwritten on each bind. The click listeners read the list by position instead
   * of using these.
   */
  private String name;

  private String telephone;

  private String address;

  private int sortIndex;

  private int addressId;      /*地址Id*/

  @Override
  public int getCount() {
    // A null list counts as empty.
    return addresses == null? 0: addresses.size();
  }

  @Override
  public Object getItem(int i) {
    // Throws for a null list or an index out of range; getCount keeps the ListView within range.
    return addresses.get(i);
  }

  @Override
  public long getItemId(int i) {
    // Uses the position as the id, so ids change whenever rows shift.
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {

    AddressManagerViewHolder addressViewHolder;

    if(view==null){
      addressViewHolder = new AddressManagerViewHolder(this);
      // Inflating with a null parent drops the root's layout_ attributes from the XML, and the
      // list applies default params instead.
      view = inflater.inflate(R.layout.list_address_manager_item, null);
      addressViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
      addressViewHolder.telephoneView = (TextView) view.findViewById(R.id.tv_telephone);
      addressViewHolder.addressView = (TextView) view.findViewById(R.id.tv_address);
      addressViewHolder.deleteView = (TextView) view.findViewById(R.id.tv_delete);
      addressViewHolder.editView = (TextView) view.findViewById(R.id.tv_edit);
      view.setTag(addressViewHolder);
    } else{
      addressViewHolder = (AddressManagerViewHolder) view.getTag();
    }

    // The guard only matters if getView runs while the list is null or empty; the row then keeps
    // its old texts.
    if(addresses!=null&&addresses.size()>0){
      name = addresses.get(i).getConsigneeName();
      telephone = addresses.get(i).getConsigneeTel();
      address = addresses.get(i).getAddress();
      sortIndex = addresses.get(i).getSortIndex();
      addressId = addresses.get(i).getAddressId();
      // An empty value writes an empty string, so a recycled row never keeps the previous
      // address's text.
      if(!StringUtil.isEmpty(name)){
        addressViewHolder.nameView.setText(name);
      }else{
        addressViewHolder.nameView.setText("");
      }

      if(!StringUtil.isEmpty(telephone)){
        addressViewHolder.telephoneView.setText(telephone);
      }else{
        addressViewHolder.telephoneView.setText("");
      }

      if(!StringUtil.isEmpty(address)){
        addressViewHolder.addressView.setText(address);
      }else{
        addressViewHolder.addressView.setText("");
      }
    }
    // Delete is enabled only when more than one address exists. The listener is set only in this
    // branch, but a disabled view delivers no clicks, so a listener left from recycling does not
    // fire.
    if(addresses!=null&&addresses.size()>1){

      // The listener keeps the position, not the address, and reads the list when clicked.
      addressViewHolder.deleteView.setOnClickListener(new AddressManagerDeleteListener(this, i));
      // Example: with two addresses, both rows enable delete; after one is removed and
      // notifyDataSetChanged runs, the lone row rebinds with size 1 and falls into the disabled
      // branch.
      addressViewHolder.deleteView.setEnabled(true);
      // The background follows the enabled state in both branches, so a recycled row always gets
      // the look that matches.
      addressViewHolder.deleteView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_radius_cancel));
    }else{ /*只有一个地址时不能删除*/
      addressViewHolder.deleteView.setEnabled(false);
      addressViewHolder.deleteView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_radius_canced_noclick));
    }
    // Edit is attached on every bind, whatever the list size, even when only one address exists.
    addressViewHolder.editView.setOnClickListener(new AddressManagerEditListener(this, i));
    return view;
  }
}
