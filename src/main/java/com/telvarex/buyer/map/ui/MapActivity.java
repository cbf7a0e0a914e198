/*
 * Shows a Baidu map on which the user confirms a place. initViews starts the location client with
 * GPS on, bd09ll coordinates and an 800 ms scan span, and fixes go to a LocationReceiver built
 * with this activity. The map opens at fixed coordinates at zoom 18, and a MapStatusListener
 * watches camera changes. Reverse geocode results arrive in onGetReverseGeoCodeResult, which shows
 * the address and sets the flags that allow confirming. Confirming broadcasts an AddressInfo and
 * finishes.
 */
package com.telvarex.buyer.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.util.Logger;
import com.tendcloud.tenddata.TCAgent;

/**
 * 标识当前位置
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    MapView mapView;
    BaiduMap baiduMap;

    /** 定位SDK的核心类 */
    LocationClient locationClient;

    private LocationMode locationMode;

    /** 用户实时位置的图标 */
    BitmapDescriptor markerIcon;

    private TextView backButton;
    private ImageButton locateButton;
    TextView addressText;
    /** 选择当前所在位置 */
    TextView selectPositionText;

    /**
     * Created with this activity when the activity is constructed, and registered with
     * locationClient in initViews.
     */
    public LocationReceiver locationListener = new LocationReceiver(this);

    /** 当前选中位置的经纬度 */
    LatLng currentLatLng;
    /** 定位成功之后 移动到定位的位置 */
    boolean firstLocate = true;
    /**
     * Created in onCreate after initViews, with this activity as its result listener, and
     * destroyed in onDestroy.
     */
    GeoCoder geoCoder = null;
    /** 地址编码失败标识 */
    private boolean geocodeFailed = false;
    /** 当定位成功之后才能点击确定 */
    boolean positionResolved = false;

    /**
     * 初始化位置显示模式
     */
    private void initLocationMode() {
        // 1)普通跟随 2)罗盘追随 3)普通态
        locationMode = LocationMode.NORMAL;
        // 定制自己的mark位置图标
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
        // 设置定位显示
        // locationMode, 是否允许显示方向信息,用户定制自己的定位点
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
    }

    /**
     * Needs the layout set by setContentView. baiduMap is taken from mapView here and must exist
     * before initLocationMode, which onCreate calls next.
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.bmapView);
        addressText = (TextView) findViewById(R.id.move_position_address);
        selectPositionText = (TextView) findViewById(R.id.select_position_textview);
        // 获取地图控制器
        baiduMap = mapView.getMap();
        // Turns on the my-location layer that initLocationMode configures and onDestroy turns off.
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化 定位SDK的核心类
        locationClient = new LocationClient(this);
        // 注册定位监听接口
        locationClient.registerLocationListener(locationListener);

        // 设置定位的相关参数
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置发起定位请求的时间间隔
        option.setScanSpan(800);
        // 设置定位参数
        locationClient.setLocOption(option);

        // From here on, fixes arrive repeatedly at the 800 ms scan span until onDestroy stops the
        // client.
        locationClient.start();

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        locateButton = (ImageButton) findViewById(R.id.mposition);
        locateButton.setOnClickListener(this);
        // All three clicks go to onClick, which switches on the view id.
        selectPositionText.setOnClickListener(this);

        // 移到默认位置
        moveToDefaultLocation();

        // 监听地图状态变化
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
    }

    /**
     * Centers the map on fixed coordinates at zoom level 18, so the map opens on a set spot before
     * any fix.
     */
    private void moveToDefaultLocation() {
        // 默认位置的经纬度
        LatLng ll = new LatLng(22.556217, 113.915842);
        // 地图状态最新
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(18f)
                .build());
        baiduMap.setMapStatus(status);
    }

    /**
     * 确认当前的位置
     */
    private void confirmPosition() {
        // Only reached after a successful geocode with currentLatLng set. The place carries the
        // address text shown on screen, sent as the search screen sends its place: under
        // AddressInfo with the register_position action.
        AddressInfo place = new AddressInfo();
        place.setTitle(addressText.getText().toString());
        // City and street are empty strings rather than null, so a receiver that joins them, as
        // the address adapters do, adds nothing after the title.
        place.setCity("");
        place.setStreet("");
        place.setLatitude(currentLatLng.latitude);
        place.setLongitude(currentLatLng.longitude);
        Intent intent = new Intent();
        intent.putExtra("AddressInfo", place);
        // 发送注册位置的广播
        intent.setAction("register_position");
        sendBroadcast(intent);
        finish();
    }

    /**
     * 点击定位按钮，返回用户当前所处的位置
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.select_position_textview:
                // Confirming needs three things: the last reverse geocode did not fail, a position
                // has been chosen, and a geocode has succeeded at least once; otherwise the tap is
                // ignored.
                if (geocodeFailed) {
                    return;
                }
                if (currentLatLng == null) {
                    return;
                }
                if (positionResolved) {
                    confirmPosition();
                }
                break;

            case R.id.mposition:
                // Records an analytics event through TCAgent, labelled by a string resource.
                TCAgent.onEvent(MapActivity.this, getResources().getString(R.string.td_event_map_location));
                // The mode stays FOLLOWING for the rest of this screen's life, since nothing here
                // sets it back.
                locationMode = LocationMode.FOLLOWING;
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymap);
        initViews();
        initLocationMode();
        // Created only after the map and location client are set up; this activity receives both
        // kinds of geocode callback.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        locationClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // The map view is destroyed only after fixes stop and the location layer is off; the
        // geocoder is released after it, before the superclass teardown.
        mapView.onDestroy();
        mapView = null;
        geoCoder.destroy();
        super.onDestroy();
    }

    /**
     * Forward geocode results are ignored; only reverse results drive this screen.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {}

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the address line shows a failure message and geocodeFailed blocks confirming;
        // positionResolved keeps its earlier value.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            addressText.setText(getText(R.string.loading_position_failure));
            geocodeFailed = true;
            return;
        }
        Logger.debug("yehj", "result==" + result.getAddress());
        // On success the select text turns white, geocodeFailed is cleared and positionResolved is
        // set, which together allow confirming.
        selectPositionText.setTextColor(getResources().getColor(R.color.white));
        geocodeFailed = false;
        positionResolved = true;
        addressText.setText(result.getAddress());

    }

    @Override
    protected void onPause() {
        Logger.debug("yehj", "onPause()");
        // 在activity执行onPause时执行mapView.onPause()
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.debug("yehj", "onResume()");
        // 在activity执行onResume时执行mapView.onResume()
        mapView.onResume();
        super.onResume();
    }
}
