package com.telvarex.buyer.map.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.api.ApiManager;

import java.util.List;

/**
 * Two-step search. Code 1 replaces results with the first list, then requests a city search with
 * code 0. Code 0 appends its list. Both refresh the adapter. A nonzero arg1 skips the list in
 * either case.
 */
class SearchHandler extends Handler {
    final AddressSearchActivity activity;

    SearchHandler(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 加载地点
            case 0:
                if (msg.arg1 == 0) {
                    activity.results.addAll((List) msg.obj);
                    activity.addressAdapter.notifyDataSetChanged();
                }
                break;

            // 搜索
            case 1:
                activity.results.clear();
                if (msg.arg1 == 0) {
                    activity.results.addAll((List) msg.obj);
                }
                activity.addressAdapter.notifyDataSetChanged();
                // 搜索地址
                ApiManager.getInstance()
                        .searchAddressInCity(activity, activity.handler, 0, activity.searchKeyword, activity.searchAddress);
                break;
            default:
                break;
        }
    }
}
