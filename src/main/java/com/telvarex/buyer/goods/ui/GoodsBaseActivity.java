/*
 * Base screen for shop goods lists with a slide-up cart panel. Subclasses supply the layout and
 * the data loading, while this class wires the bottom bar, the cart panel and a pull-to-refresh
 * goods list around the cart order obtained from CartManager. setContentView creates the loading
 * dialog, finds the views and registers the listeners, so it must run before any cart, refresh or
 * total method. Cart edits go through CartManager, then refreshCart or updateTotalAccount re-syncs
 * goods quantities, totals and the confirm button. Promotion replies arrive on the handler, are
 * rebroadcast inside the app, and come back through PromotionReceiver to updatePromotion.
 */
package com.telvarex.buyer.goods.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.goods.adapter.CartActionListener;
import com.telvarex.buyer.goods.adapter.CartGoodsAdapter;
import com.telvarex.buyer.goods.adapter.GoodsListAdapter;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.privateinfo.login.LoginHelper;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;
import com.telvarex.buyer.setting.widget.CustomDialog;
import com.telvarex.buyer.util.CartManager;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.ScreenUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsBaseActivity extends BaseActivity implements CartActionListener {

	/**
	 * Dismissed in onDestroy if it is showing, then set to null.
	 */
	protected PopupWindow popupWindow;

	protected LoadingDialog loadingDialog;

	/**
	 * Its height minus the bottom bar's height sets the size of the cart panel.
	 */
	private View pageView;

	protected View titleView;

	/**
	 * Backdrop behind the cart panel. Its visibility is the open or closed state that
	 * toggleShoppingCart tests.
	 */
	protected View shoppingCartBg;

	/**
	 * Cart panel container that the slide-in and slide-out animations move.
	 */
	protected View shoppingListView;

	protected ListView cartListView;

	protected MyRefreshListView refreshListView;

	/**
	 * Checkout button. It is disabled only when the service type is not 0 and the total is below
	 * the least payment.
	 */
	protected View confirmView;

	protected View bottomView;

	protected TextView accountTipView;

	protected TextView freightTipView;

	protected TextView accountPaymentView;

	protected TextView leastPaymentView;

	protected TextView paymentView;

	protected TextView deliverySelfView;

	protected TextView buyAmountView;

	protected View buyAmountLayout;

	/**
	 * Created on the first showShoppingCart, so the cart callbacks that notify it run only after
	 * the panel has opened once.
	 */
	protected CartGoodsAdapter cartAdapter;

	/**
	 * Set only in initRefreshListView, which must run before any goods-list method that notifies
	 * it.
	 */
	protected GoodsListAdapter goodsAdapter;

	/**
	 * Null until the first show, so it also marks whether the cart adapter has been set up.
	 */
	private Animation slideInAnimation;

	private Animation slideOutAnimation;

	/**
	 * Every cart edit in this class passes this object to CartManager.
	 */
	protected Order cart = CartManager.getCart();

	/**
	 * Raw list of GoodsInfo shown by goodsAdapter. matchOrderCounts copies cart quantities into
	 * its entries.
	 */
	protected List goodsList = new ArrayList();

	protected boolean needRefresh = true;

	protected Promotion promotion;

	protected ProductDetail shopInfo;

	/**
	 * Page number starting at 1. Pull-down resets it to 1 and pull-up increments it before
	 * onLoadMore.
	 */
	protected int pageIndex = 1;

	protected int pageSize = 20;

	/**
	 * When false, pull-up only closes the load-more footer.
	 */
	protected boolean hasMore = true;

	/**
	 * Serves both as the request's what code and as the case in dispatchMessage.
	 */
	protected final int promotionRequestCode = 103;

	/**
	 * Passed as the goto_login extra when checkout needs a login.
	 */
	protected int loginFlag;

	/**
	 * Created with the activity, so replies reach dispatchMessage on the thread that built it.
	 */
	protected Handler handler = new GoodsBaseHandler(this);

	/**
	 * Extra name that PromotionReceiver reads back, so both sides must use the same text.
	 */
	private final String promotionKey = "refresh_promotion";

	/**
	 * Built on the first delete and then reused. removeCartItem dismisses it, so it must exist
	 * before that runs.
	 */
	private CustomDialog confirmDialog;

	/**
	 * Registered in registerListeners during setContentView and unregistered in onDestroy.
	 */
	private BroadcastReceiver promotionReceiver = new PromotionReceiver(this);

	/**
	 * 调用这个函数 会更新Activity中的促销信息
	 * */
	private void broadcastPromotion(Promotion pr) {
		Intent intent = new Intent();
		// The action matches the filter in registerListeners, and setPackage keeps delivery inside
		// this app. A null pr reaches PromotionReceiver as a missing extra, which clears the
		// promotion.
		intent.setAction("com.telvarex.buyer.goods.ui.GoodsBaseActivity");
		intent.setPackage(getPackageName());
		intent.putExtra(promotionKey, pr);
		sendBroadcast(intent);
	}

	/**
	 * Only the promotion reply is handled. Success with a Promotion broadcasts it, and result
	 * codes 805 to 807 broadcast null to clear it. Any other reply leaves the current promotion as
	 * it is.
	 */
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case promotionRequestCode:
			if (msg.arg1 == 0 && msg.obj != null
					&& msg.obj instanceof Promotion) {
				Promotion pr = (Promotion) msg.obj;
				broadcastPromotion(pr);
			} else if (msg.arg1 == 805
					|| msg.arg1 == 806
					|| msg.arg1 == 807) {
				broadcastPromotion(null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据促销更新view
	 * */
	protected void updatePromotion(Promotion pr) {
		Logger.debug("devlog", "updateNotice "+this+" promotion:"+pr);
		// A null pr is stored and passed to the cart unchanged.
		promotion = pr;
		cart.setPromotion(pr);
		Logger.debug("devlog", " updateNotice cart.clear() this:"+ this);
		// Passes the cart's total plus its discount to CartManager.setTotalPrice, then redraws the
		// bottom bar from the cart.
		CartManager.setTotalPrice(cart, cart.getTotalPrice() + cart.getDiscount());
		updateTotalAccount();
	}

	/**
	 * Goods-list add: after CartManager adds the item, the bottom bar and the goods rows are
	 * redrawn so the new count shows.
	 */
	public void addGoodsItem(GoodsInfo goods) {
		CartManager.addToCart(goods, cart);
		updateTotalAccount();
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hook that PromotionReceiver runs after a promotion is cleared. Here it only logs.
	 */
	protected void hideNotice() {
		Logger.debug("devlog", "updateNotice hideNotice");
	}

	/**
	 * Subclass hook for loading the current page. requestData and pull-down call it only after the
	 * network check passes.
	 */
	protected void onLoadData() {

	}

	/**
	 * Subclass hook for the next page, called after pageIndex has been incremented.
	 */
	protected void onLoadMore() {

	}

	protected void requestData() {
		// Offline: show a toast, close any open loading dialog and show the reload view. Online:
		// show the dialog and start onLoadData. loadingDialog must already exist from
		// setContentView.
		if (!AppContext.instance.isNetworkAvailable()) {
			UiUtils.showToast(this, R.string.network_not_connected);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			refreshListView.showReload();
		} else {
			loadingDialog.show();
			onLoadData();
		}
	}

	@Override
	protected void onDestroy() {
		// setContentView must have run, because Android throws when unregistering a receiver that
		// was never registered.
		unregisterReceiver(promotionReceiver);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = null;
		super.onDestroy();
	}

	public void removeGoodsItem(GoodsInfo goods) {
		// Goods-list counterpart of addGoodsItem, lowering the item's quantity through
		// CartManager.
		CartManager.decreaseQuantity(goods, cart);
		updateTotalAccount();
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAddGoods(OrderGoods orderGoods) {
		// A line at exactly 99 is left unchanged, so the plus button stops there. Otherwise the
		// cart panel is redrawn and refreshCart syncs the goods rows and totals.
		if (orderGoods.getQuantity() != 99) {
			CartManager.increaseQuantity(orderGoods, cart);
			cartAdapter.notifyDataSetChanged();
			refreshCart();
		}
	}

	/**
	 * 购物车为空时隐藏购物车，并刷新商品列表和总价
	 * */
	void refreshCart() {
		// The panel is hidden at once, without the slide-out animation, only when the cart
		// quantity is exactly 0. PromotionReceiver also calls this method on the refresh_cart
		// broadcast.
		if (cart.getQuantity() == 0) {
			shoppingCartBg.setVisibility(View.INVISIBLE);
			shoppingListView.setVisibility(View.INVISIBLE);
		}
		matchOrderCounts(goodsList);
		updateTotalAccount();
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSubtractGoods(OrderGoods orderGoods) {
		// A line at quantity 1 still goes through. If it was the only item, the cart drops to 0
		// and refreshCart hides the panel.
		if (orderGoods.getQuantity() < 1) {
			return;
		}
		CartManager.decreaseQuantity(orderGoods, cart);
		cartAdapter.notifyDataSetChanged();
		Logger.debug("devlog", "GoodsBaseActivity removeFromCart orderDetails: " + cart.getItems().hashCode());
		refreshCart();
	}

	/**
	 * @param goodsList
	 *            显示在商品列表中
	 * */
	protected void matchOrderCounts(List goodsList) {
		// With an empty cart, every entry of the goodsList field is set to 0. Otherwise each goods
		// entry takes the quantity of the first cart line with the same goods id, or 0 if there is
		// none. For example, cart {id 7: 2} with goods ids 7 and 9 gives 2 and 0.
		List<OrderGoods> cartItems = cart.getItems();
		if (cartItems.isEmpty()) {
			for (GoodsInfo g : (List<GoodsInfo>) this.goodsList) {
				g.setQuantity(0);
			}
			return;
		}
		for (GoodsInfo g : (List<GoodsInfo>) goodsList) {
			boolean notInCart = true;
			for (OrderGoods item : cartItems) {
				if (item.getGoodsId() == g.getGoodsId()) {
					g.setQuantity(item.getQuantity());
					notInCart = false;
					break;
				}
			}
			if (notInCart) {
				g.setQuantity(0);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent whose get_promotion extra is true triggers a new promotion request.
		if (intent.getBooleanExtra("get_promotion", false)) {
			requestPromotion();
		}
	}

	protected void requestPromotion() {
		ApiRequest req = ApiManager.getRequest();
		// The personal_state_key preference works as a logged-in flag: non-zero fetches the real
		// user id from LoginHelper, and zero sends user id 0.
		int userId = PrefsUtil.getInt(this, "personal",
				"personal_state_key", 0);
		Logger.debug("devlog", "checkSelectedAddress userId:" + 0);
		if (userId != 0) {
			userId = LoginHelper.getUserId(this);
		} else {
			userId = 0;
		}
		// The reply arrives on handler with what = promotionRequestCode. shopInfo must already be set
		// when this runs.
		req.requestPromotion(this, handler, promotionRequestCode, shopInfo.getShopId(), userId);
	}

	/**
	 * Subclasses call this after setContentView with their list id.
	 */
	protected void initRefreshListView(int refreshResId, GoodsBaseActivity activity) {
		refreshListView = (MyRefreshListView) findViewById(refreshResId);
		// BOTH enables both gestures: pull-down reloads page 1 and pull-up loads the next page.
		// The adapter uses the activity argument, while the listeners always use this.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshListener(this));
		goodsAdapter = new GoodsListAdapter(activity, goodsList);
		refreshListView.setAdapter(goodsAdapter);
		refreshListView.setReloadListner(new ReloadClickListener(this));
	}

	@Override
	public void onDeleteGoods(OrderGoods orderGoods) {
		// Each delete only swaps the confirm listener, so confirming removes the line that was
		// just tapped.
		if(confirmDialog == null) {
			confirmDialog = new CustomDialog(this, getString(R.string.cart_delete_tip));
		}
		confirmDialog.setConfirmListener(new CartDeleteClickListener(this, orderGoods));
		confirmDialog.show();
	}

	final void removeCartItem(OrderGoods orderGoods) {
		// Called from the dialog's confirm. It closes the dialog, deletes the line, then redraws
		// the cart panel, the goods rows and the totals.
		confirmDialog.dismiss();
		CartManager.deleteFromCart(orderGoods, cart);
		cartAdapter.notifyDataSetChanged();
		refreshCart();
	}

	protected void toggleShoppingCart() {
		// The backdrop turns invisible at once on hide, while the panel waits for the end of its
		// slide-out, so the backdrop is the reliable state.
		if (shoppingCartBg.getVisibility() == View.VISIBLE) {
			hideShoppingCart();
		} else {
			showShoppingCart();
		}
	}

	protected void initBottomViews() {
		confirmView = findViewById(R.id.confirm);
		bottomView = findViewById(R.id.bottom);
		accountTipView = (TextView) findViewById(R.id.account_tip);
		freightTipView = (TextView) findViewById(R.id.freight_tip);
		accountPaymentView = (TextView) findViewById(R.id.account_payment);
		leastPaymentView = (TextView) findViewById(R.id.least_payment);
		paymentView = (TextView) findViewById(R.id.payment);
		deliverySelfView = (TextView) findViewById(R.id.delivery_self);
		buyAmountView = (TextView) findViewById(R.id.buy_amout);
		buyAmountLayout = findViewById(R.id.buy_amout_layout);
		// registerListeners and updateTotalAccount use these fields, so they must be found before
		// either runs. The count layout is forced visible here.
		buyAmountLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		pageView = findViewById(R.id.page);
		shoppingCartBg = findViewById(R.id.shoppingcart_bg);
		// The backdrop is optional in a layout, and its click listener is attached only when it is
		// found.
		if (shoppingCartBg != null) {
			shoppingCartBg.setOnClickListener(new ShoppingCartToggleClickListener(this));
		}
		shoppingListView = findViewById(R.id.shopping_listview);
		cartListView = (ListView) findViewById(R.id.cart_list);
	}

	private void registerListeners() {
		confirmView.setOnClickListener(new CartConfirmClickListener(this));
		// Two actions: the promotion action sent by broadcastPromotion, and refresh_cart, which
		// makes PromotionReceiver call refreshCart.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telvarex.buyer.goods.ui.GoodsBaseActivity");
		filter.addAction("com.telvarex.buyer.goods.ui.GoodsBaseActivity.refresh_cart");
		// Android 13 added the exported flag. RECEIVER_NOT_EXPORTED accepts only broadcasts from
		// this app, and older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(promotionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(promotionReceiver, filter);
		}
		deliverySelfView.setOnClickListener(new DeliverySelfClickListener(this));
		buyAmountLayout.setOnClickListener(new BuyAmountClickListener(this));
	}

	private void showShoppingCart() {
		shoppingCartBg.setVisibility(View.VISIBLE);
		shoppingListView.setVisibility(View.VISIBLE);
		int contentHeight = ScreenUtil.getContentHeight(this);
		// The panel takes half the space above the bottom bar, and a bottom margin equal to the
		// bar's height places it just above the bar. For example, a 1600 px page with a 120 px bar
		// gives a 740 px panel. This uses laid-out heights, so it needs a completed layout pass.
		int popHeight = pageView.getHeight() - bottomView.getHeight();
		RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) shoppingListView.getLayoutParams();
		listParams.height = popHeight / 2;
		Logger.debug("devlog", "initShoppingCart popHeight: " + popHeight
				+ " contentHeight:" + contentHeight + " pageViewParams.height:"
				+ pageView.getMeasuredHeight() + " pageView:"
				+ pageView.getHeight() + " bottomAccount.getHeight(): "
				+ bottomView.getHeight());
		listParams.bottomMargin = bottomView.getHeight();

		// First show only: the cart adapter is built on the cart's own item list and the slide-in
		// animation is loaded. Later shows reuse both.
		if (slideInAnimation == null) {
			cartAdapter = new CartGoodsAdapter(this, this, cart.getItems());
			cartListView.setAdapter(cartAdapter);
			slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.goolist_slide_in);
			slideInAnimation.setAnimationListener(new GoodsBaseShowAnimationListener(this));
		}
		// Redraws the cart panel, since the cart may have changed while the panel was hidden.
		cartAdapter.notifyDataSetChanged();
		shoppingListView.startAnimation(slideInAnimation);
	}

	protected void updateTotalAccount() {
		Logger.debug("devlog", "updateTotalAccount this:"+ this);
		// The subclass hook runs first, even when the bottom bar is hidden.
		onAccountUpdated();
		
		// When the bottom bar is GONE, all text and button updates are skipped.
		if (bottomView.getVisibility() != View.GONE) {
			buyAmountView.setText(String.valueOf(cart.getQuantity()));

			String paymentFormat = getString(R.string.goods_new_payment);
			paymentView.setText(String.format(paymentFormat, cart.getTotalPrice()));
			// Least payment is truncated to an int for display, so 19.9 shows as 19. The enable
			// check below still uses the float.
			int leastPayment = (int) (cart.getLeastPayment());
			String leastPaymentText = String.format(getString(R.string.goods_least_payment), leastPayment);
			leastPaymentView.setText(leastPaymentText);
			// Service type 0 always enables confirm. Otherwise the total must reach the least
			// payment: total 20 against least 20 gives a shortfall of 0 and enables it.
			if (cart.getServiceType() == 0) {
				confirmView.setEnabled(true);
				deliverySelfView.setSelected(true);
			} else {
				deliverySelfView.setSelected(false);
				float shortfall = cart.getLeastPayment() - cart.getTotalPrice();
				if (shortfall <= 0) {
					confirmView.setEnabled(true);
				} else {
					confirmView.setEnabled(false);
				}
			}
		}
		
	}

	/**
	 * Empty hook run at the start of every updateTotalAccount.
	 */
	protected void onAccountUpdated() {
	}

	void hideShoppingCart() {
		// The backdrop hides immediately, and the panel stays visible until the slide-out listener
		// hides it when the animation ends.
		shoppingCartBg.setVisibility(View.INVISIBLE);
		// The animation and its listener are built once and reused on later hides.
		if (slideOutAnimation == null) {
			slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.goolist_slide_out);
			slideOutAnimation.setAnimationListener(new GoodsBaseHideAnimationListener(this));
		}
		shoppingListView.startAnimation(slideOutAnimation);
	}

	public void openGoodsDetail(GoodsInfo goods) {
		// Records an analytics event, then opens the detail screen with the goods object and a
		// goto_goodsdetail value of 1.
		TCAgent.onEvent(this, getString(R.string.td_event_goods_info));
		Intent intent = new Intent(this, GoodsDetailActivity.class);
		intent.putExtra("goto_goodsdetail", 1);
		intent.putExtra("GOODSINFO", goods);
		startActivity(intent);
	}

	public void openShoppingList() {
		Intent intent = new Intent(this, ShoppingListActivity.class);
		startActivity(intent);
	}

	@Override
	public void setContentView(int resId) {
		super.setContentView(resId);
		// Order matters: registerListeners attaches to confirmView, deliverySelfView and
		// buyAmountLayout, which initBottomViews must find first.
		loadingDialog = LoadingDialog.create(this);

		titleView = findViewById(R.id.title);
		initViews();
		initBottomViews();
		registerListeners();
	}

	void checkoutOrLogin() {
		int loginState = PrefsUtil.getInt(this, "personal",
				"personal_state_key", 0);
		Logger.debug("devlog", "checkSelectedAddress userId:" + 0 + " loginState:"
				+ loginState);
		// Uses the same preference as requestPromotion. A value of 0 opens login with loginFlag,
		// and a logged-in user also needs a network before the shopping list opens.
		if (loginState == 0) {
			Intent intent = new Intent(this, Personal_LoginActivity.class);
			intent.putExtra("goto_login", loginFlag);
			startActivity(intent);
		} else if (!AppContext.instance.isNetworkAvailable()) {
			UiUtils.showToast(this, R.string.network_not_connected);
		} else {
			openShoppingList();
		}
	}

}
