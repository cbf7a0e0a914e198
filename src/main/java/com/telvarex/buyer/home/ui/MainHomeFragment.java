/*
 * Home screen showing nearby shops under an advert carousel. onCreateView builds the views,
 * registers a receiver for picked addresses and starts an auto-login whose reply drives
 * HomeMessageHandler: location, then shops, adverts and cooperative shops, each written back into
 * this fragment's package-private fields. Picking an address elsewhere broadcasts
 * register_position, and PositionReceiver reloads shops around that address. Row clicks open
 * either a shop's goods list or a cooperation page, and both these clicks and advert taps are
 * reported to TalkingData.
 */
package com.telvarex.buyer.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.baseclass.PagingFragment;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.home.adapter.ShopListAdapter;
import com.telvarex.buyer.home.adapter.ShopViewHolder;
import com.telvarex.buyer.home.database.BuyerDao;
import com.telvarex.buyer.home.model.GeoPoint;
import com.telvarex.buyer.home.model.GoodsItem;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.map.ui.AddressSearchActivity;
import com.telvarex.buyer.privateinfo.login.LoginHelper;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainHomeFragment extends PagingFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	TextView titleView;
	MyRefreshListView shopRefreshList;
	private TextView locationView;
	ShopListAdapter shopAdapter;
	/**
	 * Shared with the adapter and replaced or appended to by the message handler; the adapter only
	 * sees changes after setShops and notifyDataSetChanged.
	 */
	List<ProductDetail> shopList = new ArrayList<ProductDetail>();
	AppContext app;
	private TextView noShopView;
	// 定位相关
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationReceiver(this);
	boolean firstLocate = true;
	// 顶部广告位相关
	private ImageIndicatorView advertiseIndicator;
	List<GoodsItem> advertiseList;
	private PositionReceiver positionReceiver = null;
	/**
	 * Passed to the address search screen as its starting search text.
	 */
	String defaultAddress = "全国";

	/**
	 * Set by message 3; loadShops(false, ...) sends it as the second coordinate pair.
	 */
	GeoPoint currentLocation;
	/**
	 * Every request from this fragment passes this handler, so all replies are handled in
	 * HomeMessageHandler by their what code.
	 */
	final Handler handler = new HomeMessageHandler(this);
	LoadingDialog loadingDialog;
	GeoCoder geoCoder;

	/**
	 * 点击广告汇报TalkingData
	 * 
	 * 
	 * @param adPosition
	 *            广告位位置
	 * @param shopName
	 *            分享的商铺名称
	 * @param imageUrl
	 *            广告内容（图片或url）
	 */
	final void reportAdvertClick(int adPosition, String shopName, String imageUrl, int targetType, GoodsItem advertise,
			ProductDetail product) {
		// 广告位点击
		Map<String, String> map = new HashMap<String, String>();
		// Shop name and image go into the map for the advert event. The position label is added
		// only afterwards, so only the shop-list event carries it.
		map.put(app.getString(R.string.td_label_share_shop), shopName);
		map.put(app.getString(R.string.td_label_adimg), imageUrl);
		// Example: with adPosition 2, the number 2 is put into the resource's placeholder, and the
		// result becomes the advert event's label.
		String tdPositionEvent = String.format(app.getResources().getString(R.string.td_label_advertisement_index),
				adPosition);
		TCAgent.onEvent(app, app.getString(R.string.td_event_advertisement), tdPositionEvent, map);
		map.put(app.getString(R.string.td_label_advertisement_index_key), tdPositionEvent);
		// Target type 1 reports seller or self-run according to the product's shop type, and other
		// shop types or a null product send nothing more. Type 2 reports a cooperation entry, and
		// any other type sends only the advert event.
		if (targetType == 1) {
			if (product != null) {
				if (product.getShopType() == 0) {
					// 商家
					TCAgent.onEvent(app, app.getString(R.string.td_event_shop_list),
							app.getString(R.string.td_label_seller), map);
				} else if (product.getShopType() == 1) {
					// 自营
					TCAgent.onEvent(app, app.getString(R.string.td_event_shop_list),
							app.getString(R.string.td_label_self), map);
				}
			}
		} else if (targetType == 2) {
			TCAgent.onEvent(app, app.getString(R.string.td_event_shop_list),
					app.getString(R.string.td_label_popularize), map);
		}

	}

	/**
	 * 初始化首页视图
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Order matters: the list must exist before initShopList, and the indicator must be found
		// before initAdvertise fills it.
		shopRefreshList = (MyRefreshListView) view.findViewById(R.id.shop_refresh_listview);
		shopRefreshList.setMode(Mode.PULL_FROM_START);
		titleView = (TextView) view.findViewById(R.id.home_title);
		initShopList();
		// 初始化广告位
		ListView actualListView = shopRefreshList.getRefreshableView();
		View advertise = View.inflate(getActivity(), R.layout.home_advertise, null);
		advertiseIndicator = (ImageIndicatorView) advertise.findViewById(R.id.imageIndicatorView);
		initAdvertise(advertise);
		// The indicator is kept as the list's tag so refreshAdvertise can reach it later.
		shopRefreshList.setTag(advertiseIndicator);// 保存当前的控件
		actualListView.addHeaderView(advertise);
		locationView = (TextView) view.findViewById(R.id.mPosition);
		locationView.setOnClickListener(this);
		noShopView = (TextView) view.findViewById(R.id.no_shop);
	}

	/**
	 * 加载商铺列表信息
	 * 
	 * @param relocate
	 *            为 true 时重新定位，否则按 addressInfo 请求商铺
	 */
	final void loadShops(boolean relocate, AddressInfo addressInfo) {
		// Without network, the pull-to-refresh is ended at once so the spinner doesn't stay up,
		// and nothing is requested.
		if (!app.isNetworkAvailable()) { // 当前网络不可用
			UiUtils.showToast(app, R.string.network_not_connected);
			shopRefreshList.onRefreshComplete();
			return;
		}

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Relocating sends no shop request here, because shops follow once a location reply
		// arrives. Otherwise addressInfo is the first coordinate pair and currentLocation the
		// second, so currentLocation must already be set; the reply comes back as message 4.
		if (relocate) {
			startLocation();
			titleView.setText(getText(R.string.home_title));
		} else {
			// 重新请求商铺信息
			ApiManager.getApi().requestShops(app, handler, 4, addressInfo.getLatitude(), addressInfo.getLongitude(),
					currentLocation.getLatitude(), currentLocation.getLongitude());
		}
	}

	/**
	 * 检测登录
	 */
	private void checkLogin() {
		if (!app.isNetworkAvailable()) { // 当前网络不可用
			UiUtils.showToast(app, R.string.network_not_connected);
			return;
		}
		// 不论是否已经是登录状态，每次进入app主页都需要重新登录
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// The reply arrives as message 88: success starts location, and codes 304 and 309 open the
		// login screen.
		LoginHelper.autoLogin(app, handler, 88);
	}

	/**
	 * 初始化广告位
	 */
	private void initAdvertise(View view) {
		// Adverts come from the local cache first; with none stored, two placeholder items are
		// shown until message 7 supplies real ones.
		advertiseList = BuyerDao.loadAdvertisements();
		if (advertiseList.size() <= 0) {
			advertiseList.addAll(createDefaultAdvertises());
		}
		for (int i = 0; i < advertiseList.size(); i++) {
			MyImageView advertiseImg = new MyImageView(app);
			// Placeholders are recognised by their placeholder image id and drawn from a local
			// drawable instead of loading a URL.
			if (advertiseList.get(i).getPlaceholderImage() == R.drawable.defalut_advertise) {
				advertiseImg.setImageResource(R.drawable.defaultadvertize);
				advertiseImg.setBackgroundColor(getResources().getColor(R.color.defulat_advertize));
			} else {
				advertiseImg.displayImageByType(advertiseList.get(i).getImageUrl(),
						"LOADING_ADVERTISE_IMG");
			}
			advertiseIndicator.addClickableView(advertiseImg, i);
		}

		advertiseIndicator.setOnItemClickListener(new AdClickListener(this));
		advertiseIndicator.setOnItemChangeListener(new ScrollListener(this));
		// Called last, after all pages and listeners are in place.
		advertiseIndicator.setupViewPager();
	}

	/**
	 * Makes two items that carry only the placeholder marker and no image URL.
	 */
	private List createDefaultAdvertises() {
		List list = new ArrayList();
		for (int i = 0; i < 2; i++) {
			GoodsItem advertise = new GoodsItem();
			advertise.setPlaceholderImage(R.drawable.defalut_advertise);
			list.add(advertise);
		}
		return list;
	}

	/**
	 * 加载商铺列表
	 */
	private void initShopList() {
		shopAdapter = new ShopListAdapter(getActivity(), shopList);
		shopRefreshList.setAdapter(shopAdapter);
		shopRefreshList.setOnItemClickListener(this);
		shopRefreshList.setOnRefreshListener(new HomePullRefreshListener(this, app));
		// Pull-down and reaching the last item are handled by separate listeners.
		shopRefreshList.setOnLastItemVisibleListener(new RefreshListener(this));
	}

	/**
	 * 获取坐标
	 */
	final void startLocation() {
		// Builds and starts a new LocationClient on every call, with GPS on and the shown
		// coordinate type and scan span; fixes go to locationListener.
		locationClient = new LocationClient(getActivity().getApplicationContext());
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true); // 打开gps
		locationOption.setCoorType("bd09ll"); // 设置坐标类型
		locationOption.setScanSpan(800);
		locationClient.setLocOption(locationOption);
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		locationClient.start();
	}

	/**
	 * 注册位置广播
	 */
	private void registerPositionReceiver() {
		// Any earlier receiver is unregistered first, so a rebuilt view never leaves two receivers
		// for register_position.
		if (positionReceiver != null)
			getActivity().unregisterReceiver(positionReceiver);
		positionReceiver = new PositionReceiver(this);
		IntentFilter filter = new IntentFilter("register_position");
		getActivity().registerReceiver(positionReceiver, filter);
	}

	/**
	 * Rebuilds the carousel from advertiseList after message 7. It clears the indicator's views,
	 * appends one page per advert, then refreshes the dots and the pager adapter. Unlike
	 * initAdvertise it has no placeholder branch, so every item is loaded by URL.
	 */
	public void refreshAdvertise() {

		((ImageIndicatorView) shopRefreshList.getTag()).getViews().clear();
		for (int i = 0; i < advertiseList.size(); i++) {
			MyImageView advertiseImg = new MyImageView(app);
			advertiseImg.displayImageByType(advertiseList.get(i).getImageUrl(),
					"LOADING_ADVERTISE_IMG");
			((ImageIndicatorView) shopRefreshList.getTag()).appendClickableView(advertiseImg, i);
		}
		((ImageIndicatorView) shopRefreshList.getTag()).refreshIndicators();
		((ImageIndicatorView) shopRefreshList.getTag()).getPagerAdapter().notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens address search seeded with defaultAddress; the chosen address comes back through
		// the register_position broadcast.
		case R.id.mPosition:// 重新定位功能
			Logger.debug("zhangsan", "onclick");
			// 点击定位频率
			TCAgent.onEvent(app, getResources().getString(R.string.td_event_map_button));
			Intent intent = new Intent(app, AddressSearchActivity.class);
			intent.putExtra("SEARCH_ADDRESS", defaultAddress);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mainhomefragment, null);
		// app must be set before initViews, since the list and advert setup use it.
		app = (AppContext) getActivity().getApplication();
		initViews(view);
		registerPositionReceiver();
		// 初始化地理编码器
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
		loadingDialog = LoadingDialog.create(getActivity());
		loadingDialog.setTip(getString(R.string.loading_shop));
		// Comes last because it shows the dialog created just above.
		checkLogin();// 请求前，判断是否登录
		return view;
	}

	@Override
	public void onDestroy() {
		// Releases what onCreateView and startLocation set up: location updates, the receiver and
		// the geocoder.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (positionReceiver != null)
			getActivity().unregisterReceiver(positionReceiver);
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.debug("zhangsan", "Fragment MainHomeFragment onHiddenChanged: " + hidden);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only rows whose tag is a ShopViewHolder react, so the advert header and any other rows
		// are ignored.
		if (view != null && view.getTag() instanceof ShopViewHolder) {
			ShopViewHolder holder = (ShopViewHolder) view.getTag();
			ProductDetail product = holder.product;
			// A row without popularize data is a normal shop and opens its goods list; a row with
			// it is a cooperation entry added by message 5.
			if (product.getPopularize() == null) {
				int shopType = product.getShopType();
				if (shopType == 0) {
					// 商家
					TCAgent.onEvent(app, app.getString(R.string.td_event_shop_list),
							app.getString(R.string.td_label_seller));
				} else if (shopType == 1) {
					// 自营
					TCAgent.onEvent(app, app.getString(R.string.td_event_shop_list),
							app.getString(R.string.td_label_self));
				}
				Intent i = new Intent(app, GoodsListActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("SHOPSINFO", product);
				i.putExtras(b);
				startActivity(i); // 跳转到商铺详情界面
			} else {
				TCAgent.onEvent(app, app.getString(R.string.td_event_shop_list),
						app.getString(R.string.td_label_popularize));
				Intent i = new Intent(app, CooperationActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("POPULARIZE_INFO", product.getPopularize());
				i.putExtras(b);
				startActivity(i); // 跳转到推广商家界面
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("lisi", "buyer===MainHomeFragment===onResume() ");
	}

	private OnGetGeoCoderResultListener geoCoderListener = new GeoCodeListener(this);

	/**
	 * Turns a picked address into a new title and a shop reload around that address.
	 */
	public static class PositionReceiver extends BroadcastReceiver {
		final MainHomeFragment fragment;

		public PositionReceiver(MainHomeFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("register_position")) {
				AddressInfo info = (AddressInfo) intent.getSerializableExtra("AddressInfo");
				// The title drops everything up to the first 市, or failing that the first 省,
				// before abbreviating; for example A市B路 becomes B路.
				String address = info.getCity() + info.getStreet() + info.getTitle();
				if (address != null) {
					if (address.contains("市")) {
						fragment.titleView.setText(StringUtil.abbreviate(address.substring(address.indexOf("市") + 1, address.length())));
					} else if (address.contains("省")) {
						fragment.titleView.setText(StringUtil.abbreviate(address.substring(address.indexOf("省") + 1, address.length())));
					} else {
						fragment.titleView.setText(StringUtil.abbreviate(address));
					}
					// Uses the picked address as the first coordinate pair and the current
					// location as the second.
					fragment.loadShops(false, info);
				}
			}
		}
	}
}
