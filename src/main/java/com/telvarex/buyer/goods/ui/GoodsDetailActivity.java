/*
 * Shows one product passed in as a serialized GoodsInfo and lets the user change its cart
 * quantity, share it and jump back to the top. onCreate looks up the views, fills them from the
 * intent, then attaches listeners. Quantity buttons call CartManager and then re-read goodsInfo's
 * quantity to refresh the count, total and button states. Leaving by back or the back button sends
 * a cart refresh broadcast unless the goto mode is 3.
 */
package com.telvarex.buyer.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyScrollView;
import com.telvarex.buyer.common.PriceTextView;
import com.telvarex.buyer.common.ShareActionHandler;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.util.CartManager;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ScreenUtil;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 商品详情页
 *
 */
public class GoodsDetailActivity extends BaseActivity implements OnClickListener {
    /** 当前显示的商品信息 */
    GoodsInfo goodsInfo;
    private final String logTag = "devtag";
    /**
     * Read from the "goto_goodsdetail" extra, defaulting to 1. Only the value 3 suppresses the
     * cart refresh broadcast on exit.
     */
    private int gotoMode = 1;
    
    private MyImageView goodsImage;  
    private WebView webView;
    private TextView goodsNameView;
    private PriceTextView priceView;
    private PriceTextView originalPriceView;
    private TextView goodsUnitView;
    private PriceTextView paymentPriceView;
    private TextView amountView;
    private TextView promotionDescView;
    private TextView promotionLabelView;
    private RelativeLayout titleLayout;
    private RelativeLayout mainFirstLayout;
    private RelativeLayout mainSecondLayout;
    View addButton;
    private View subtractButton;
    private View promotionInfoView;
    private View shareButton;
    private View dividerView,divider0View;
    private MyScrollView scrollView;
    /** 返回顶部 */
    View topButton;
    /** contentHeight：内容区高度减去标题栏高度；titleHeight：标题栏高度 */
    private int contentHeight, titleHeight;
    private boolean loaded = false;

    final int[] scrollLocation = new int[2];
 
    private ShareActionHandler shareHelper;

    private void initViews() {
        mainFirstLayout = (RelativeLayout) findViewById(R.id.rl_main_first);
        mainSecondLayout = (RelativeLayout) findViewById(R.id.rl_main_second);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        goodsImage = (MyImageView) findViewById(R.id.goods_img);
        webView = (WebView) findViewById(R.id.webview);
        // With a WebViewClient set, links in the description page load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        scrollView = (MyScrollView) findViewById(R.id.scrollview);

        int screenHeight = ScreenUtil.getContentHeight(this);
        titleHeight = ScreenUtil.measureView(titleLayout)[1];
        // For example, a content height of 1200 and a measured title height of 96 leave 1104 for
        // the scrolling content.
        contentHeight = screenHeight - titleHeight;
        Logger.debug(logTag, "GoodsDetailActivity contentHeight:" + screenHeight + " titleHeight:"
                + titleHeight);
        
        goodsNameView = (TextView) findViewById(R.id.goods_name);
        priceView = (PriceTextView) findViewById(R.id.goods_price);
        goodsUnitView = (TextView) findViewById(R.id.goods_unit);
        originalPriceView = (PriceTextView) findViewById(R.id.goods_original_price);
        amountView = (TextView) findViewById(R.id.amout);
        paymentPriceView = (PriceTextView) findViewById(R.id.goods_payment);
        addButton = findViewById(R.id.add);
        subtractButton = findViewById(R.id.substract);
        promotionDescView = (TextView) findViewById(R.id.promotion_desc);
        promotionLabelView = (TextView) findViewById(R.id.promotion_label);
        promotionInfoView = findViewById(R.id.promotion_info);
        shareButton = findViewById(R.id.share);
        dividerView = findViewById(R.id.divider);
        divider0View = findViewById(R.id.divider0);

        topButton = findViewById(R.id.btn_top);
    }

