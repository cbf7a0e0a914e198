/*
 * Shows the details of one order and lets the buyer act on it. The data comes either from a
 * serialized Order in the launching intent or, when the intent action is "PUSH_ORDERINFO", from a
 * push payload whose order id is used to request the details through orderService. fillOrderData
 * copies the Order into fields, then refreshViews writes those fields into the views that
 * bindViews looked up. Because of this, bindViews and the orderService assignment must both happen
 * before loadIntentData. Clicks reach onClick, which opens cancel dialogs or sends state updates
 * and reloads, all sharing one handler.
 */
package com.telvarex.buyer.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.HiLife.higoBuyer.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvarex.buyer.ActivityStack;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.order.dialog.CancelOrderDialog;
import com.telvarex.buyer.order.dialog.OrderActionDialog;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.order.model.OrderInfo;
import com.telvarex.buyer.parser.ResponseParser;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderInformationActivity extends BaseActivity implements View.OnClickListener
{
	long									updateTime;
	TextView								titleView;
	private TextView						backView, businessView;
	LinearLayout					stateLayout, loadFailureLayout;
	private LinearLayout			redPaperLayout, stateInfoLayout, shopDetailLayout, goodsDeliverLayout;
	private ImageView				deliverStateIcon;
	private RelativeLayout				stateRelative, deliverStateRelative;
	private TextView 						orderNameView, shopNameView, receiverNameView, receiverPhoneView, moneyView,
									receiverAddressView, remarkView, goodsPriceView, originalPriceView,
									goodsTotalView, orderTimeView, stateInfoOneView, stateInfoTwoView, stateButton,
									noOrderView, deliverCancelView, deliverConfirmView;
	private MyImageView	shopImageView;
	private ImageView		phoneIcon;
	ScrollView					scrollView;
	private Button					loadButton;
	/**
	 * Holds the intent last read by loadIntentData; it stays null until onCreate runs.
	 */
	private Intent 				intent							= null;
	private LoadingDialog	loadingDialog;
	private String 				totalCount					= "0";
	/**
	 * fillOrderData replaces this list with the order's items, so it can end up null;
	 * updateGoodsList checks for that.
	 */
	private List<OrderGoods> goodsList				= new ArrayList<OrderGoods>();
	/**
	 * The value -1 matches no case in updateTitle or updateStateView, so the title and state views
	 * keep their inflated content until an order is filled.
	 */
	int									orderState					= -1;
	/**
	 * A discountType other than 1 hides the red paper block. An orderInfoView of 7 selects the
	 * MainActivity path in goBack, and the intent's default of 0 does not.
	 */
	private int 					discountType				= -1, discountThreshold, orderInfoView = 0,
												orderId,  deliverState;
	private float 				discountAmount,totalPrice,originalPrice;
	private long 					createTime, 
												currentTime,  sendTime	;
	private String 				orderType,orderName,	 shopName,shopLatitude,shopLongitude,shopPhone,
												shopImageUrl,receiverName,receiverPhone,receiverAddress,remark,
												totalPriceText,originalPriceText,unacceptReason,shopDistance,
												goodsName,goodsUnit,goodsPriceText,goodsCountText,goodsImageUrl;
	/**
	 * Assigned in onCreate before loadIntentData, because the push path calls requestOrderDetail
	 * straight away.
	 */
	private ApiRequest 		orderService				= null;
	private float 				goodsPrice;
	private String pushExtra;
	private OrderInfo pushOrder = null;
	private String logTag = "tll";

	/**
	 * This handler is given to every request and to both cancel dialogs, so their replies all come
	 * back through one object.
	 */
	@SuppressLint("HandlerLeak")
	private Handler	handler						= new OrderInformationHandler(this);

	/**
	 * Source record for fillOrderData, which does nothing while this is null.
	 */
	Order						orderInformation;
	
	/**
	 * With orderInfoView 7 it pops the activity stack back to MainActivity and broadcasts the
	 * goods_back action. Any other value broadcasts the back action instead. Both paths finish
	 * this activity.
	 */
	private void goBack()
	{
		if (7 == orderInfoView)
		{
			ActivityStack.getInstance().popTo(MainActivity.class);
			Intent intent = new Intent();
			intent.setAction("com.telvarex.buyer.order.ui.MainOrderFragment.goods_back");
			sendBroadcast(intent);
			finish();
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction("com.telvarex.buyer.order.ui.MainOrderFragment.back");
			this.intent.putExtra( "orderType", orderType );
			sendBroadcast(intent);
			finish();
		}
	}
	/**
	 * Each part is added only when positive. Threshold 50 with amount 10.8 gives "满50减10元",
	 * because the cast drops the fraction. Threshold 0 with amount 5 gives "减5元", and both zero
	 * give an empty string.
	 */
	public String getDiscountText( float discountAmount, int discountThreshold )
	{
		StringBuffer sb = new StringBuffer();
		if (discountThreshold > 0 && discountThreshold <= Integer.MAX_VALUE) {
			sb.append("满");
			sb.append(discountThreshold);
		}
		if (discountAmount > 0 && discountAmount <= Float.MAX_VALUE) {
			sb.append("减");
			sb.append((int) discountAmount);
			sb.append("元");
		}
		return sb.toString();
	}
	public String formatDate(long time)
	{
		StringBuffer sb = new StringBuffer();
		// Stored times are in seconds and StringUtil.formatTimestamp takes milliseconds, so a value of
		// 1 becomes 1000 before formatting.
		sb.append(StringUtil.formatTimestamp(time * 1000));
		return sb.toString();
	}
	/**
	 * The absolute gap in seconds is sorted into minutes, hours or days. For example, 3700 gives
	 * 3700/60/60 = 1 hour and 90000 gives 1 day. A userState of 3 or 4 appends a status string,
	 * and any other value appends nothing.
	 */
	public String getOrderTimeText(long beginTimeStamps, long endTimeStamps,int userState
			)
	{
		StringBuffer sb = new StringBuffer();
		long timestamp = Math.abs(endTimeStamps - beginTimeStamps);
		// Gaps under 60 seconds, including 0, are shown as 1 minute rather than 0.
		if (timestamp < 60) {
			sb.append(String.valueOf(1));
			sb.append("分钟前");
		} else if ((timestamp >= 60) && (timestamp < 60 * 60)) {
			sb.append(String.valueOf(timestamp / 60));
			sb.append("分钟前");
		} else if ((timestamp >= 60 * 60) && (timestamp < 60 * 60 * 24)) {
			sb.append(String.valueOf((timestamp / 60) / 60));
			sb.append("小时前");
		} else {
			sb.append(String.valueOf(((timestamp / 60) / 60) / 24));
			sb.append("天前");
		}
		if (userState == 3) {
			sb.append(getResources().getString(R.string.user_order_send_begin));
		} else if (userState == 4) {
			sb.append(getResources().getString(R.string.user_order_already_finish));
		}

		return sb.toString();
	}
	/**
	 * Puts a multiplication sign before the count, so "3" becomes "×3".
	 */
	public String getQuantityText( String count )
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\u00D7");
		sb.append(count);
		return sb.toString();
	}

	/**
	 * On the push path the views are not filled here: it parses the extra, shows a loading dialog
	 * and requests the order by id with request code 15. On the normal path it reads the
	 * serialized "userOrder" and the orderInfoView flag and fills the views at once.
	 */
	public void loadIntentData()
	{
		intent = getIntent();
		if (intent != null
				&& (!StringUtil.isEmpty(intent.getAction()))
				&& intent.getAction().equals("PUSH_ORDERINFO"))
		{
			pushExtra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			JsonObject orderJson = new Gson().fromJson(pushExtra, JsonObject.class);
			pushOrder = ResponseParser.getOrderInfo(orderJson);
			// When the payload yields no order, nothing is requested and no loading dialog is
			// shown.
			if (pushOrder != null)
			{
				orderId = pushOrder.getOrderId();
				orderType = pushOrder.getOrderType();
				showLoading();
				orderService.requestOrderDetail(this, handler, 15, orderId);
			}
		}
		else
		{
			if (intent != null)
			{
				orderInformation = (Order) intent.getSerializableExtra("userOrder");
				orderInfoView = intent.getIntExtra("orderInfoView", 0);
				fillOrderData();
			}
		}
	}
	/**
	 * Wraps the text in parentheses, so "kg" becomes "(kg)".
	 */
	public String wrapInParens( String str )
	{
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append(str);
		sb.append(")");
		return sb.toString();
	}
	/**
	 * Must run before any update method, because they all write to the views stored here. This
	 * activity is registered as the click listener for the phone icon, back view, state layout,
	 * state button, reload button and both delivery buttons.
	 */
	public void bindViews()
	{
		// header gadgets
		titleView = (TextView) findViewById(R.id.tv_title);
		// order gadgets
		orderNameView = (TextView) findViewById(R.id.tv_order_name);
		shopNameView = (TextView) findViewById(R.id.tv_shopname);
		businessView = (TextView) findViewById(R.id.tv_business);
		shopImageView = (MyImageView) findViewById(R.id.iv_shop);
		receiverNameView = (TextView) findViewById(R.id.tv_receiving_name);
		noOrderView = (TextView) findViewById(R.id.tv_no_order);
		receiverPhoneView = (TextView) findViewById(R.id.tv_receiving_telephone);
		receiverAddressView = (TextView) findViewById(R.id.tv_receiving_address);
		remarkView = (TextView) findViewById(R.id.tv_beizhu);
		goodsPriceView = (TextView) findViewById(R.id.tv_goods_prices);
		originalPriceView = (TextView) findViewById(R.id.tv_goods_originprices);
		// Paint.setFlags replaces the paint's flags rather than adding to them, which leaves
		// strike-through as the only flag on the original price.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		goodsTotalView = (TextView) findViewById(R.id.tv_goods_total);
		orderTimeView = (TextView) findViewById(R.id.tv_xiadan);
		phoneIcon = (ImageView) findViewById(R.id.iv_telphone);
		phoneIcon.setOnClickListener(this);
		deliverStateIcon = (ImageView) findViewById( R.id.tv_deliver_state);
		// set OnClickListeners
		backView = (TextView) findViewById(R.id.lay_back);
		backView.setOnClickListener(this);
		// states gadgets
		stateInfoLayout = (LinearLayout) findViewById(R.id.layout_info_state);
		stateInfoLayout.setOnClickListener(this);
		shopDetailLayout = (LinearLayout) findViewById(R.id.layout_detail_shop);
		stateLayout = (LinearLayout) findViewById(R.id.layout_state);
		redPaperLayout = (LinearLayout) findViewById(R.id.layout_redpaper);
		goodsDeliverLayout = (LinearLayout) findViewById(R.id.layout_goods_deliver);
		deliverStateRelative = (RelativeLayout) findViewById(R.id.relative_deliver_state);
		stateRelative = (RelativeLayout) findViewById(R.id.relative_state);
		moneyView = (TextView) findViewById(R.id.tv_money);
		// The field is declared after this method, which Java allows for instance fields.
		confirmReceivingView = (TextView) findViewById(R.id.tv_confirm_receiving);
		stateInfoOneView = (TextView) findViewById(R.id.tv_state_info_one);
		stateInfoTwoView = (TextView) findViewById(R.id.tv_state_info_two);
		stateButton = (TextView) findViewById(R.id.tv_state_button);
		stateButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		loadFailureLayout = (LinearLayout) findViewById(R.id.layout_load_failure);
		loadButton = (Button) findViewById(R.id.btn_load);
		loadButton.setOnClickListener(this);
		deliverCancelView = (TextView) findViewById(R.id.deliver_cancel);
		deliverCancelView.setOnClickListener(this);
		deliverConfirmView = (TextView) findViewById(R.id.deliver_confirm);
		deliverConfirmView.setOnClickListener(this);
	}
	private TextView confirmReceivingView;
	/**
	 * update order information gadgets with the data retrieved from callee-activity or the http-server
	 */
	public void fillOrderData()
	{
		if (orderInformation != null)
		{
			orderId = orderInformation.getId();
			orderName = orderInformation.getOrderId();
			shopName = orderInformation.getShopName();
			shopLatitude = orderInformation.getShopLatitude();
			shopLongitude = orderInformation.getShopLongitude();
			shopPhone = orderInformation.getShopPhone();
			shopImageUrl = orderInformation.getShopLogo();
			receiverName = orderInformation.getContact();
			receiverPhone = orderInformation.getReceiverPhone();
			receiverAddress = orderInformation.getAddress();
			remark = orderInformation.getRemark();
			// A service type of 0 shows the delivery icon and, in states 2 and 3, the delivery
			// layout.
			deliverState = orderInformation.getServiceType();
			totalPrice = orderInformation.getTotalPrice();
			originalPrice = orderInformation.getOriginalPrice();
			// Both prices pass through the same order_price format, so updateGoodsList can compare
			// the two formatted strings.
			totalPriceText = String.format(getResources().getString( R.string.order_price)
					,totalPrice);
			originalPriceText = String.format(getResources().getString( R.string.order_price)
					,originalPrice);
			totalCount = String.valueOf(orderInformation.getGoodsCount());
			orderState = orderInformation.getStatus();
			goodsList = orderInformation.getItems();
			createTime = orderInformation.getCreateTime();
			currentTime = orderInformation.getCurrentTime();
			sendTime = orderInformation.getDeliverAt();
			updateTime = orderInformation.getUpdatedAt();
			unacceptReason = orderInformation.getReason();
			discountType = orderInformation.getDiscountType();
			// The red paper values are read only for discount type 1. Otherwise they keep earlier
			// values, which updateRedPaper does not show.
			if (discountType == 1)
			{
				discountAmount = orderInformation.getRedPaper().getAmount();
				discountThreshold = orderInformation.getRedPaper().getLimit();
			}
			//显示订单详细信息
			refreshViews();
		}
	}
	/**
	 * Reads only the fields set by fillOrderData. Calling it again rebuilds the goods rows rather
	 * than adding to them, because updateGoodsList clears the container first.
	 */
	public void refreshViews()
	{
		updateTitle();
		updateOrderInfo();
		updateRedPaper();
		updateShopInfo();
		updateReceiverInfo();
		updateGoodsList();
		updateStateView();
		updateDeliverStateIcon();
	}
	public void updateDeliverStateIcon()
	{
		// The delivery icon shows only for deliverState 0 and is hidden for every other value.
		if (deliverState == 0)
		{
			deliverStateIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			deliverStateIcon.setVisibility(View.GONE);
		}
	}
	public void updateTitle()
	{
		// States are grouped under three titles. An unlisted state, including the initial -1,
		// leaves the title unchanged.
		switch (orderState)
		{
			case 1 :
			case 2 :
			case 3 :
			case 10 :
				titleView.setText(getResources().getString(R.string.to_be_confirmed_order));
				break;
			case 4 :
			case 8 :
				titleView.setText(getResources().getString(R.string.order_detail));
				break;
			case 5 :
			case 6 :
			case 7 :
				titleView.setText(getResources().getString(R.string.order_canced));
				break;
			default :
				break;
		}
	}
	public void updateOrderInfo()
	{
		if (!StringUtil.isEmpty(orderName))
		{
			orderNameView.setText(orderName);
		}
		// createTime is in seconds and formatDate converts it to milliseconds.
		orderTimeView.setText(formatDate(createTime));
	}
	public void updateRedPaper()
	{
		// The block shows only for discount type 1. For example, amount 10 with threshold 50 shows
		// the text built by getDiscountText.
		if (discountType == 1)
		{
			redPaperLayout.setVisibility(View.VISIBLE);
			moneyView.setText(getDiscountText(discountAmount, discountThreshold));
		}
		else
		{
			redPaperLayout.setVisibility(View.GONE);
		}
	}
	public void updateShopInfo()
	{
		if (!StringUtil.isEmpty(shopName))
		{
			shopNameView.setText(shopName);
		}
		
		if (!StringUtil.isEmpty(shopName))
		{
			shopNameView.setText(shopName);
		}
		// The distance is computed only when both coordinates are present. Otherwise businessView
		// keeps whatever text it had.
		if (!StringUtil.isEmpty(shopLatitude) && !StringUtil.isEmpty(shopLongitude))
		{
			shopDistance = StringUtil.getDistance(shopLatitude, shopLongitude);
			businessView.setText(shopDistance);
		}
	}
	public void updateReceiverInfo()
	{
		// Also sets the shop logo, falling back to the default shop drawable when there is no URL.
		if (!StringUtil.isEmpty(shopImageUrl))
		{
			shopImageView.displayImageByType(shopImageUrl, "LOADING_SHOP_IMG");
		}
		else
		{
			shopImageView.setBackgroundResource(R.drawable.shop_defult);
		}
		if (!StringUtil.isEmpty(receiverName))
		{
			receiverNameView.setText(receiverName);
		}
		if (!StringUtil.isEmpty(receiverPhone))
		{
			receiverPhoneView.setText(receiverPhone);
		}
		if (!StringUtil.isEmpty(receiverAddress))
		{
			receiverAddressView.setText(receiverAddress);
		}
	}
	public void updateGoodsList()
	{
		if (!StringUtil.isEmpty(remark))
		{
			remarkView.setText(remark);
		}
		if( ! StringUtil.isEmpty( totalPriceText ) ){
			goodsPriceView.setText("合计: " + " " + totalPriceText );
		}
		// The original price is shown struck through only when it is nonzero and its formatted
		// text differs from the total's. Totals 20 and 25 show both, while equal formatted strings
		// hide the original.
		if ((originalPrice != 0) && !StringUtil.isEmpty(originalPriceText)
				&& !StringUtil.isEmpty(totalPriceText)
				&& !totalPriceText.equalsIgnoreCase(originalPriceText))
		{
			originalPriceView.setText( originalPriceText );
			originalPriceView.setVisibility(TextView.VISIBLE);
		}
		else
		{
			originalPriceView.setVisibility(TextView.GONE);
		}
		if (!StringUtil.isEmpty(totalCount))
		{
			goodsTotalView.setText("(共" + totalCount + "件商品)");
		}
		// Clears the rows from any earlier refresh so they are not duplicated.
		shopDetailLayout.removeAllViews();
		if (goodsList != null && goodsList.size() > 0)
		{
			for (int i = 0; i < goodsList.size(); i++)
			{
				View view = LayoutInflater.from(this).inflate(
						R.layout.shop_order_detail_item, null);
				MyImageView image = (MyImageView) view.findViewById(R.id.goodsUrl);
				TextView goodsName_tv = (TextView) view
						.findViewById(R.id.tv_goods_name);
				TextView unit_tv = (TextView) view
						.findViewById(R.id.tv_goods_unit);
				TextView goodsPrice_tv = (TextView) view
						.findViewById(R.id.tv_goods_price);
				TextView goodsCount_tv = (TextView) view
						.findViewById(R.id.tv_goods_num);
				// These fields are overwritten on each pass, so after the loop they hold the last
				// item's values.
				goodsImageUrl = goodsList.get(i).getImageUrl();
				goodsName = goodsList.get(i).getName();
				goodsUnit = goodsList.get(i).getUnit();
				goodsPrice = goodsList.get(i).getPrice();
				goodsPriceText = String.format(getResources().getString( R.string.order_price)
						,goodsPrice);
				goodsCountText = String.valueOf(goodsList.get(i).getQuantity());
				if (!StringUtil.isEmpty(goodsImageUrl))
				{
					image.displayImageByType(goodsImageUrl, "LOADING_GOODS_IMG");
				}
				else
				{
					image.setBackgroundResource(R.drawable.goods_defult);
				}
				if (!StringUtil.isEmpty(goodsName))
				{
					if (!StringUtil.isEmpty(goodsUnit))
					{
						// The unit is appended in parentheses, so "Apple" with unit "kg" shows
						// "Apple(kg)".
						goodsName_tv.setText(goodsName + wrapInParens(goodsUnit));
					}
					else
					{
						goodsName_tv.setText(goodsName);
					}
				}
				if( ! StringUtil.isEmpty( goodsPriceText ) )
				{
					goodsPrice_tv.setText( goodsPriceText );
				}
				if( ! StringUtil.isEmpty( goodsCountText ) )
				{
					goodsCount_tv.setText(getQuantityText( goodsCountText ) );
				}
				shopDetailLayout.addView(view);
			}
		}
	}
	/**
	 * Each known state sets which of the state, delivery and no-order areas are visible and fills
	 * their texts. States 4 and 8 hide the whole state layout. States 5 and 7 show the unaccept
	 * reason, and state 6 shows the cancel explanation. An unknown state changes nothing.
	 */
	public void updateStateView()
	{
		Logger.debug(logTag, "initShopState userState: " + orderState);
		switch (orderState)
		{
			case 1 :
				// 已提交订单等待配送
				stateInfoOneView.setText(getResources().getString(R.string.user_begin_order));
				stateInfoTwoView.setText(getResources().getString(R.string.user_begin_order_confirm));
				stateButton.setText(getResources().getString(R.string.user_cancel_order));
				goodsDeliverLayout.setVisibility(View.GONE);
				stateRelative.setVisibility(View.VISIBLE);
				deliverStateRelative.setVisibility(View.GONE);
				break;
			case 2 :
				// 商家确认
				// 配送中
				stateInfoOneView.setText(getResources().getString( R.string.user_receive_order_begin));
				stateInfoTwoView.setText(getResources().getString( R.string.user_receive_order_confirm));
				// State 2 has no button action in onClick, so the button is hidden.
				if (stateButton.getVisibility() == View.VISIBLE)
				{
					stateButton.setVisibility(View.GONE);
				}
				showDeliverLayout();
				break;
			case 4 :
			case 8 :
				stateLayout.setVisibility(View.GONE);
				goodsDeliverLayout.setVisibility(View.GONE);
				break;
			case 5 :
			case 7 :
				stateInfoLayout.setVisibility(View.GONE);
				goodsDeliverLayout.setVisibility(View.GONE);
				deliverStateRelative.setVisibility(View.GONE);
				noOrderView.setVisibility(View.VISIBLE);
				noOrderView.setText(buildUnacceptReason());
				break;
			case 6 :
				stateInfoLayout.setVisibility(View.GONE);
				goodsDeliverLayout.setVisibility(View.GONE);
				deliverStateRelative.setVisibility(View.GONE);
				noOrderView.setVisibility(View.VISIBLE);
				noOrderView.setText(getResources().getString(R.string.user_cancel_order_explain));
				break;
			case 3 :
				// The delivery layout is chosen first, then the texts and a disabled finish button
				// are set.
				showDeliverLayout();
				// sendTime is passed as the start and currentTime as the end. Because the gap is
				// absolute, their order does not change the shown value.
				stateInfoOneView.setText(getOrderTimeText(sendTime, currentTime,
						3));
				stateInfoTwoView.setText(getResources().getString(
						R.string.user_order_send_wait));
				stateButton.setVisibility(View.VISIBLE);
				// Enabled state persists on the view, so states 3 and 10 each set it explicitly:
				// disabled with one drawable here, enabled with another in state 10.
				stateButton.setEnabled(false);
				stateButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_radius_order_state));
				stateButton.setText(getResources().getString(
						R.string.user_finished_order));
				break;
			case 10 :
				goodsDeliverLayout.setVisibility(View.GONE);
				deliverStateRelative.setVisibility(View.GONE);
				stateInfoOneView.setText(getResources().getString(
						R.string.user_order_already_finish));
				stateInfoTwoView.setText(getResources().getString(
						R.string.user_order_contact_shop));
				// State 10 is one of the two states in which a tap on this button does something
				// in onClick.
				stateButton.setEnabled(true);
				stateButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_common_radius));
				stateButton.setText(getResources().getString(
						R.string.user_finished_order));
				break;
			default :
				break;
		}
	}
	/**
	 * With deliverState 0 the delivery layout and its relative view are shown and the plain state
	 * area is hidden. Any other value does the reverse.
	 */
	public void showDeliverLayout()
	{
		if (deliverState == 0)
		{
			goodsDeliverLayout.setVisibility(View.VISIBLE);
			stateRelative.setVisibility(View.GONE);
			deliverStateRelative.setVisibility(View.VISIBLE);;
		}
		else
		{
			goodsDeliverLayout.setVisibility(View.GONE);
			stateRelative.setVisibility(View.VISIBLE);;
			deliverStateRelative.setVisibility(View.GONE);
		}
	}
	/**
	 * The label is always present; the reason follows it only when one was given.
	 */
	public String buildUnacceptReason()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("未接单原因:    ");
		if (!StringUtil.isEmpty(unacceptReason))
		{
			sb.append(unacceptReason);
		}
		return sb.toString();
	}
	/**
	 * Each call creates a new dialog and replaces the stored reference.
	 */
	public void showLoading()
	{
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(getString(R.string.loading_data));
		loadingDialog.show();
	}
	/**
	 * Cancels and clears the dialog only while it is showing. A dialog that is not showing keeps
	 * its reference.
	 */
	public void dismissLoading()
	{
		if ((loadingDialog != null) && (loadingDialog.isShowing()))
		{
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
	@Override
	public void onBackPressed()
	{
		// The back key runs the default handling and then follows the same route as the header
		// back view.
		super.onBackPressed();
		goBack();
	}
	@Override
	public void onClick(View v)
	{
		// Routes taps by view id. Ids not listed are ignored.
		switch (v.getId())
		{
			case R.id.lay_back :
				goBack();
				break;
			case R.id.iv_telphone :
				TCAgent.onEvent(OrderInformationActivity.this,
						getString(R.string.td_event_call_phone_button));
				OrderActionDialog dialog = new OrderActionDialog(
						OrderInformationActivity.this,
						R.style.dial_theme_dialog, shopPhone,
						9);
				dialog.show();
				break;
			case R.id.tv_state_button :
				// The button acts only in state 1, which opens the cancel dialog with the handler,
				// service and order id, and in state 10, which sends a state update with request
				// code 13 and the current state.
				if (orderState == 1)
				{
					TCAgent.onEvent(OrderInformationActivity.this,
							getString(R.string.td_event_cancel_order_button));
					/**
					 * 取消订单按钮
					 */
					CancelOrderDialog cancelDialog = new CancelOrderDialog(OrderInformationActivity.this, R.style.common_theme_dialog, handler,
								orderService,orderId);
					cancelDialog.setCanceledOnTouchOutside(false);
					cancelDialog.show();
				}else if (orderState == 10){
					//联系商家界面点击订单完成
					TCAgent.onEvent(OrderInformationActivity.this,getString(R.string.td_event_order_finish_button));
					// 显示进度条
					showLoading();
					// 请求数据并更新
					orderService.updateOrderState(this, handler,
								13, orderId, orderState);
				}
				break;

			// The delivery cancel view opens the same cancel dialog without checking the state.
			case R.id.deliver_cancel :
				CancelOrderDialog deliverCancelDialog = new CancelOrderDialog(OrderInformationActivity.this, R.style.common_theme_dialog, handler,
								orderService,orderId);
				deliverCancelDialog.setCanceledOnTouchOutside(false);
				deliverCancelDialog.show();
				break;
			// Sends the same update as the state-10 button, passing the state held before the
			// update.
			case R.id.deliver_confirm :
				showLoading();
				Logger.debug( "tll", "确认取货oldstate: " + orderState);
				orderService.updateOrderState(this, handler,
						13, orderId, orderState);
				break;
			// Fetches the order again by the stored orderId with request code 15, the same call as
			// the push path.
			case R.id.btn_load :
				showLoading();
				orderService.requestOrderDetail(this, handler, 15, orderId);
				break;
			default :
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order of these steps matters: the views and the service must exist before
		// loadIntentData fills views or sends a request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_information);
		bindViews();
		orderService = ApiManager.getInstance();
		loadIntentData();
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent( intent );
		// Stores the new intent so that getIntent inside loadIntentData returns it instead of the
		// one that first started the activity.
		setIntent( intent );
		loadIntentData();
	}
	/**
	 * These lifecycle overrides only call the base class.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
