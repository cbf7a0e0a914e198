/*
 * Runs the home screen's request chain on the main thread, reading each reply by its what code and
 * writing results straight into the fragment's fields. The fragment passes this same handler to
 * every request, so replies come back here. A successful auto-login (88) starts location,
 * coordinates (3) fetch shops (4), and a successful shop reply fetches adverts (7) and cooperative
 * shops (5), which finally push the list into the adapter. An arg1 of 0 means success throughout;
 * otherwise obj carries a message shown as a toast.
 */
package com.telvarex.buyer.home.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.home.database.BuyerDao;
import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.home.model.GeoPoint;
import com.telvarex.buyer.home.model.GoodsItem;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.home.model.WelcomeInfo;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;
import com.telvarex.buyer.util.FileUtils;
import com.telvarex.buyer.util.Logger;

import java.io.File;
import java.util.List;

class HomeMessageHandler extends Handler {
	final MainHomeFragment fragment;

	HomeMessageHandler(MainHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only ends the pull-to-refresh animation.
		case 2:
			fragment.shopRefreshList.onRefreshComplete();
			break;
		// 获取备份坐标返回
		case 3:
			fragment.currentLocation = (GeoPoint) msg.obj;
			// A null point leaves the app-wide coordinates unchanged and sends no shop request;
			// otherwise the same point is passed as both coordinate pairs.
			if (fragment.currentLocation != null) {
				fragment.app.latitude = fragment.currentLocation.getLatitude();
				fragment.app.longitude = fragment.currentLocation.getLongitude();
				// 获取商铺信息
				ApiManager.getApi().requestShops(fragment.app, fragment.handler, 4,
						fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude(), fragment.currentLocation.getLatitude(),
						fragment.currentLocation.getLongitude());
			}
			break;
		case 4:
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					// Replaces the shop list rather than appending to it; cooperative entries from
					// reply 5 are added onto this list later.
					fragment.shopList = (List) msg.obj;
					// 获取广告
					ApiRequest request = ApiManager.getApi();
					request.requestAdvertises(fragment.app, fragment.handler, 7,
							fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
					// Both requests run side by side, but the shop list only reaches the adapter
					// when reply 5 arrives.
					request.requestCooperativeShops(fragment.app, fragment.handler, 5, 0);
				}
			} else {
				// 获取商铺列表失败
				UiUtils.showToast(fragment.app, msg.obj.toString());
				fragment.shopRefreshList.onRefreshComplete();
				if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.dismiss();
				}
			}
			break;
		// Ends the refresh and the dialog whatever the outcome, and pushes the list to the adapter
		// even on failure so the plain shops still show.
		case 5:
			// 联盟商铺信息
			fragment.shopRefreshList.onRefreshComplete();
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
			if (msg.arg1 == 0 && msg.obj != null) {
				List<ContactInfo> infos = (List) msg.obj;
				if (infos.size() > 0) {
					for (int i = 0; i < infos.size(); i++) {
						// Each cooperative entry is wrapped in an otherwise empty ProductDetail
						// whose popularize field sends it to the cooperation screen on click.
						ProductDetail product = new ProductDetail();
						product.setPopularize(infos.get(i));
						fragment.shopList.add(product);
					}
				}
			}
			fragment.shopAdapter.setShops(fragment.shopList);
			fragment.shopAdapter.notifyDataSetChanged();
			break;
		case 6:
			if (msg.arg1 == 0) {
				WelcomeInfo info = (WelcomeInfo) msg.obj;
				if (info != null) {
					String welcomePath = FileUtils.getCacheSubDir(fragment.app, "welcomeback");
					if (!TextUtils.isEmpty(info.getImageUrl())) {
						// The name is the start and end strings with hyphens removed, joined by
						// one hyphen; the file is saved as welcomePath plus that name and .png.
						String imgName = info.getStartDate().replace("-", "") + "-" + info.getEndDate().replace("-", "");
						List files = FileUtils.listFiles(welcomePath);
						// Downloads only when the cache folder is empty or its first file has a
						// different name, compared ignoring case; reply code 100 has no case here,
						// so it falls to default.
						if (files.isEmpty() || !((File) files.get(0)).getName().equalsIgnoreCase(imgName + ".png")) {
							ApiManager.getApi().downloadFile(fragment.app, info.getImageUrl(), fragment.handler, 100,
									welcomePath + imgName + ".png");
						}
					}
				}
			}
			break;
		case 7:
			if (msg.arg1 == 0) {
				List<GoodsItem> advertizeInfos = (List<GoodsItem>) msg.obj;
				if (advertizeInfos.size() > 0) {
					fragment.advertiseList = advertizeInfos;
					Logger.debug("lisi", "advertizeInfos size==" + advertizeInfos.size());
					// 先清空数据库中的广告数据再更新
					BuyerDao.clearAdvertisements();
					// The cache was cleared just before, so the stored set matches the latest
					// reply instead of growing.
					for (GoodsItem advertise : advertizeInfos) {
						BuyerDao.insertAdvertisement(advertise);
					}
					fragment.refreshAdvertise();
				}
			}
			break;
		case 88:
			if (msg.arg1 == 0) {
				// 成功去定位
				fragment.startLocation();
				fragment.app.restoreAlias();
			} else if (msg.arg1 == 304 || msg.arg1 == 309) {// 用户失效
				// Codes 304 and 309 are treated as an expired user, and the login screen opens in
				// a new task started from the application context.
				if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.dismiss();
				}
				// 跳转到登录界面
				Intent i = new Intent(AppContext.instance, Personal_LoginActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppContext.instance.startActivity(i);
				UiUtils.showToast(AppContext.instance, AppContext.instance.getResources().getString(R.string.error_login_pwd_name));
			} else {
				if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.dismiss();
				}
				UiUtils.showToast(fragment.app, msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}
}
