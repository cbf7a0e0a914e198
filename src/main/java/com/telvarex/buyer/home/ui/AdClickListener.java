/*
 * Handles a tap on a carousel ad: it reads the ad at the tapped position from the fragment's
 * advertiseList, reports the click through the fragment, and opens a screen chosen by the ad's
 * swipe type. An ad whose placeholder is the default drawable is only reported. Type 1 opens
 * CooperationActivity with the whole ad, type 0 opens GoodsListActivity for the matching shop in
 * shopList, and type 2 opens GoodsDetailActivity with the ad's goods. The listener keeps no state
 * of its own and reads the fragment's lists at click time, so they must already be filled.
 */
package com.telvarex.buyer.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.goods.ui.GoodsDetailActivity;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.home.model.GoodsItem;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.util.Logger;

/**
 * 轮播广告图点击监听器
 */
class AdClickListener implements OnItemClickListener {
    /**
     * Owning fragment; it supplies the ad and shop lists, the app context for intents, the click
     * reporter and startActivity.
     */
    final MainHomeFragment fragment;

    AdClickListener(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(View v, int position) {
        Logger.debug("yehj", "position==" + position + "===SwipeType==" + fragment.advertiseList.get(position).getSwipeType());
        // 判空处理
        if (fragment.advertiseList.size() <= 0 && position >= fragment.advertiseList.size()
                && fragment.advertiseList.get(position) == null) {
            return;
        }
        // A default-placeholder ad is reported with the default label as both ids, code 0 and no
        // ad or shop, and nothing is opened.
        if (fragment.advertiseList.get(position).getPlaceholderImage() == R.drawable.defalut_advertise) {
            fragment.reportAdvertClick(position, fragment.app.getString(R.string.td_label_adimg_default), fragment
                    .getActivity().getString(R.string.td_label_adimg_default), 0, null, null);
        } else {
            GoodsItem advertise = fragment.advertiseList.get(position);
            // Type 1 is reported with code 2 and the ad before the cooperation screen starts.
            if (fragment.advertiseList.get(position).getSwipeType() == 1) {
                // 统计广告点击
                fragment.reportAdvertClick(position, String.valueOf(advertise.getShopId()),
                        String.valueOf(advertise.getImageId()), 2, advertise, null);
                Intent advertiseH5Intent = new Intent(fragment.app, CooperationActivity.class);
                Bundle advertiseH5Info = new Bundle();
                // The whole ad item is passed under ADVERTIZE_INFO.
                advertiseH5Info.putSerializable("ADVERTIZE_INFO", fragment.advertiseList.get(position));
                advertiseH5Intent.putExtras(advertiseH5Info);
                fragment.startActivity(advertiseH5Intent);
            }
            // 商铺信息界面
            else if (fragment.advertiseList.get(position).getSwipeType() == 0) {
                // 寻找对应的商铺
                for (ProductDetail shop : fragment.shopList) {
                    // Every shop whose id equals the ad's shop id gets its own report (code 1,
                    // with ad and shop) and its own GoodsListActivity start; with no match,
                    // nothing is reported or opened.
                    if (fragment.advertiseList.get(position).getShopId() == shop.getShopId()) {
                        fragment.reportAdvertClick(position, String.valueOf(advertise.getShopId()),
                                String.valueOf(advertise.getImageId()), 1, advertise, shop);

                        Intent shopDetail = new Intent(fragment.app, GoodsListActivity.class);
                        Bundle dataInfo = new Bundle();
                        dataInfo.putSerializable("SHOPSINFO", shop);
                        dataInfo.putInt("typeId", fragment.advertiseList.get(position).getTypeId());
                        shopDetail.putExtras(dataInfo);
                        fragment.startActivity(shopDetail);
                    }
                }
            }
            // 商品详细信息界面
            else if (fragment.advertiseList.get(position).getSwipeType() == 2) {
                // Type 2 sends no click report; any swipe type other than 0, 1 or 2 falls through
                // and does nothing.
                Intent goodsDetail = new Intent(fragment.app, GoodsDetailActivity.class);
                Bundle packageDataInfo = new Bundle();
                packageDataInfo.putSerializable("goto_goodsdetail", 3);
                packageDataInfo.putSerializable("GOODSINFO", fragment.advertiseList.get(position).getGoods());
                goodsDetail.putExtras(packageDataInfo);
                fragment.startActivity(goodsDetail);
            }
        }
    }
}
