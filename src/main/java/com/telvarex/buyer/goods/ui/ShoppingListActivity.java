/*
 * Lists the goods in the shared cart order and lets the user change quantities, delete items and
 * go on to checkout. OrderItemAdapter reports add, subtract and delete through the
 * CartActionListener methods; each one changes the order through CartManager, then markCartChanged
 * updates the totals and sets a flag, and refreshGoodsList rebuilds the rows. Leaving by back, the
 * back button or the shopping button broadcasts a cart refresh only if that flag was set. Confirm
 * asks ApiManager for an address when the order lacks a valid one, and otherwise opens
 * ShoppingCartActivity; applyAddress copies a received address into the order and opens the same
 * screen.
 */
package com.telvarex.buyer.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.goods.adapter.CartActionListener;
import com.telvarex.buyer.goods.adapter.OrderItemAdapter;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.setting.widget.CustomDialog;
import com.telvarex.buyer.util.CartManager;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 购物车列表页
 */
public class ShoppingListActivity extends BaseActivity implements View.OnClickListener, CartActionListener {
	private String tag = "tester";

	//购物车
	TextView deliverySelfView;
	TextView confirmButton;
	private TextView accountPaymentView;
	private TextView paymentView;
	private TextView leastPaymentView;
	private LinearLayout goodsItemsLayout;

	Order order;
	private OrderItemAdapter goodsAdapter;

	private ViewStub emptyViewStub;
	private View scrollView;
	private View bottomLayout;
	/**
	 * Set only by markCartChanged and never cleared, so once set, every exit path sends the
	 * refresh broadcast.
	 */
	boolean cartChanged = false;
	/**
	 * A ViewStub can be inflated only once, so this flag keeps later empty states from inflating
	 * it again.
	 */
	private boolean emptyViewInflated = false;

	private CustomDialog deleteDialog;

