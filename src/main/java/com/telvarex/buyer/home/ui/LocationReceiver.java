/*
 * Turns each location fix from the Baidu location SDK into two actions on the home fragment. First
 * it sends a reverse geocode request for the fix through the fragment's geoCoder. Then it posts a
 * message to the fragment's handler with what set to 3 and a GeoPoint of the fix as obj. Null
 * fixes are ignored, and POI callbacks do nothing.
 */
package com.telvarex.buyer.home.ui;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.telvarex.buyer.home.model.GeoPoint;
import com.telvarex.buyer.util.Logger;

public class LocationReceiver implements BDLocationListener {
    final MainHomeFragment fragment;

    public LocationReceiver(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            Logger.debug("yehj", "BDLocationListener");
            // A fresh Message is built for each fix, so messages already queued on the handler
            // keep their own GeoPoint.
            Message msg = new Message();
            GeoPoint p = new GeoPoint();
            // 纬度
            p.setLatitude(location.getLatitude());
            // 经度
            p.setLongitude(location.getLongitude());
            Logger.debug("yehj", "Longitude==" + location.getLongitude() + "==Latitude==" + location.getLatitude()
                    + "==AddrStr==" + location.getAddrStr() + "==getCity==" + location.getCity());
            // The reverse geocode result arrives separately through the geoCoder's own listener,
            // not through the message sent below.
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            // 反地理编码 根据经纬度获取地址
            fragment.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            msg.obj = p;
            msg.what = 3;
            fragment.handler.sendMessage(msg);
        }
    }

    @Override
    public void onReceivePoi(BDLocation location) {}
}
