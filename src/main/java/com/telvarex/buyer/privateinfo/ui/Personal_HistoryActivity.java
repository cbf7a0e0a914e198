/*
 * Shows the products the user recently viewed, based on product ids saved on the device. onCreate
 * reads the saved ids, sets up the pull-to-refresh list and gets the API client. Each onStart then
 * requests the products for those ids, passing handler and code 201. filterHistory rebuilds the
 * list from the returned products, and an empty-history image replaces the list when no ids are
 * saved.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.privateinfo.adapter.ShopHistoryAdapter;
import com.telvarex.buyer.util.CartManager;

import java.util.ArrayList;
import java.util.List;

public class Personal_HistoryActivity extends BaseActivity implements
		View.OnClickListener {

	MyRefreshListView historyList;
	/**
	 * Handed to the adapter in initViews. It is cleared and refilled in place and never
	 * reassigned, so the adapter keeps seeing the current data.
	 */
	List historyItems = new ArrayList();
	private ShopHistoryAdapter historyAdapter;

	private ImageView noHistoryIcon;
	private LoadingDialog loadingDialog;
	private ApiRequest shopService = null;
	private List shopIds = new ArrayList();
	public Handler handler = new HistoryHandler(this);
	private TextView exitText;

	public void initViews() {
		exitText = (TextView) findViewById(R.id.tv_exit);
		exitText.setOnClickListener(this);
		
		noHistoryIcon = (ImageView) findViewById(R.id.iv_no_history);
		historyList = (MyRefreshListView) findViewById(R.id.history_list);
		historyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		historyList
				.setOnRefreshListener(new HistoryRefreshListener(this));
		historyAdapter = new ShopHistoryAdapter(this, historyItems);
		historyList.setAdapter(historyAdapter);
		historyList
				.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	/**
	 * 加载保存在本地的最近浏览的商品ID数据
	 */
	public void loadShopIds() {
		shopIds = CartManager.getShopHistory(this);
	}
	/**
	 * 过滤保存在本地的商品ID数据
	 */
	void filterHistory(List shops) {
		historyItems.clear();
		if (shopIds != null && shopIds.size() > 0) {
			// The outer loop runs over saved ids and the inner over returned products, so results
			// follow the saved order, not the server's: ids [7, 3] with products [3, 7] give [7,
			// 3]. An unmatched id adds nothing, and an id saved twice adds its product twice.
			for (int i = 0; i < shopIds.size(); i++) {
				if (shops != null && shops.size() > 0) {
					for (int k = 0; k < shops.size(); k++) {
						if (((Integer) shopIds.get(i)).intValue() == ((ProductDetail) shops
								.get(k)).getShopId()) {
							historyItems.add(shops.get(k));
						}
					}
				}
			}
		}
		historyAdapter.notifyDataSetChanged();
		historyList.onRefreshComplete();
		// Only a non-null, empty id list shows the image here. If ids exist but none match, the
		// list stays visible and empty.
		if (shopIds != null && shopIds.size() < 1) {
			historyList.setVisibility(View.GONE);
			noHistoryIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载过滤完本地浏览记录的数据
	 */
	public void loadHistory() {
		if (shopIds != null && shopIds.size() > 0) {
			showLoading(getString(R.string.load_history_shop));
			shopService.getShopsByIds(this, handler, 201, shopIds);
		} else {
			historyList.setVisibility(View.GONE);
			noHistoryIcon.setVisibility(View.VISIBLE);
		}
	}

	public void showLoading(String tip) {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(tip);
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_history);
		loadShopIds();
		initViews();
		// Assigned before onStart, whose loadHistory calls shopService. If this assignment ran
		// later, loadHistory would find it null.
		shopService = ApiManager.getInstance();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to this screen fetches the products again, but the ids
		// are read only once, in onCreate.
		loadHistory();

	}
}
