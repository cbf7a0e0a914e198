/*
 * Binds Address entries to rows with name, phone, address, a choose icon, and delete and edit
 * buttons. getView reuses a ChooseAddressViewHolder stored as the row tag, writes the texts, and
 * picks the icon from the isDefault flag. It then attaches SelectAddressListener,
 * ChooseAddressDeleteListener and ChooseAddressEditListener, each built with the row position.
 * Those listeners reach back into the adapter's package fields context, handler, addresses and
 * orderApi when clicked, so these fields must stay valid while the rows can be tapped.
 */
package com.telvarex.buyer.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.util.StringUtil;

import java.util.List;

/**
 * List adapter for Address objects. The list is shared by reference with the row click listeners,
 * which change it and report through handler and orderApi.
 */
public class ChooseAddressAdapter extends BaseAdapter {

    /**
     * Made from the constructor's context, so rows are inflated with that context's theme.
     */
    private LayoutInflater inflater = null;
    /**
     * Scratch fields overwritten for every row in getView; they hold no state between rows.
     */
    private int selectedType = 0;
    /**
     * Package-private so the row listeners in this package can use these fields.
     */
    Context context;
    Handler handler;
    /**
     * The adapter keeps this for its listeners; getView itself never calls it.
     */
    ApiRequest orderApi = null;
    private String name, telephone, address;
    List<Address> addresses;

    public ChooseAddressAdapter(Context appContext, Handler callback, List<Address> data, ApiRequest orderApi) {
        this.context = appContext;
        this.handler = callback;
        // Keeps the caller's list itself, so the caller's changes appear only after
        // notifyDataSetChanged.
        addresses = data;
        inflater = LayoutInflater.from(appContext);
        this.orderApi = orderApi;
    }

    //listView的条目个数
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a null list or a position outside 0 to size minus 1.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it stays tied to a row slot and not to a particular address.
        return position;
    }

    //自定义getView重写,里面有listview的item的所有信息
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChooseAddressViewHolder holder = null;

        // A new row inflates its views once and caches them in a holder stored as the row's tag.
        // Reused rows read the holder back.
        if (convertView == null){
            holder = new ChooseAddressViewHolder(this);
            // A null parent drops the root's layout_ attributes from the XML; the list supplies
            // default params instead.
            convertView = inflater.inflate(R.layout.list_choose_address_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_telephone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose_address);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.editView = (TextView) convertView.findViewById(R.id.tv_edit);

            convertView.setTag(holder);
        } else{
            holder = (ChooseAddressViewHolder) convertView.getTag();
        }

        // Row fields are filled only when the list has entries.
        if (addresses != null && addresses.size() > 0){
            name = addresses.get(position).getConsigneeName();
            telephone = addresses.get(position).getConsigneeTel();
            address = addresses.get(position).getAddress();

            // A blank value clears its text, so a reused row shows nothing of its earlier address.
            if (!StringUtil.isBlank(name)){
                holder.nameView.setText(name);
            } else{
                holder.nameView.setText("");
            }
            if (!StringUtil.isBlank(telephone)){
                holder.phoneView.setText(telephone);
            } else{
                holder.phoneView.setText("");
            }
            if (!StringUtil.isBlank(address)){
                holder.addressView.setText(address);
            } else{
                holder.addressView.setText("");
            }

            // Only a flag of exactly 1 shows the pressed icon.
            selectedType = addresses.get(position).isDefault();
            // Both branches set an image, so a recycled row never keeps the previous row's icon;
            // for example, flags 0 and 2 both give ziti_default.
            if (1 == selectedType){
                holder.chooseIcon.setImageResource(R.drawable.ziti_press);
            } else{
                holder.chooseIcon.setImageResource(R.drawable.ziti_default);
            }
        }

        // Listeners are rebound on every call because a reused row may now stand for another
        // position.
        holder.chooseIcon.setOnClickListener(new SelectAddressListener(this,position));

        // Delete is enabled only while more than one address exists, so the last one cannot be
        // deleted here. A listener left from earlier use may stay attached, but a disabled view
        // does not fire clicks.
        if (addresses != null && addresses.size() > 1){
            // Trace: three addresses give size 3 > 1, so every row is enabled; after deletes leave
            // one, the rebind sees size 1 and takes the disabled branch.
            holder.deleteView.setOnClickListener(new ChooseAddressDeleteListener(this,position));
            holder.deleteView.setEnabled(true);
            // The background is set in both branches to match the enabled state, so a recycled row
            // always looks right.
            holder.deleteView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_radius_cancel));
        } else{
            holder.deleteView.setEnabled(false);
            holder.deleteView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_radius_canced_noclick));
        }

        // Edit stays active whatever the list size.
        holder.editView.setOnClickListener(new ChooseAddressEditListener(this,position));
        return convertView;
    }

}
