/*
 * Lets the user pick a place, either by keyword search or from past picks, then broadcasts it with
 * the register_position action and finishes. Two lists share the screen: history is shown while it
 * has entries and search results otherwise, and pressing Enter with a keyword switches to results.
 * A search goes through ApiManager with handler code 1, and SearchHandler fills results and then
 * runs a city-limited search. The results list and its adapter are therefore shared between this
 * activity and the handler. Picking a result also records it in history.
 */
package com.telvarex.buyer.map.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.EditTextWithDelete;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.home.database.BuyerDao;
import com.telvarex.buyer.map.adapter.AddressAdapter;
import com.telvarex.buyer.map.adapter.AddressHistoryAdapter;
import com.telvarex.buyer.map.adapter.AddressViewHolder;
import com.telvarex.buyer.map.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class AddressSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** 返回按钮 */
    private TextView backButton;
    /** 展示的地点结果列表 */
    protected ListView addressList;
    /** 编辑查找框 */
    EditTextWithDelete searchInput;
    /** 搜索结果的结果列表 */
    List results = new ArrayList();

    protected LoadingDialog dialog;
    AddressAdapter addressAdapter;

    /** 查找地点历史记录 */
    ListView historyList;
    AddressHistoryAdapter historyAdapter;
    /**
     * Backing list for historyAdapter; loadHistory refills this same instance instead of replacing
     * it.
     */
    private List historyItems = new ArrayList();
    private View historyFooter;
    /** 搜索关键字 */
    String searchKeyword;
    /** 搜索地点名称 */
    String searchAddress;

    /**
     * Must run before bindListeners and initHistoryList, which use the searchInput, backButton and
     * addressList found here.
     */
    private void initViews() {
        // Names the area for the follow-up city search; search() substitutes a default when it is
        // missing or empty.
        searchAddress = getIntent().getStringExtra("SEARCH_ADDRESS");
        searchInput = (EditTextWithDelete) findViewById(R.id.search_input);
        backButton = (TextView) findViewById(R.id.back);
        setupAddressList(R.id.address_list);
    }

    /**
     * Receives ApiManager replies for searches started here; SearchHandler also reads results,
     * addressAdapter, searchKeyword and searchAddress from this activity.
     */
    protected Handler handler = new SearchHandler(this);

    /**
     * 返回选择的地点结果
     * 
     * @param item 选择的地点
     */
    void returnAddress(AddressInfo item) {
        // The chosen place goes out as a broadcast rather than an activity result, so whatever
        // wants it must listen for register_position.
        Intent intent = new Intent();
        intent.putExtra("AddressInfo", item);
        // 发送注册位置的广播
        intent.setAction("register_position");
        sendBroadcast(intent);
        finish();
    }

    /**
     * 搜索地址
     * 
     */
    void search(String keyword) {
        if (null == searchAddress || searchAddress.equals("")) {
            // 未指定地点名称时在全国范围内搜索
            searchAddress = "\u5168\u56fd";
        }
        // Saved so that the handler's second, city-limited request reuses the same keyword.
        searchKeyword = keyword;
        ApiManager.getInstance().searchAddress(this, handler, 1, keyword);
    }

    /**
     * 加载历史记录
     */
    final void loadHistory() {
        // Refilled in place so that an adapter built on historyItems keeps seeing the current
        // entries.
        List list = BuyerDao.loadAddressHistory();
        historyItems.clear();
        historyItems.addAll(list);
    }

    /**
     * 查找地点历史记录
     */
    @SuppressLint("NewApi")
    private void initHistoryList() {
        historyList = (ListView) findViewById(R.id.addresshistorylist);
        // The footer row acts as the clear-history button, and its background is built from two
        // colors by UiUtils.createStateDrawable.
        historyFooter = LayoutInflater.from(this).inflate(R.layout.search_history_item2, null);
        RelativeLayout footerBackground = (RelativeLayout) historyFooter.findViewById(R.id.bg);
        footerBackground.setBackgroundDrawable(UiUtils.createStateDrawable(this, getResources().getColor(R.color.clear_bg),
                getResources().getColor(R.color.white)));
        historyList.addFooterView(historyFooter);
        historyList.setSelector(R.drawable.bg_shop_item);
        historyFooter.setOnClickListener(new HistoryClearListener(this));
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        historyAdapter = new AddressHistoryAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
        // Picks the visible list from the history loaded just before this call.
        updateEmptyState();
    }

    /**
     * Called after history is loaded and again after it is cleared, so clearing switches the
     * screen to the results list.
     */
    final void updateEmptyState() {
        if (historyItems.isEmpty()) {
            historyList.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.GONE);
        }
    }

    /**
     * 清空查找地点历史记录
     */
    final void clearHistory() {
        // Clears storage first, then the in-memory list, then refreshes the adapter before the
        // visible list is chosen again.
        BuyerDao.clearAddressHistory();
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.setOnClearListener(new SearchClearListener(this));
        searchInput.setOnTextChangedListener(new SearchTextWatcher(this));
        backButton.setOnClickListener(this);
        addressList.setOnItemClickListener(this);
    }

    /**
     * Binds the results ListView, whose id the caller passes in, to addressAdapter over results,
     * the same list SearchHandler fills.
     */
    protected void setupAddressList(int id) {
        addressList = (ListView) findViewById(id);
        addressList.setSelector(R.drawable.bg_shop_item);
        addressAdapter = new AddressAdapter(this, results);
        addressList.setAdapter(addressAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_search);
        // Order matters: the views come first, then the dialog and listeners, then the history
        // load, and last the history list, whose visibility choice needs both addressList and the
        // loaded history.
        initViews();
        dialog = LoadingDialog.create(AddressSearchActivity.this);
        bindListeners();
        loadHistory();
        initHistoryList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 持有者未初始化或没有结果时直接跳过
        if (null == view || !(view.getTag() instanceof AddressViewHolder) || results.size() == 0) {
            return;
        }
        AddressInfo item = ((AddressViewHolder) view.getTag()).info;
        if (item != null) {
            // 判断该关键字是否存在 存在则改变时间戳
            if (BuyerDao.findAddressByKey(item.getTitle()) != null) {
                // History is keyed by title: a title already stored only goes through
                // updateAddressHistory and gets no second entry.
                BuyerDao.updateAddressHistory(item);
            }
            // 不存在 加入查找地点历史记录列表
            else {
                List list = BuyerDao.loadAddressHistory();
                // With ten or more stored entries, the entry at index 9 of the loaded list is
                // deleted before the insert; for example, 10 entries become 9 and then 10 again.
                if (list.size() >= 10) {
                    BuyerDao.deleteAddressHistory(((AddressInfo) list.get(9)).getTitle());
                    BuyerDao.insertAddressHistory(item);
                } else {
                    BuyerDao.insertAddressHistory(item);
                }
            }
            // The place is returned whether it was inserted or updated.
            returnAddress(item);
        }
    }
}
