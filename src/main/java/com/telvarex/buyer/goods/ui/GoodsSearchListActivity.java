/*
 * Searches one shop's goods by keyword and keeps a search history. Keywords are stored in shared
 * preferences as one "&;"-joined string, oldest first, and shown newest first in historyList,
 * which takes turns on screen with the results list. doSearch asks for results as reply 2, which
 * replaces them, and onLoadMore as reply 3, which appends; the stored history is posted to the
 * handler as reply 1. Any cart total change while here sets cartChanged, and leaving by back or
 * cancel then broadcasts a cart refresh.
 */
package com.telvarex.buyer.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.EditTextWithDelete;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.goods.adapter.SearchHistoryAdapter;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoodsSearchListActivity extends GoodsBaseActivity implements
        View.OnClickListener
{
    
    // 搜索框
    EditTextWithDelete searchEdit;
    
    private ListView historyList;
    
    private SearchHistoryAdapter historyAdapter;
    
    /**
     * Stored history string from the latest read of preferences.
     */
    private String lastHistory;
    
    /**
     * Keywords shown newest first, shared with historyAdapter, so it is refilled in place.
     */
    private List historyItems = new ArrayList();
    
    // 清楚搜索历史按钮
    private View historyFooter;
    
    /**
     * Set by each cart total update after start-up; decides whether leaving sends the refresh
     * broadcast.
     */
    private boolean cartChanged = false;
    
    public void initViews()
    {
        // Read from the extra GoodsListActivity.openSearch puts under "shopInfo".
        shopInfo = (ProductDetail) getIntent().getSerializableExtra("shopInfo");
        searchEdit = (EditTextWithDelete) findViewById(R.id.search_input);
        // Builds the history list. It must precede bindSearchListeners, which attaches a listener
        // to historyList.
        initHistoryList();
        initRefreshListView(R.id.goods_list, this);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The super call skips this class's override, so the opening total does not set
        // cartChanged.
        super.updateTotalAccount();
        // Results stay hidden, though still taking their space, until a search runs.
        refreshListView.setVisibility(View.INVISIBLE);
    }
    
    public void focusSearchEdit()
    {
        if (searchEdit != null)
        {
            searchEdit.requestFocus();
            UiUtils.toggleKeyboard(getApplicationContext());
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Back, like cancel, sends the broadcast when cartChanged is set before leaving.
        sendRefreshBroadcast();
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.cancel:
                sendRefreshBroadcast();
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pages of 100 are requested on this screen.
        pageSize = 100;
        loginFlag = 2;
        setContentView(R.layout.goods_search_list);
        initViews();
        bindSearchListeners();
        // loadHistory posts reply 1, so the history is filled on a later handler turn, after
        // onCreate returns.
        loadHistory();
        focusSearchEdit();
    }
    
    void doSearch(String keyword, boolean reset)
    {
        if (AppContext.instance.isNetworkAvailable() == false)
        {
            UiUtils.showToast(this, R.string.network_not_connected);
            if (loadingDialog.isShowing()) 
            {
                loadingDialog.dismiss();
            }
        }
        else
        {
            historyList.setVisibility(View.GONE);
            // The reset flag only drops the box's focus; paging is not touched here. The shop id
            // comes from the cart rather than shopInfo.
            if (reset)
            {
                searchEdit.clearFocus();
            }
            refreshListView.setVisibility(View.VISIBLE);
            ApiManager.getInstance().searchGoods(this, handler,
                    2, keyword, cart.getShopId(),
                    pageIndex, pageSize);
        }
    }
    
    private void updateResults(List page, boolean isLoadMore)
    {
        // Reply 2 replaces the results and reply 3 appends; each reply also ends the pull
        // indicator.
        if (!isLoadMore)
        {
            goodsList.clear();
        }
        
        Logger.debug("luopeng", "updateView updateCart start");
        matchOrderCounts(page);
        
        goodsList.addAll(page);
        goodsAdapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
    }
    
    void saveSearchKeyword(String word)
    {
        // Blank words are not stored. "&;" is stripped because it is the separator; otherwise
        // "a&;b" would be read back as two keywords.
        if (!StringUtil.isEmpty(word))
        {
            word = word.replaceAll("&;", "");
            // A keyword already listed is ignored, so the history holds no duplicates.
            if (historyItems.indexOf(word) >= 0)
            {
                return;
            }
            else
            {
                // With no history the stored string becomes just the word; otherwise the word is
                // appended: "milk&;tea" plus "rice" gives "milk&;tea&;rice", read back as rice,
                // tea, milk.
                if (historyItems.isEmpty())
                {
                    PrefsUtil.putString(getApplicationContext(),
                            "goods_search", "goods_search_key",
                            word);
                }
                else
                {
                    lastHistory = PrefsUtil.getString(getApplicationContext(),
                            "goods_search", "goods_search_key",
                            "");
                    PrefsUtil.putString(getApplicationContext(),
                            "goods_search", "goods_search_key",
                            lastHistory + "&;" + word);
                }
                // The in-memory list gets the word at its front to match that newest-first order.
                addHistoryItem(word);
            }
        }
    }
    
    private void initHistoryList()
    {
        historyList = (ListView) findViewById(R.id.historylist);
        // The footer row works as the clear-history button; it is added before setAdapter, which
        // older ListView versions require.
        View footer = LayoutInflater.from(this).inflate(
                R.layout.search_history_item2, null);
        RelativeLayout footerBg = (RelativeLayout) footer.findViewById(R.id.bg);
        footerBg.setBackgroundDrawable(UiUtils.createStateDrawable(this,
                getResources().getColor(R.color.clear_bg),
                getResources().getColor(R.color.white)));
        historyFooter = footer;
        historyList.addFooterView(historyFooter);
        footer.setOnClickListener(new ClearHistoryClickListener(this));
        
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
        updateHistoryFooter();
    }
    
    private void updateHistoryFooter()
    {
        // The footer is hidden whenever there is nothing to clear.
        if (historyItems.isEmpty())
        {
            historyFooter.setVisibility(View.GONE);
        }
        else
        {
            historyFooter.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindSearchListeners()
    {
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.setOnClearListener(new SearchClearListener(this));
        searchEdit.setOnTextChangedListener(new SearchTextWatcher(this));
        historyList.setOnItemClickListener(new SearchItemClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(this);
    }
    
    final void showHistory()
    {
        // History and results take turns on screen; results become INVISIBLE rather than GONE, so
        // they keep their layout size.
        historyAdapter.notifyDataSetChanged();
        historyList.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void dispatchMessage(Message msg)
    {
        super.dispatchMessage(msg);
        switch (msg.what)
        {
            case 2:
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // A failed search ends the pull as updateResults does, and says why.
                if (msg.obj != null && msg.obj instanceof List)
                    updateResults((List) msg.obj, false);
                else
                {
                    refreshListView.onRefreshComplete();
                    if (msg.obj instanceof String)
                        UiUtils.showToast(this, (String) msg.obj);
                }
                break;
            case 1:
                // Reply 1 carries the list built by readSearchHistory.
                if (msg.obj != null && msg.obj instanceof List)
                {
                    updateHistoryList((List) msg.obj);
                    Logger.debug("luopeng",
                            "Search updateHistoryList listView visible:"
                                    + refreshListView.getVisibility());
                }
                break;
            case 3:
                // Load-more replies append to the results.
                if (msg.obj != null && msg.obj instanceof List)
                    updateResults((List) msg.obj, true);
                break;
        }
       
    }
    
    final void clearSearchHistory()
    {
        Logger.debug("luopeng", "input clearSearchHistory");
        // Writing "" makes readSearchHistory treat the history as empty.
        PrefsUtil.putString(getApplicationContext(), "goods_search",
                "goods_search_key", "");
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        historyFooter.setVisibility(View.GONE);
    }
    
    private void loadHistory()
    {
        // Posting through the handler sends the history through dispatchMessage as reply 1, the
        // same path the server replies take.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = readSearchHistory();
        handler.sendMessage(msg);
    }
    
    private List readSearchHistory()
    {
        lastHistory = PrefsUtil.getString(getApplicationContext(),
                "goods_search", "goods_search_key", "");
        List keywords = new ArrayList();
        if (!"".equals(lastHistory))
        {
            // Arrays.asList gives a fixed-size list backed by the split array; reversing it in
            // place is allowed and puts the newest keyword first.
            keywords = Arrays.asList(lastHistory.split("&;"));
            Collections.reverse(keywords);
        }
        Logger.debug("luopeng", "input selectSearchHistory:" + keywords.size());
        return keywords;
    }
    
    @Override
    public void addGoodsItem(GoodsInfo goods)
    {
        super.addGoodsItem(goods);
        TCAgent.onEvent(this, getString(R.string.td_event_goods_oper_search),
                getString(R.string.td_label_add_goods));
    }
    
    @Override
    public void removeGoodsItem(GoodsInfo goods)
    {
        super.removeGoodsItem(goods);
        TCAgent.onEvent(this, getString(R.string.td_event_goods_oper_search),
                getString(R.string.td_label_dec_goods));
    }
    
    public void addHistoryItem(String keyword)
    {
        // Builds a new list with the keyword first and the old items after it: [tea, milk] plus
        // rice gives [rice, tea, milk].
        List keywords = new ArrayList();
        keywords.add(keyword);
        if (!historyItems.isEmpty())
        {
            keywords.addAll(historyItems);
        }
        historyItems.clear();
        historyItems.addAll(keywords);
        updateHistoryFooter();
    }
    
    public void updateHistoryList(List keywords)
    {
        Logger.debug("luopeng", "input updateHistoryList");
        // The list is always cleared, but the adapter and footer are refreshed only for a
        // non-empty list.
        historyItems.clear();
        if (!keywords.isEmpty())
        {
            historyItems.addAll(keywords);
            historyAdapter.notifyDataSetChanged();
            updateHistoryFooter();
        }
    }
    
    @Override
    protected void onLoadData()
    {
        // Pull-to-refresh reruns the search for the current box text; a blank box does nothing.
        String searchText = searchEdit.getText().toString();
        if (!StringUtil.isBlank(searchText))
        {
            doSearch(searchText, true);
        }
    }
    
    @Override
    protected void onLoadMore()
    {
        String searchText = searchEdit.getText().toString();
        if (!StringUtil.isBlank(searchText))
        {
            // Answered as reply 3, which appends; pageIndex is not changed here.
            ApiManager.getInstance().searchGoods(this, handler,
                    3, searchText, cart.getShopId(),
                    pageIndex, pageSize);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Any touch-down anywhere hides the keyboard, then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            UiUtils.hideKeyboard(getApplicationContext(), searchEdit);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void updateTotalAccount()
    {
        super.updateTotalAccount();
        cartChanged = true;
    }
    
    @Override
    protected void onAccountUpdated()
    {
        // The inherited needRefresh flag takes a one-time path that only hides an empty cart's
        // bar, without resizing the list.
        if (needRefresh)
        {
            needRefresh = false;
            if (cart.getQuantity() == 0)
            {
                bottomView.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // Here the bar is INVISIBLE, not GONE, so it keeps its size and getHeight can be used:
            // a 900 px list and a 120 px bar give 780 px.
            ViewGroup.LayoutParams params = refreshListView.getRefreshableView().getLayoutParams();
            
            if (cart.getQuantity() > 0)
            {
                if (bottomView.getVisibility() == View.INVISIBLE)
                {
                    bottomView.setVisibility(View.VISIBLE);
                }
                if (refreshListView.getVisibility() == View.VISIBLE)
                {
                    if (refreshListView.getHeight() > bottomView.getHeight())
                    {
                        params.height = refreshListView.getHeight()
                                - bottomView.getHeight();
                    }
                }
            }
            else if (cart.getQuantity() == 0
                    && bottomView.getVisibility() == View.VISIBLE)
            {
                if (refreshListView.getVisibility() == View.VISIBLE)
                {
                    params.height = params.height + bottomView.getHeight();
                }
                bottomView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    private void sendRefreshBroadcast()
    {
        // The broadcast is sent only after a cart change, under the action named after
        // GoodsBaseActivity.
        if (cartChanged)
        {
            Intent intent = new Intent();
            intent.setAction("com.telvarex.buyer.goods.ui.GoodsBaseActivity.refresh_cart");
            sendBroadcast(intent);
        }
    }
    
}