	protected LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = LoadingDialog.create(this);
		setContentView(R.layout.shoppinglist);
		initViews();
		bindListeners();
	}

	private void initViews() {
		order = CartManager.getCart();

		emptyViewStub = (ViewStub) findViewById(R.id.viewStub);
		bottomLayout = findViewById(R.id.bottom);
		scrollView = findViewById(R.id.scrollview);

		initGoodsList();

		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setText(getResources().getString(R.string.cart_next));
		accountPaymentView = (TextView) findViewById(R.id.account_payment);
		paymentView = (TextView) findViewById(R.id.payment);
		deliverySelfView = (TextView) findViewById(R.id.delivery_self);
		leastPaymentView = (TextView) findViewById(R.id.least_payment);

		// Needs the order and every price and button view found above.
		updatePriceViews();
	}

	/**
	 * Copies the consignee name, address and phone into the order before the cart screen reads
	 * them.
	 */
	void applyAddress(Address address) {
		order.setContact(address.getConsigneeName());
		order.setAddress(address.getAddress());
		order.setReceiverPhone(address.getConsigneeTel());
		openShoppingCart();
	}

	final void removeCartItem(List<OrderGoods> goodsList, OrderGoods goods) {
		// Closes the shared delete dialog first, then removes the item and redraws totals and
		// rows.
		deleteDialog.dismiss();
		CartManager.deleteFromCart(goods, order);

		markCartChanged();
		refreshGoodsList();
	}

	private void initGoodsList() {
		goodsItemsLayout = (LinearLayout) findViewById(R.id.goodsitems);
		goodsAdapter = new OrderItemAdapter(this, this, order.getItems());

		refreshGoodsList();
	}

	private void bindListeners() {
		findViewById(R.id.back).setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deliverySelfView.setOnClickListener(new ShoppingListDeliveryClickListener(this));
	}

	private void refreshGoodsList() {
		goodsItemsLayout.removeAllViews();
		int count = goodsAdapter.getCount();
		if (count == 0) {
			scrollView.setVisibility(View.GONE);
			if (emptyViewStub != null && !emptyViewInflated) {
				emptyViewStub.inflate();
				// The shopping button exists only after the stub is inflated, so its listener is
				// attached here, once.
				findViewById(R.id.btn_shopping).setOnClickListener(this);
				emptyViewInflated = true;
			}
			emptyViewStub.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			emptyViewStub.setVisibility(View.GONE);
			View v;
			// Rows are built without recycling into a plain LinearLayout cleared at the top.
			for (int i = 0; i < count; i++) {
				v = goodsAdapter.getView(i, null, null);
				goodsItemsLayout.addView(v, i);
			}
		}
	}

	/**
	 * Passed to ApiManager.requestAddress when confirm finds the address incomplete.
	 */
	protected Handler handler = new ShoppingListHandler(this);

	final void openShoppingCart() {
		Intent intent = new Intent(ShoppingListActivity.this, ShoppingCartActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the refresh broadcast only after a quantity change or a deletion in this screen.
	 */
	private void notifyCartChanged() {
		if (cartChanged) {
			Intent it = new Intent();
			it.setAction("com.telvarex.buyer.goods.ui.GoodsBaseActivity.refresh_cart");
			sendBroadcast(it);
		}
	}

	@Override
	public void onBackPressed() {
		notifyCartChanged();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				notifyCartChanged();
				ShoppingListActivity.this.finish();
				break;
			case R.id.confirm:
				TCAgent.onEvent(this, getString(R.string.td_event_create_order_button));
				// Any blank contact, invalid phone or blank address makes it fetch an address
				// instead of moving on; the screen opens only from the else path.
				if ((StringUtil.isBlank(order.getContact())) ||
						(StringUtil.isInvalidPhone(order.getReceiverPhone())) ||
						(StringUtil.isBlank(order.getAddress()))) {

					ApiManager.getInstance().requestAddress(this, this.handler, -1);
					return;
				}
				openShoppingCart();
				break;
			case R.id.btn_shopping:
				notifyCartChanged();
				Intent intent = new Intent(this, GoodsListActivity.class);
				// Clears the screens above an existing goods list instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void markCartChanged() {
		cartChanged = true;
		updatePriceViews();
	}

	private void updatePriceViews() {
		String paymentFormat = getString(R.string.goods_new_payment);
		paymentView.setText(String.format(paymentFormat, order.getPayAmount()));

		// The least payment is cut to an int for display, so 29.9 shows as 29.
		String leastPaymentText = String.format(getString(R.string.goods_least_payment), (int) order.getLeastPayment());
		leastPaymentView.setText(leastPaymentText);

		// An empty cart hides the bottom bar and disables confirm.
		if (order.getQuantity() == 0) { //商品数量==0
			confirmButton.setEnabled(false);
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			// Self pickup always allows confirm; delivery needs the goods amount to reach the
			// least payment, so a least of 30 with 25.5 in the cart gives 4.5 > 0 and confirm
			// stays disabled.
			if (order.getServiceType() == 0) {    //是否为自提
				deliverySelfView.setSelected(true);
				confirmButton.setEnabled(true);
			} else {
				deliverySelfView.setSelected(false);
				float leastAmount = order.getLeastPayment();
				float currentAmount = order.getPayAmount();
				confirmButton.setEnabled((leastAmount - currentAmount) <= 0);
			}
		}
	}

	@Override
	public void onAddGoods(OrderGoods goods) {
		// A line at exactly 99 ignores further adds, capping the quantity at 99.
		if (goods.getQuantity() != 99) {
			CartManager.increaseQuantity(goods, order);
			markCartChanged();
			refreshGoodsList();
		}
	}

	@Override
	public void onSubtractGoods(OrderGoods goods) {
		CartManager.decreaseQuantity(goods, order);
		markCartChanged();
		refreshGoodsList();
	}

	@Override
	public void onDeleteGoods(OrderGoods goods) {
		final List<OrderGoods> goodsList = order.getItems();
		// The dialog is built once, but its confirm listener is replaced on each call so it
		// deletes the item tapped last.
		if (deleteDialog == null) {
			deleteDialog = new CustomDialog(ShoppingListActivity.this, getString(R.string.cart_delete_tip));
		}
		deleteDialog.setConfirmListener(new ShoppingListDeleteClickListener(this, goodsList, goods));
		deleteDialog.show();
	}
}
