/*
 * Supplies rows for the ListView of past address picks; each row shows a place's title and its
 * city followed by its street. The adapter keeps the caller's list by reference, so the activity
 * refills that list in place and calls notifyDataSetChanged. Each row stores its text views and
 * bound AddressInfo in an AddressHistoryViewHolder set as the row's tag, and
 * HistoryItemClickListener reads that tag to know which place was tapped.
 */
package com.telvarex.buyer.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.map.model.AddressInfo;

import java.util.List;

/**
 * 查找地点历史记录列表
 */
public class AddressHistoryAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    // 历史记录列表数据
    private List items;

    public AddressHistoryAdapter(Context c, List items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position itself serves as the id.
        return id;
    }

    /**
     * 视图生成器
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHistoryViewHolder holder;
        if (convertView == null) {
            // Only a row that is not being recycled is inflated; with no parent passed, layout_*
            // attributes on the row's root are ignored.
            LayoutInflater inflater = LayoutInflater.from(context);
            // 生成视图对象
            convertView = inflater.inflate(R.layout.address_history_item, null);

            // 创建视图持有者，并将必要的视图元素保存在持有者对象中
            holder = new AddressHistoryViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.address_history_text);
            holder.detailView = (TextView) convertView.findViewById(R.id.address_histiry_detail);

            // 将新创建的视图持有者设置到生成的视图对象中，方便重用视图
            convertView.setTag(holder);
        } else {
            // convertView不为null时 直接通过getTag取得视图持有者
            holder = (AddressHistoryViewHolder) convertView.getTag();
        }

        // Every element must be an AddressInfo, because the raw list is cast here. A null element
        // leaves a recycled row showing its previous text and info.
        AddressInfo item = (AddressInfo) items.get(position);
        if (item != null) {
            holder.info = item;
            // 设置标题
            holder.titleView.setText(item.getTitle());
            // Joined with no separator; a null city or street appears as the text null.
            String street = item.getCity() + item.getStreet();
            holder.detailView.setText(street);
        }
        // 返回生成的视图
        return convertView;
    }
}
