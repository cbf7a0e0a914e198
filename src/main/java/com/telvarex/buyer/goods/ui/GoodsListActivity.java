/*
 * Shows one shop's goods by category, with a category list beside a pull-to-refresh goods list,
 * and fills the cart for that shop. onCreate resets the cart and reads the shop from the intent.
 * startLoad then asks for categories (reply 7) when none are held, and that reply picks a category
 * and asks for its goods (reply 4); further pages arrive as reply 5. Every reply comes through
 * dispatchMessage, and typeId, typeList and the inherited paging fields are the shared state. A
 * scanned barcode is matched against cart items first, and otherwise looked up on the server
 * (reply 8).
 */
package com.telvarex.buyer.goods.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.goods.adapter.GoodsTypeAdapter;
import com.telvarex.buyer.goods.dialog.ShopInfoDialog;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.goods.model.GoodsType;
import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.setting.widget.CustomDialog;
import com.telvarex.buyer.util.CartManager;
import com.telvarex.buyer.util.Logger;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends GoodsBaseActivity implements View.OnClickListener
{
    /**
     * Natural height of the bottom cart bar, measured once in initBottomViews before the bar is
     * hidden. onAccountUpdated uses it instead of bottomView.getHeight, which a GONE bar would
     * report as zero.
     */
    private int bottomBarHeight;
    
    private RelativeLayout titleLayout;
    
    private View searchInput;
    
    private TextView shopNameText;
    
    private TextView noticeText;
    
    private View noticeLayout;
    
    private TextView shopInfoText;
    
    private final String tag = "luopeng";
    
    private ListView goodsTypeView;
    
    private GoodsTypeAdapter goodsTypeAdapter;
    
    /**
     * Confirmation shown on back while the cart has items; created on first need in handleBack and
     * reused after that.
     */
    CustomDialog clearCartDialog;
    
    private ShopInfoDialog shopInfoDialog;
    
    /**
     * Categories from the last successful reply 7, shared with goodsTypeAdapter, so it is cleared
     * and refilled in place rather than replaced. Its size decides in onLoadData and requestData
     * whether categories are fetched again.
     */
    private List typeList = new ArrayList();
    
    // 当前选中的商品分类ID，-100 表示尚未选中
    int typeId = -100;
    
    /**
     * Returns the selected category id, or -100 while none is known yet.
     */
    public int getSelectedType()
    {
    	return typeId;
    }
    
    /**
     * Views must be found before parseIntent, which writes the shop name into shopNameText.
     * initTypeList creates goodsTypeView, which startLoad uses later.
     */
    public void initViews()
    {
    	
        initRefreshListView(R.id.pull_refresh_list, this);
        noticeLayout = findViewById(R.id.notice_layout);
        searchInput = findViewById(R.id.search_input);
        shopInfoText = (TextView) findViewById(R.id.shopinfo);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        shopNameText = (TextView) findViewById(R.id.title_shopname);
        noticeText = (TextView) findViewById(R.id.notice);
        
        initTypeList();
        Intent intent = getIntent();
        parseIntent(intent);
        
        // A "typeId" extra replaces the -100 default, so the reply-7 handler keeps that category
        // instead of taking the first one; the default 0 is never used because hasExtra is checked
        // first.
        if (intent.hasExtra("typeId"))
        {
            typeId = intent.getIntExtra("typeId", 0);
        }
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // Back does not leave directly: while the cart holds items the user must confirm through
        // clearCartDialog.
        handleBack();
    }
    
    /**
     * shopInfo is set only when the extra is present. Later requests read shopInfo.getShopId(),
     * so this screen relies on being started with it.
     */
    private void parseIntent(Intent intent)
    {
        if (intent.hasExtra("SHOPSINFO"))
        {
            
            shopInfo = (ProductDetail) intent.getSerializableExtra("SHOPSINFO");
            
            // A null shop name leaves the title text as the layout set it.
            if (shopInfo.getShopName() != null)
            {
                
                String shopName = shopInfo.getShopName();
                shopNameText.setText(shopName);
            }
            
            // Records the shop id, then copies the shop's fields into the cart so later requests
            // and the cart bar can read them from there.
            CartManager.recordShopHistory(this, shopInfo.getShopId());
            fillCartShopInfo();
            
        }
        
    }
    
    // 将店铺信息写入购物车
    private void fillCartShopInfo()
    {
        // Later setter calls overwrite earlier ones, so the shop id and the least payment are set
        // more than once with the same values.
        cart.setShopId(shopInfo.getShopId());
        cart.setShopId(shopInfo.getShopId());
        cart.setShopId(shopInfo.getShopId());
        cart.setShopName(shopInfo.getShopName());
        cart.setShopAddress(shopInfo.getShopAddress());
        cart.setShopPhone(shopInfo.getShopPhone());
        cart.setLeastPayment(shopInfo.getBeginFee());
        cart.setShopLongitude(shopInfo.getLongitude());
        cart.setShopLatitude(shopInfo.getLatitude());
        cart.setLeastPayment(shopInfo.getBeginFee());
    }
    
    // 选中某一个商品分类,更好商品的列表
    void selectType(int id)
    {
        // Switching category restarts paging: the list scrolls to the top, pageIndex returns to 1
        // and startLoad fetches the new category. Since typeList is filled by then, onLoadData
        // goes straight to requestGoods. The adapter is notified so the category rows redraw after
        // typeId changes.
        typeId = id;
        refreshListView.setPosition(0);
        pageIndex = 1;
        startLoad();
        goodsTypeAdapter.notifyDataSetChanged();
    }
    
    // 数据处理：显示商品列表
    private void handleGoodsResult(Message msg, boolean isLoadMore)
    {
        // An arg1 of 0 marks success; any other value is a failure whose obj may carry a server
        // message to toast. The pull indicator is ended on both paths.
        if (msg.arg1 == 0)
        {
            if (msg.obj != null && msg.obj instanceof List)
            {
                List page = (List) msg.obj;
                updateGoodsList(page, isLoadMore);
                // A full page means more may follow: with pageSize 20, a 20-item page sets hasMore
                // true and a 13-item page sets it false, as does an empty page.
                hasMore = page.size() == pageSize;
                Logger.debug(tag, "GoodsListActivity updateGoodsList hasMore:"
                        + hasMore + "  page.size():" + page.size()
                        + " recordNum:" + pageSize);
            }
            
        }
        else if (msg.obj instanceof String)
        {
            UiUtils.showToast(this, (String) msg.obj);
        }
        Logger.debug(tag, "State onRefreshComplete");
        refreshListView.onRefreshComplete();
    }
    
    // 条码扫描商品
    void searchGoodsByCode(String code)
    {
        
        // Cart items are searched first, so a code already in the cart opens its detail at once
        // with the cart quantity and no request; the first match wins.
        List<OrderGoods> cartItems = cart.getItems();
        for (OrderGoods orderDetail : cartItems)
        {
            
            Logger.debug(tag, "searchGoodsByCode orderDetail.getBarCode(): "
                    + orderDetail.getBarCode());
            if (code.equals(orderDetail.getBarCode()))
            {
                GoodsInfo goods = new GoodsInfo();
                goods.setGoodsId(orderDetail.getGoodsId());
                goods.setImageUrl(orderDetail.getImageUrl());
                goods.setName(orderDetail.getName());
                goods.setPrice(orderDetail.getPrice());
                goods.setUnit(orderDetail.getUnit());
                goods.setQuantity(orderDetail.getQuantity());
                // barCode is also where the reply to request 8 is logged from.
                goods.setBarCode(orderDetail.getBarCode());
                goods.setTitle(orderDetail.getName());
                
                openGoodsDetail(goods);
                return;
            }
            
        }
        
        // With no match the server is asked (reply 8), and case 8 of dispatchMessage dismisses the
        // loading dialog shown here.
        if (null != loadingDialog)
        {
            loadingDialog.show();
        }
        ApiManager.getInstance().searchGoodsByCode(this, handler, 8,
                code, shopInfo.getShopId());
    }
    
    // 更新商品列表
    private void updateGoodsList(List page, boolean isLoadMore)
    {
        // A first-page reply replaces the list and a load-more reply appends to it;
        // matchOrderCounts is applied to the page before it joins goodsList.
        if (!isLoadMore)
        {
            goodsList.clear();
        }
        
        Logger.debug(tag, "updateView updateCart start");
        matchOrderCounts(page);
        
        goodsList.addAll(page);
        goodsAdapter.notifyDataSetChanged();
        
        // The empty view appears only when nothing is left after the merge, e.g. a first page with
        // no goods.
        if (goodsList.isEmpty())
        {
            refreshListView.showEmptyView();
        }
    }
    
    private void measureBottomBar()
    {
        // UNSPECIFIED with size 0 lets the bar take whatever height its content wants, with no
        // limit from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomView.measure(w, h);
        bottomBarHeight = bottomView.getMeasuredHeight();
    }
    
    private void registerScanReceiver()
    {
        // Registered once from onCreate and paired with unregisterReceiver in onDestroy.
        // scanReceiver is a field initializer, so it is already set by then.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telvarex.buyer.goods.ui.GoodsListActivity.address");
        filter.addAction("com.telvarex.buyer.goods.ui.MipcaActivityCapture.scan");
        registerReceiver(scanReceiver, filter);
    }
    
    private void initTypeList()
    {
        goodsTypeView = (ListView) findViewById(R.id.goods_types);
        goodsTypeAdapter = new GoodsTypeAdapter(this, typeList);
        goodsTypeView.setAdapter(goodsTypeAdapter);
        // Clicks on a category row go to GoodsListItemClickListener, which is given this activity.
        goodsTypeView.setOnItemClickListener(new GoodsListItemClickListener(
                this));
    }
    
    @Override
    public void onClick(View v)
    {
        // The back button shares handleBack with the system back key; the shop-info and scan
        // clicks also send an analytics event first.
        switch (v.getId())
        {
            case R.id.back:
                handleBack();
                break;
            case R.id.shopinfo:
                TCAgent.onEvent(this,
                        getString(R.string.td_event_shop_info_button));
                showShopInfo();
                break;
            
            case R.id.scan_buy:
                TCAgent.onEvent(this, getString(R.string.td_event_sweep_button));
                Intent openCameraIntent = new Intent(this,
                        MipcaActivityCapture.class);
                
                // FLAG_ACTIVITY_CLEAR_TOP reuses a scanner already in the task by closing the
                // activities above it, instead of stacking a second one.
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(openCameraIntent);
                break;
        }
    }
    
    // 打开商品搜索页
    final void openSearch()
    {
        Intent intent = new Intent(this, GoodsSearchListActivity.class);
        // The "shopInfo" key is the one GoodsSearchListActivity.initViews reads.
        intent.putExtra("shopInfo", shopInfo);
        startActivity(intent);
    }
    
    private void handleBack()
    {
        // With an empty cart back just finishes; otherwise the dialog's listener decides what
        // happens next.
        if (cart.getItems().isEmpty())
        {
            finish();
        }
        else
        {
            if (clearCartDialog == null)
            {
                clearCartDialog = new CustomDialog(this,
                        getString(R.string.cart_clear_tip),
                        new GoodsListClearCartListener(this));
            }
            clearCartDialog.show();
            
        }
    }
    
    // 显示商店信息
    private void showShopInfo()
    {
        if (shopInfoDialog == null)
        {
            // The dialog is created once; it receives the current shopInfo on every open.
            shopInfoDialog = ShopInfoDialog.show(this);
        }
        shopInfoDialog.setShopInfo(shopInfo);
        shopInfoDialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.debug("luopeng", "GoodsListActivity cart.clear()");
        // The cart is reset on every creation, so each visit starts from an empty cart before
        // fillCartShopInfo sets the new shop.
        if (null != cart)
        {
            cart.reset();
        }
        loginFlag = 1;
        // Content must be set before initViews finds views. initViews must run
        // before startLoad, which needs goodsTypeView and shopInfo.
        setContentView(R.layout.goodslist);
        initViews();
        bindClickListeners();
        startLoad();
        registerScanReceiver();
        
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerScanReceiver in onCreate.
        unregisterReceiver(scanReceiver);
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.telvarex.buyer.goods.ui.GoodsBaseActivity#hideNotice()
     */
    @Override
    protected void hideNotice()
    {
        noticeLayout.setVisibility(View.GONE);
    }
    
    private BroadcastReceiver scanReceiver = new GoodsListScanReceiver(this);
    
    // 启动加载数据
    private void startLoad()
    {
        // Without network no request is sent: an open loading dialog is closed and the list shows
        // its network error view.
        if (AppContext.instance.isNetworkAvailable() == false)
        {
            UiUtils.showToast(this, R.string.network_not_connected);
            if (loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
            refreshListView.showNetworkError();
        }
        else
        {
            goodsTypeView.setVisibility(View.VISIBLE);
            loadingDialog.show();
            onLoadData();
        }
    }
    
    // 请求商品数据
    private void requestGoods()
    {
        // Answered as reply 4, which replaces the list with this page.
        ApiManager.getInstance().requestGoods(this, handler, 4,
                typeId, shopInfo.getShopId(), pageIndex, pageSize);
    }
    
    // 请求商品分类数据
    private void requestGoodsTypes()
    {
        if (AppContext.instance.isNetworkAvailable() == false)
        {
            UiUtils.showToast(this, R.string.network_not_connected);
        }
        else
        {
            // Reply 7 is handled in dispatchMessage, which calls requestGoods on success, so a
            // category fetch leads on to a goods fetch.
            ApiManager.getInstance().requestGoodsTypes(this, handler,
                    7, shopInfo.getShopId());
        }
    }
    
    private void bindClickListeners()
    {
        findViewById(R.id.back).setOnClickListener(this);
        searchInput.setOnClickListener(new GoodsListSearchClickListener(this));
        shopInfoText.setOnClickListener(this);
        findViewById(R.id.title_shopname).setOnClickListener(this);
        // to Scan Activity
        findViewById(R.id.scan_buy).setOnClickListener(this);
    }
    
    @Override
    protected void dispatchMessage(Message msg)
    {
        // The base class sees every message first; only codes 4, 5, 7 and 8 are handled here.
        super.dispatchMessage(msg);
        switch (msg.what)
        {
            case 4:
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                handleGoodsResult(msg, false);
                break;
            case 5:
                // Load-more replies append and leave the loading dialog alone, since onLoadMore
                // does not show it.
                handleGoodsResult(msg, true);
                break;
            case 7:
                // A failed category request ends the load as a failed goods page does.
                if (msg.obj == null || !(msg.obj instanceof List))
                {
                    if (loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                    handleGoodsResult(msg, false);
                    break;
                }
                List types = (List) msg.obj;
                goodsTypeView.setVisibility(View.VISIBLE);
                if (types == null)
                    break;
                typeList.clear();
                typeList.addAll(types);
                // The first category becomes the selection only while none is chosen (-100); e.g.
                // categories with ids 12 and 15 set typeId to 12.
                if (typeId == -100 && typeList.size() > 0)
                {
                    typeId = ((GoodsType) typeList.get(0)).getId();
                }
                goodsTypeAdapter.notifyDataSetChanged();
                // Goods are requested only after the categories arrive, so the request carries the
                // category chosen above.
                requestGoods();
                break;
            case 8:
                if (null != loadingDialog && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // A failed lookup shows the server's message, as a failed goods page does.
                if (msg.arg1 == 0)
                {
                    // On success obj is taken to be a GoodsInfo.
                    GoodsInfo goods = (GoodsInfo) msg.obj;
                    Log.d(tag, "barCode : " + goods.getBarCode());
                    openGoodsDetail(goods);
                }
                else if (msg.obj instanceof String)
                {
                    UiUtils.showToast(this, (String) msg.obj);
                }
                break;
            
        }
        
    }
    
    @Override
    public void addGoodsItem(GoodsInfo goods)
    {
        super.addGoodsItem(goods);
        // Logs an analytics event for an add made from the category screen.
        TCAgent.onEvent(this,
                getString(R.string.td_event_goods_oper_category),
                getString(R.string.td_label_add_goods));
    }
    
    @Override
    public void removeGoodsItem(GoodsInfo goods)
    {
        super.removeGoodsItem(goods);
        // Logs an analytics event for a removal made from the category screen.
        TCAgent.onEvent(this,
                getString(R.string.td_event_goods_oper_category),
                getString(R.string.td_label_dec_goods));
    }
    
    @Override
    protected void updatePromotion(Promotion pr)
    {
        super.updatePromotion(pr);
        // A null promotion leaves the notice as it was; hideNotice is what hides it.
        if (pr != null)
        {
            noticeLayout.requestFocus();
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(pr.getMessage());
            
        }
    }
    
    @Override
    protected void requestData()
    {
        super.requestData();
        // Besides what the base requestData does, categories are fetched again while at most one
        // is held.
        if (typeList.size() <= 1)
        {
            requestGoodsTypes();
        }
        
    }
    
    @Override
    protected void onLoadData()
    {
        // The promotion is always requested; goods come directly only when categories are known,
        // otherwise by way of reply 7.
        requestPromotion();
        if (typeList.size() <= 0)
        {
            requestGoodsTypes();
        }
        else
        {
            requestGoods();
        }
    }
    
    @Override
    protected void onLoadMore()
    {
        // The same request as requestGoods, but answered as reply 5, which appends.
        ApiManager.getInstance().requestGoods(this, handler,
                5, typeId, shopInfo.getShopId(),
                pageIndex, pageSize);
    }
    
    @Override
    protected void initBottomViews()
    {
        // The bar is measured before it is hidden and stays hidden until the cart has items.
        super.initBottomViews();
        measureBottomBar();
        bottomView.setVisibility(View.GONE);
    }
    
    @Override
    protected void onAccountUpdated()
    {
        // The goods and category lists shrink by the bar height when the cart goes from empty to
        // non-empty and grow back when it empties, so the bar does not cover rows. Example: a 900
        // px list and a 120 px bar give both lists 780 px, and emptying the cart adds the 120
        // back.
        ViewGroup.LayoutParams params = refreshListView.getRefreshableView().getLayoutParams();
        if (cart.getQuantity() > 0 && bottomView.getVisibility() == View.GONE)
        {
            bottomView.setVisibility(View.VISIBLE);
            if (refreshListView.getVisibility() == View.VISIBLE)
            {
                if (refreshListView.getHeight() > bottomView.getHeight())
                {
                    params.height = refreshListView.getHeight() - bottomBarHeight;
                    goodsTypeView.getLayoutParams().height = params.height;
                }
            }
        }
        else if (cart.getQuantity() == 0 && bottomView.getVisibility() == View.VISIBLE)
        {
            if (refreshListView.getVisibility() == View.VISIBLE)
            {
                params.height = params.height + bottomBarHeight;
                goodsTypeView.getLayoutParams().height = params.height;
            }
            bottomView.setVisibility(View.GONE);
        }
    }
    
}