    /**
     * Fills the share with the goods' title, URL and logo image. The text is the goods text, a
     * space, then the URL.
     */
    private void fillShareContent(OnekeyShare share) {

        share.setTitle(goodsInfo.getTitle());
        share.setTitleUrl(goodsInfo.getUrl());

        share.setText(goodsInfo.getText() + " " + goodsInfo.getUrl());
        Logger.debug(logTag, "share setCommContent logo:" + goodsInfo.getLogoUrl());
        share.setImageUrl(goodsInfo.getLogoUrl());
        share.setUrl(goodsInfo.getUrl());
        share.setSite(getString(R.string.app_name));
        share.setSiteUrl(goodsInfo.getUrl());

    }

    private void loadGoodsInfo() {
        Intent intent = getIntent();
        goodsInfo = (GoodsInfo) intent.getSerializableExtra("GOODSINFO");
        // Without goods data no view is filled and updateCartControls never runs. The add and
        // subtract handlers check for null separately.
        if (goodsInfo != null) {
            gotoMode = intent.getIntExtra("goto_goodsdetail", 1);
            
            goodsImage.displayImage(goodsInfo.getImageUrl(),R.drawable.goods_defult);
            
            goodsNameView.setText(goodsInfo.getName());
            priceView.setPrice(goodsInfo.getPrice());
            // A missing original price (0) is replaced by the sale price, so a struck-through
            // price of 8.5 shows 8.5 instead of 0.
            if (goodsInfo.getOriginalPrice() == 0) {
                goodsInfo.setOriginalPrice(goodsInfo.getPrice());
            }
            amountView.setText(String.valueOf(goodsInfo.getQuantity()));
           
            // The unit and its label show or hide together, depending on whether a unit string
            // exists.
            if(!StringUtil.isEmpty(goodsInfo.getUnit())){
                findViewById(R.id.goods_unit_label).setVisibility(View.VISIBLE);
                goodsUnitView.setVisibility(View.VISIBLE);
                goodsUnitView.setText(goodsInfo.getUnit());
            } else{
                findViewById(R.id.goods_unit_label).setVisibility(View.GONE);
                goodsUnitView.setVisibility(View.GONE);
            }
            
            // Any non-zero type shows the struck original price and the HTML promotion text. Only
            // types 1 and 2 also change the label's text and colour.
            if (goodsInfo.getPromotionType() != 0) {
                Logger.debug("devtag", "initData getOriginalPrice: " + goodsInfo.getOriginalPrice());
                originalPriceView.setStrikethroughSpan(goodsInfo.getOriginalPrice());

                Logger.debug("devtag", "GoodsDetailActivity getPromotionDesc: "
                        + goodsInfo.getPromotionDesc());
                promotionDescView.setText(Html.fromHtml(goodsInfo.getPromotionDesc()));
                if (goodsInfo.getPromotionType() == 2) { // 自由搭配
                    promotionLabelView.setText(getResources().getString(R.string.goods_freelabel));
                    promotionLabelView.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_blue_radius));
                }
                else if (goodsInfo.getPromotionType() == 1) { // 折扣商品
                    promotionLabelView.setText(getResources().getString(R.string.goods_discountlabel));
                    promotionLabelView.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_yellow_radius));
                }
            }
            else {
                promotionInfoView.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
            }
            
            updateCartControls();
            
            // Without a description URL, the second section and both dividers are hidden and the WebView
            // loads nothing.
            if (StringUtil.isEmpty(goodsInfo.getMoreDescUrl())) {
                dividerView.setVisibility(View.GONE);
                divider0View.setVisibility(View.GONE);
                mainSecondLayout.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                divider0View.setVisibility(View.VISIBLE);
                mainSecondLayout.setVisibility(View.VISIBLE);
                webView.loadUrl(goodsInfo.getMoreDescUrl());
            }
            
        }
    }

    /**
     * Must run after initViews, because it uses the addButton, subtractButton, scrollView and
     * topButton fields set there.
     */
    private void bindListeners() {

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.substract).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        // The scroll listener receives this activity.
        scrollView.setOnScrollListener(new GoodsDetailScrollListener(this));
        topButton.setOnClickListener(this);

    }

    private void refreshCartOnExit() {
        if (gotoMode != 3) {
            sendCartRefreshBroadcast();
        }
    }

    private void sendCartRefreshBroadcast() {
        Intent intent = new Intent();
        // Receivers must register for exactly this action string to refresh their cart.
        intent.setAction("com.telvarex.buyer.goods.ui.GoodsBaseActivity.refresh_cart");
        sendBroadcast(intent);
    }

    /**
     * The total is price times quantity, for example 12.5 × 3 = 37.5. For promotion types 1 and 2,
     * add is enabled only while canAddToCart holds. Other types always enable it and rely on the
     * 99 cap in onClick. At quantity 0, subtract and the count become INVISIBLE, so they keep
     * their layout space.
     */
    private void updateCartControls() {
        paymentPriceView.setTotalPrice(goodsInfo.getPrice() * goodsInfo.getQuantity());
        int promotionType = goodsInfo.getPromotionType();
        if (promotionType == 2 || promotionType == 1) {
            addButton.setEnabled(goodsInfo.canAddToCart());
        }
        else {
            addButton.setEnabled(true);
        }
        if (goodsInfo.getQuantity() > 0) {
            subtractButton.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);
        }
        else {
            subtractButton.setVisibility(View.INVISIBLE);
            amountView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds and configures the share handler on first use, so the share content is fixed from
     * that moment. Later taps reuse it, and a tap while it is already showing does nothing.
     */
    private void showShareDialog() {
        if (shareHelper == null) {
            shareHelper = new ShareActionHandler();
            shareHelper.disableSSOWhenAuthorize();
            shareHelper.setDialogMode();
            shareHelper.setSilent(true);
            fillShareContent(shareHelper);

            shareHelper.setShareContentCustomizeCallback(new GoodsDetailShareCallback(this));
            shareHelper.setActionListener(new ShareActionListener(this));
        }
        else if (shareHelper.isShowing()) {
            return;
        }
        shareHelper.show(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the refresh broadcast before the default back handling finishes the activity.
        refreshCartOnExit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                refreshCartOnExit();
                finish();
                break;
            case R.id.add:
            	TCAgent.onEvent(GoodsDetailActivity.this, getString(R.string.td_event_goods_oper_info),getString(R.string.td_label_add_goods));
                // Adding is allowed only while the quantity is below 99, so the count stops at 99.
                // The displayed amount is re-read from goodsInfo after CartManager changes it.
                if (goodsInfo != null && goodsInfo.getQuantity() < 99) {
                    CartManager.addToCart(goodsInfo, CartManager.getCart());
                    amountView.setText(String.valueOf(goodsInfo.getQuantity()));
                    updateCartControls();
                }
                break;
            case R.id.share:
                showShareDialog();
                break;
            case R.id.substract:
            	TCAgent.onEvent(GoodsDetailActivity.this, getString(R.string.td_event_goods_oper_info),getString(R.string.td_label_dec_goods));
                // Decreasing is ignored at zero, so the quantity cannot go negative through this
                // button.
                if (goodsInfo != null && goodsInfo.getQuantity() > 0) {
                    CartManager.decreaseQuantity(goodsInfo, CartManager.getCart());
                    amountView.setText(String.valueOf(goodsInfo.getQuantity()));
                    updateCartControls();
                }
                break;
            case R.id.btn_top:
                scrollView.scrollTo(0, 0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and loadGoodsInfo needs those
        // views before bindListeners attaches handlers.
        setContentView(R.layout.goods_detail);

        initViews();
        loadGoodsInfo();
        bindListeners();
    }

}
