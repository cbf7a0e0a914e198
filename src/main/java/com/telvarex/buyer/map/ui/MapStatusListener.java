/*
 * Tracks map panning for MapActivity. While the map moves, it shows a loading text and marks the
 * position as unresolved. When the movement stops, it stores the map centre in currentLatLng and
 * asks the activity's geocoder to reverse-geocode that point.
 */
package com.telvarex.buyer.map.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 地图状态监听
 */
class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final MapActivity activity;

    MapStatusListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        activity.addressText.setVisibility(View.VISIBLE);
        activity.addressText.setText(R.string.loading_position);
        activity.selectPositionText.setTextColor(activity.getResources().getColor(R.color.title_selected));
        // The flag is cleared on every intermediate move, not only once per gesture.
        activity.positionResolved = false;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // The centre is read from the map itself, not from the status argument, and is stored
        // before the geocode request that uses it.
        activity.currentLatLng = activity.baiduMap.getMapStatus().target;
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
                activity.currentLatLng));
    }
}
