package com.telvarex.buyer.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.goods.model.GoodsType;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.util.Logger;

import java.util.List;

/**
 * Category list. The row whose id equals the activity's selected type gets a red line and a
 * white background, and the others get a divider and a gray background.
 */
public class GoodsTypeAdapter extends BaseAdapter {
	private List items; // 数据源

	private GoodsListActivity activity;

	public GoodsTypeAdapter(GoodsListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() { // 获取项个数
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) { // 获取项
		return items == null || items.isEmpty() || items.size() <= index ? null
				: items.get(index);
	}

	@Override
	public long getItemId(int position) { // 获取项id
		return position;
	}

	// 重写getView()方法 ：即设置listView显示的每一行内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsTypeHolder vh;
		View v = convertView;
		if (v != null && v.getTag() != null) {
			vh = (GoodsTypeHolder) v.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			v = inflater.inflate(R.layout.good_type_item, null);
			vh = new GoodsTypeHolder(this);
			// Starts at -100 so the first bind writes the label unless an id is -100.
			vh.typeId = -100;
			vh.nameView = (TextView) v.findViewById(R.id.type_name);
			vh.redLineView = v.findViewById(R.id.redline);
			vh.lineView = v.findViewById(R.id.line);
			v.setTag(vh);
		}
		Logger.debug("jdoe", "GoodsTypeList getView view: " + v);
		if (items == null) {
			Logger.warn("jdoe", "GoodsTypeList getView checkList is null");
		} else {
			GoodsType goodsType = (GoodsType) getItem(position);
			if (goodsType == null) {
				Logger.warn("jdoe", "GoodsTypeList getView goodsType is null");
			} else {
				// Selection styling is applied on every bind, since the selection can change while
				// the row's category stays the same.
				boolean isSelected = activity.getSelectedType() == goodsType
						.getId();
				if (isSelected) {
					vh.redLineView.setVisibility(View.VISIBLE);
					vh.lineView.setVisibility(View.INVISIBLE);
					v.setBackgroundColor(activity.getResources().getColor(
							R.color.white));
				} else {
					vh.redLineView.setVisibility(View.INVISIBLE);
					vh.lineView.setVisibility(View.VISIBLE);
					v.setBackgroundColor(activity.getResources().getColor(
							R.color.light_gray2));
				}

				Logger.debug("jdoe", "GoodsTypeList getView vh.txtName: "
						+ vh.nameView);
				vh.nameView.setSelected(isSelected);
				// The label and goodsType change only when the row shows a different category
				// id.
				if (goodsType.getId() != vh.typeId) {
					vh.typeId = goodsType.getId();
					vh.nameView.setText(goodsType.getLabel());
					vh.goodsType = goodsType;
				}
			}
		}

		return v;
	}
}
