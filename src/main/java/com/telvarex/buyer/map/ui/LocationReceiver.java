/*
 * Baidu location callback for MapActivity. Each non-null fix becomes the map's my-location data,
 * and the camera then animates to that point. POI callbacks are ignored.
 */
package com.telvarex.buyer.map.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.telvarex.buyer.util.Logger;

/**
 * 定位接收监听
 */
public class LocationReceiver implements BDLocationListener {
    final MapActivity activity;

    public LocationReceiver(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Logger.debug("yehj", "定位。。。。。。。。。。。。。");
        // A null fix or a null map view ends the callback before the map is touched.
        if (location == null || activity.mapView == null)
            return;
        // The accuracy circle uses the fix radius, but the direction is the constant 100, not a
        // value from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius()).direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);
        // The zoom is two below the map's maximum level, so a maximum of 21 gives 19.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                location.getLatitude(), location.getLongitude()), activity.baiduMap
                .getMaxZoomLevel() - 2);
        activity.baiduMap.animateMapStatus(u);
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
