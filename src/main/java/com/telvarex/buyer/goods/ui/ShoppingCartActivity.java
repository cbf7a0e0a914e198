/*
 * Shows the cart order kept by CartManager as a confirmation page: goods list, delivery address,
 * remark, discount and final payment. The address is picked in ChooseShopAddressActivity (request
 * code 2) and a red paper in Personal_RedPaperActivity (request code 4), and onActivityResult
 * writes their results into the shared order before the views are refreshed. Confirming first
 * checks the network and the address, then shows a dialog, and submitOrder sends the order through
 * ApiManager with the handler field as callback. The remark is saved back into the order when the
 * user leaves with back.
 */
package com.telvarex.buyer.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.PriceTextView;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.goods.adapter.CartItemAdapter;
import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.ui.ChooseShopAddressActivity;
import com.telvarex.buyer.order.ui.OrderInformationActivity;
import com.telvarex.buyer.privateinfo.login.LoginHelper;
import com.telvarex.buyer.privateinfo.model.RedPaper;
import com.telvarex.buyer.privateinfo.ui.Personal_RedPaperActivity;
import com.telvarex.buyer.setting.widget.CustomDialog;
import com.telvarex.buyer.util.CartManager;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {
	String tag = "tester";

	private TextView receiverView;
	private TextView phoneView;
	private TextView addressView;
	private TextView goodsAmountView;
	private TextView finalPaymentView;
	private TextView redPacketsStateView;

	//商品详情

	private LinearLayout goodsItemsLayout;
	private TextView confirmButton;
	private EditText messageView;

	private View redPacketsLayout;
	//订单商品价格相关
	private PriceTextView productCostView;
	private PriceTextView discountView;
	private PriceTextView paymentView;

	private View deliveryInfo;
	private CustomDialog confirmDialog;
	private boolean initialized = false;

	/**
	 * The same Order object CartManager returns, so every change made here is seen by the other
	 * cart screens.
	 */
	Order order;
	private CartItemAdapter goodsAdapter;
	private TextView tipView;
	private View addressInfoLayout;
	//有无地址
	private View receiverLabel;
	private View addressLabel;
	private View goView;

	/**
	 * Filled from LoginHelper in submitOrder and copied into the order before it is sent.
	 */
	private int userId;

	protected LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = LoadingDialog.create(this);
		setContentView(R.layout.shoppingcart);
		initViews();
		bindListeners();
	}

	private void initViews() {
		// initGoodsList, initAddressViews and refreshPayment below all read this order, so it has
		// to be loaded first.
		order = CartManager.getCart();

		initGoodsList();

		messageView = (EditText) findViewById(R.id.message);
		if (!StringUtil.isEmpty(order.getRemark())) {
			messageView.setText(order.getRemark());
		}

		productCostView = (PriceTextView) findViewById(R.id.product_cost);
		productCostView.setPrice(order.getPayAmount());
		//商品优惠--红包
		discountView = (PriceTextView) findViewById(R.id.discount);
		//商品实际支付（成本-优惠）
		paymentView = (PriceTextView) findViewById(R.id.payment);
		//判断是否为自提
		deliveryInfo = findViewById(R.id.delivery_info);
		goodsAmountView = (TextView) findViewById(R.id.goods_amout);
		goodsAmountView.setText(String.valueOf(order.getQuantity()));

		// Service type 0 shows the delivery info block; any other type hides it.
		if (order.getServiceType() == 0) {
			deliveryInfo.setVisibility(View.VISIBLE);
		} else {
			deliveryInfo.setVisibility(View.GONE);
		}

		initAddressViews();

		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setText(getResources().getString(R.string.cart_confirm));
		finalPaymentView = (TextView) findViewById(R.id.final_payment);


		redPacketsStateView = (TextView) findViewById(R.id.red_packets_state);
		// Both the red paper text and the amounts depend on the order, so they are drawn only
		// after all the views are found.
		refreshPayment();
	}

	/**
	 * Sends the order as a serializable extra under "userOrder" together with "orderInfoView" set
	 * to 7.
	 */
	final void openOrderInformation(Order order) {
		Intent intent = new Intent(ShoppingCartActivity.this, OrderInformationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userOrder", order);
		intent.putExtras(bundle);
		intent.putExtra("orderInfoView", 7);
		startActivity(intent);
	}

	private void initGoodsList() {
		goodsItemsLayout = (LinearLayout) findViewById(R.id.goodsitems);
		// The adapter is used only to build rows; refreshGoodsItems copies them into a plain
		// LinearLayout.
		goodsAdapter = new CartItemAdapter(this, order.getItems());

		refreshGoodsItems();
	}

	private void initAddressViews() {
		receiverView = (TextView) findViewById(R.id.receiver);
		phoneView = (TextView) findViewById(R.id.phone);
		addressView = (TextView) findViewById(R.id.address);
		addressInfoLayout = findViewById(R.id.address_info);
		tipView = (TextView) findViewById(R.id.tip);
		receiverLabel = findViewById(R.id.receiver_label);
		addressLabel = findViewById(R.id.address_label);
		goView = findViewById(R.id.go);

		// With no contact, the labels are hidden and a tip asks for an address; the labels come
		// back once refreshAddress gets a contact.
		if (order.getContact() == null) {
			receiverLabel.setVisibility(View.GONE);
			addressLabel.setVisibility(View.GONE);
			tipView.setText(getResources().getString(R.string.cart_address_null));
			tipView.setVisibility(View.VISIBLE);
		} else {
			refreshAddress();
		}
	}

	private void refreshAddress() {
		tipView.setVisibility(View.GONE);
		if (order.getContact() != null) {
			String receiver = order.getContact();
			// Names longer than 10 characters are cut to their first 7 plus "...", so an
			// 11-character name becomes 10 characters, while a 10-character name is shown whole.
			if (receiver.length() > 10)
				receiver = receiver.substring(0, 7) + "...";
			receiverView.setText(receiver);
			receiverLabel.setVisibility(View.VISIBLE);
		}
		// Each field is written only when present, so a missing value leaves the text the view
		// already had.
		if (order.getReceiverPhone() != null) {
			phoneView.setText(order.getReceiverPhone());
		}
		if (order.getAddress() != null) {
			addressView.setText(order.getAddress());
			addressLabel.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {
		findViewById(R.id.back).setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		addressInfoLayout.setOnClickListener(this);
		//获取用户ID

		int userId = PrefsUtil.getInt(this, "personal", "personal_userid_key", 0);
		Logger.debug(tag, "initAddress userId3:" + userId);
		// setOnClickListener above makes the view clickable, so this call has to come after it to
		// keep a logged-out user from opening the address picker.
		if (userId == 0) {
			addressInfoLayout.setClickable(false);
		} else {
			addressInfoLayout.setClickable(true);
		}

		messageView.setOnClickListener(new ShoppingCartNoteClickListener(this));

		redPacketsLayout = findViewById(R.id.red_packets_layout);
		redPacketsLayout.setOnClickListener(this);

		findViewById(R.id.goods_amout_layout).setOnClickListener(this);
	}

	private void refreshGoodsItems() {
		// Every row is rebuilt from scratch with no view recycling, so the old rows are removed
		// first to avoid duplicates.
		goodsItemsLayout.removeAllViews();
		int count = goodsAdapter.getCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = goodsAdapter.getView(i, null, null);
			goodsItemsLayout.addView(v, i);
		}
	}

	private void confirmOrder() {

		if (!AppContext.instance.isNetworkAvailable()) {
			UiUtils.showToast(this, R.string.network_not_connected);
		} else if (!hasValidAddress()) {
			UiUtils.showToast(this, R.string.cart_address_empty);
		} else {
			// The dialog is built once and shown again on later confirms.
			if (confirmDialog == null) {
				confirmDialog = new CustomDialog(this, getString(R.string.cart_confirm_tip), new ShoppingCartConfirmClickListener(this));
			}
			confirmDialog.show();
		}
	}

	private boolean hasValidAddress() {
		// Self pickup needs no address, so only other service types check contact, phone and
		// address.
		if (order.getServiceType() == 0) {//自提
			return true;
		} else {
			boolean valid = true;
			if (StringUtil.isBlank(order.getContact()) || StringUtil.isInvalidPhone(order.getReceiverPhone()) || StringUtil.isBlank(order.getAddress())) {
				valid = false;
			}
			return valid;
		}
	}

	final void submitOrder() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}

		progressDialog.show();
		// The id is read again at submit time, not taken from preferences as in bindListeners.
		userId = LoginHelper.getUserId(getApplicationContext());
		order.setUserId(userId);

		// The trimmed remark is written even when empty, so clearing the box before submitting
		// removes an older remark.
		String remark = messageView.getText().toString().trim();
		order.setRemark(remark);

		// Request code 1; the response goes to handler.
		ApiManager.getInstance().submitOrder(this, handler, 1, order);
	}


	private void updatePaymentAmount() {
		// Type 0 shows the promotion's reduction as the discount. Type 1 shows the chosen red paper
		// amount, or 0 if none is chosen. Any other type shows 0.
		int redPacketType = order.getDiscountType();
		if (redPacketType == 0) {
			Promotion promotion = order.getPromotion();
			// With discount type 0 and no promotion, the discount view keeps whatever it showed
			// before.
			if (promotion != null) {
				discountView.setDiscountPrice(promotion.getReduction());
			}
		} else if (redPacketType == 1) {//收款红包
			RedPaper payRedPaper = order.getRedPaper();
			if (payRedPaper != null) {
				discountView.setDiscountPrice(payRedPaper.getAmount());
			} else {
				discountView.setPrice(0f);
			}
		} else {
			discountView.setPrice(0f);
		}

		//商品实际支付
		String strPayment = String.format(getString(R.string.final_payment0), order.getTotalPrice());
		SpannableString strPaymentSp = new SpannableString(strPayment);
		// The span colors everything from the currency sign to the end of the text.
		int currencyIndex = strPayment.indexOf("￥");//人民币符号在第n位
		UiUtils.setColorSpan(strPaymentSp, this, currencyIndex, strPayment.length(), R.color.deep_red2);
		finalPaymentView.setText(strPaymentSp);
		paymentView.setPrice(order.getTotalPrice());
	}

	private void updateRedPacketState() {
		//支付红包信息
		RedPaper payRedPaper = order.getRedPaper();
		// State 1 means usable red papers exist; any other state only shows the choose prompt and
		// leaves the order's red paper alone.
		if (order.getState() == 1) {//有可用的红包
			if (payRedPaper != null && order.getDiscountType() == 1) {
				String strPrice = String.format(getString(R.string.price), payRedPaper.getAmount());
				redPacketsStateView.setText(strPrice);
			} else {
				// Example: a red paper with a limit of 100 on an order of 80 plus 10 freight gives
				// 100 > 90, so the toast appears before the red paper is cleared.
				if (payRedPaper != null && payRedPaper.getLimit() > order.getPayAmount() + order.getFreight()) {
					UiUtils.showToast(ShoppingCartActivity.this, getString(R.string.redpackets_unavailable3));
				}
				redPacketsStateView.setText(getString(R.string.choose_redpackets));
				// Any red paper not in use under discount type 1 is dropped here, which is why
				// refreshPayment runs this before the amounts.
				order.setRedPaper(null);
			}
		} else {
			redPacketsStateView.setText(getString(R.string.choose_redpackets));
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch down anywhere on the screen hides the remark keyboard; the event is still
		// passed on normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			UiUtils.hideKeyboard(getApplicationContext(), messageView);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2: {
				// Only the extras that are present overwrite the order, so a partial result keeps
				// the earlier values.
				if (data != null) {
					String value;
					if (data.getStringExtra("consigneeName") != null) {
						value = data.getStringExtra("consigneeName");
						order.setContact(value);
					}
					if (data.getStringExtra("consigneeTel") != null) {
						value = data.getStringExtra("consigneeTel");
						order.setReceiverPhone(value);
					}
					if (data.getStringExtra("consigneeAddress") != null) {
						value = data.getStringExtra("consigneeAddress");
						order.setAddress(value);
					}
					refreshAddress();
				}
			}
			break;
			case 4: {
				if (data == null || !data.hasExtra("redPaperInfoReturn")) {
					break;
				}
				if (data.getSerializableExtra("redPaperInfoReturn") != null) {
					// Without the extra the default 206 matches neither branch, so the red paper
					// stays as it was while the total is still recomputed below.
					int handle = data.getIntExtra("default_redpaper_handle", 206);
					if (handle == 204) {//使用红包
						RedPaper payRedPaper = (RedPaper) data.getSerializableExtra("redPaperInfoReturn");
						order.setRedPaper(payRedPaper);
						TCAgent.onEvent(this, getString(R.string.td_event_use_red_paper));
					} else if (handle == 205) {//未选择红包
						order.setRedPaper(null);
					}
					// The total is passed as goods amount plus freight, for example 80 plus 10
					// gives 90, before refreshPayment redraws the discount and payment.
					CartManager.setTotalPrice(order, order.getPayAmount() + order.getFreight());
					refreshPayment();
				}
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		saveRemark();
		super.onBackPressed();
	}

	private void saveRemark() {
		String remark = messageView.getText().toString().trim();
		// A blank remark is not saved, so an older remark in the order is kept.
		if (!StringUtil.isEmpty(remark)) {
			order.setRemark(remark);
		}
	}

	private void refreshPayment() {

		// Runs before updatePaymentAmount because it may clear the order's red paper, and the
		// discount shown must match.
		updateRedPacketState();
		updatePaymentAmount();

		initialized = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				saveRemark();
				ShoppingCartActivity.this.finish();
				break;
			case R.id.confirm:
				TCAgent.onEvent(this, getString(R.string.td_event_create_order_button));
				confirmOrder();
				break;
			case R.id.address_info:
				TCAgent.onEvent(this, getString(R.string.td_event_take_goods_button));
				Intent intent = new Intent(ShoppingCartActivity.this, ChooseShopAddressActivity.class);
				startActivityForResult(intent, 2);
				break;
			case R.id.goods_amout_layout: {
				// Toggles the goods list and swaps the arrow icon to match its new state.
				if (goodsItemsLayout.getVisibility() == View.GONE) {
					goodsItemsLayout.setVisibility(View.VISIBLE);
					goodsAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_hide), null);
				} else {
					goodsItemsLayout.setVisibility(View.GONE);
					goodsAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_show), null);
				}
			}
			break;
			case R.id.red_packets_layout: {
				// State 0 means no usable red papers, and discount type 0 means a promotion
				// applies; either one blocks the picker.
				if (order.getState() == 0) { //没有可用的红包
					UiUtils.showToast(ShoppingCartActivity.this, getString(R.string.redpackets_unavailable1));//无红包
				} else if (order.getDiscountType() == 0) {
					UiUtils.showToast(ShoppingCartActivity.this, getString(R.string.redpackets_unavailable2));
				} else {
					TCAgent.onEvent(this, getString(R.string.td_event_red_paper), getString(R.string.td_label_red_paper_shopcar));
					intent = new Intent(ShoppingCartActivity.this, Personal_RedPaperActivity.class);
					int showButton = 1;
					intent.putExtra("switch_redpackets", showButton);
					RedPaper redPaper = order.getRedPaper();
					// 0 is sent when no red paper is selected yet.
					int redPaperId = 0;
					if (redPaper != null)
						redPaperId = redPaper.getId();
					intent.putExtra("switch_redpacket_id", redPaperId);
					// The picker gets goods amount plus freight, the same sum the red paper limit
					// is checked against.
					float redPacketAmount = order.getPayAmount() + order.getFreight();
					intent.putExtra("switch_redpackets_pay", redPacketAmount);
					startActivityForResult(intent, 4);
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Passed to ApiManager.submitOrder to receive the submit response.
	 */
	private Handler handler = new ShoppingCartHandler(this);
}
