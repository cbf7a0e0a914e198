/*
 * Binds a list of orders to list rows, one row per order, and builds each row's nested list of
 * goods. getView reuses recycled rows through an OrderViewHolder kept in the view's tag. It fills
 * in the shop, the prices, the business hours and the creation time, then picks a status label and
 * icon from the order's status code and service type. Last, it clears and rebuilds the goods rows.
 * The instance fields from orderId down are scratch values that every getView call overwrites, so
 * after a call they hold only the last order bound.
 */
package com.telvarex.buyer.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;

import java.util.List;

/**
 * @类: OrderListAdapter
 * @功能描述: 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {

  /**
   * Created once in the constructor and used to inflate both the order rows and the goods rows
   * inside them.
   */
  private LayoutInflater inflater = null;
  private Context context;

  //订单列表对象
  private List<Order> orders;

  /**
   * The list is stored by reference, not copied, and must not be null, because getCount and
   * getView call it directly. The context supplies every string and drawable resource used below.
   */
  public OrderListAdapter(Context context, List<Order> data) {
    this.context = context;
    this.orders = data;
    inflater = LayoutInflater.from(this.context);
  }

  private String orderId;               /*订单Id*/
  private long createTime;
  /**
   * -1 matches no case in getView's switch until the first order is bound.
   */
  private int userState = -1;
  private String businessTime;
  private String closeTime;
  private String openTime;
  private String shopLogoUrl;           /*商店图片logo*/

  private String shopName;              /*商店名字*/

  private String totalGoodsCount;       /*订单，商品总个数*/

  private float originalPrice;          /*商品的原价*/

  private float totalPrice;             /*订单总价格*/

  private String totalPriceText;        /*订单总价格，已处理为文字格式*/
  private String originalPriceText;     /*原商品价格*/

  private String goodsName;             /*商品名字*/

  private float goodsUnitPrice;         /*商品单价*/

  private String goodsPriceText;        /*商品单价，已处理为文字格式*/

  private String goodsQuantityText;     /*商品数量*/

  /**
   * Overwritten with the order's service type; in getView, 0 shows the deliverStateView image in
   * place of the state text for statuses 1 to 3.
   */
  private int deliverGoods = 1;         /*是否送货上门*/
  private String deliverFlagText;


  /**
   * 格式化时间
   *
   * @param createtime
   * @return
   */
  public String formatTime(long createtime) {
    // createtime is in seconds and is multiplied to milliseconds before
    // StringUtil.formatTimestamp, e.g. 1500000000 becomes 1500000000000.
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(StringUtil.formatTimestamp(createtime * 1000L));
    return stringBuffer.toString();
  }

  /**
   * 格式化商品数量
   *
   * @param goodsQuantityText
   * @return
   */
  public String formatQuantity(String goodsQuantityText) {
    // Prefixes a multiplication sign, e.g. "3" gives "×3".
    return "×" + goodsQuantityText;
  }

  /**
   * 格式化商品的总数
   *
   * @param totalGoodsCount
   * @return
   */
  public String formatGoodsCount(String totalGoodsCount) {
    // Wraps the count in a Chinese phrase, e.g. "5" gives "共5件商品".
    return "共" + totalGoodsCount + "件商品";
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  @Override
  public Object getItem(int i) {
    return orders.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The position serves as the id, so an id follows the position and not the order when the list
    // changes.
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {

    OrderViewHolder orderViewHolder;

    // A null view means there is no recycled row, so the layout is inflated and each child is
    // looked up once, then cached in the holder.
    if (view == null) {
      orderViewHolder = new OrderViewHolder(this);
      view = inflater.inflate(R.layout.list_order_item, null);
      orderViewHolder.shopImage = (MyImageView) view.findViewById(R.id.iv_shop);
      orderViewHolder.orderNameView = (TextView) view.findViewById(R.id.tv_ordername);
      orderViewHolder.shopNameView = (TextView) view.findViewById(R.id.tv_shopname);
      orderViewHolder.businessTimeView = (TextView) view.findViewById(R.id.tv_business);
      orderViewHolder.timeView = (TextView) view.findViewById(R.id.tv_single);
      orderViewHolder.stateView = (TextView) view.findViewById(R.id.tv_state);
      orderViewHolder.detailLayout = (LinearLayout) view.findViewById(R.id.layout_detail_shop);
      orderViewHolder.totalGoodsView = (TextView) view.findViewById(R.id.tv_total_goods);
      orderViewHolder.totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
      orderViewHolder.originPriceView =  (TextView) view.findViewById(R.id.tv_goods_originprices);
      // The strike-through flag is set once, when the row is created, and stays on the TextView's
      // paint across reuse, so a recycled row needs no second call.
      orderViewHolder.originPriceView.getPaint().setFlags(
          orderViewHolder.originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      orderViewHolder.deliverStateView = (ImageView)view.findViewById(R.id.tv_deliver_state);
      view.setTag(orderViewHolder); /*一个view可以设置一个object的tag，主要用于快速存取view的相关数据*/
    } else {
      // A recycled row still shows the last order bound to it, so every view below must be set or
      // reset for each order.
      orderViewHolder = (OrderViewHolder) view.getTag();
    }
    Order order = orders.get(i);
    /* 订单各个状态。 */
    Drawable drawableSending = context.getResources().getDrawable(R.drawable.distribution);
    // These drawables are loaded again on every getView call, whether or not the status switch
    // uses them.
    Drawable drawableComplete = context.getResources().getDrawable(R.drawable.order_complete);
    Drawable drawableUserCancel = context.getResources().getDrawable(R.drawable.order_canced);
    Drawable drawableShopCancel = context.getResources().getDrawable(R.drawable.order_refuse);
    // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set to the
    // minimum size; without bounds the icons would not appear.
    drawableSending.setBounds(0, 0, drawableSending.getMinimumWidth(), drawableSending.getMinimumHeight());
    drawableComplete.setBounds(0, 0, drawableComplete.getMinimumWidth(), drawableComplete.getMinimumHeight());
    drawableUserCancel.setBounds(0, 0, drawableUserCancel.getMinimumWidth(), drawableUserCancel.getMinimumHeight());
    drawableShopCancel.setBounds(0, 0, drawableShopCancel.getMinimumWidth(), drawableShopCancel.getMinimumHeight());

    // For a null entry nothing is bound, and the row is returned as it was inflated or recycled.
    if (order != null) {

      shopLogoUrl = order.getShopLogo();

      shopName = order.getShopName();

      openTime = order.getOpenTime();

      closeTime = order.getCloseTime();

      // String.valueOf never returns an empty string, so the check before formatGoodsCount always
      // passes, e.g. 0 gives "共0件商品".
      totalGoodsCount = String.valueOf(order.getGoodsCount());

      totalPrice = order.getTotalPrice();

      originalPrice = order.getOriginalPrice();

      /*格式化总价格和原价*/
      totalPriceText = String.format(context.getResources().getString(R.string.order_price),totalPrice);
      // Both prices go through the same order_price format, so the comparison below works on
      // display text: two prices that format alike count as equal.
      originalPriceText = String.format(context.getResources().getString(R.string.order_price),originalPrice);

      // The service type is read twice, once as a number for the switch and once as text.
      deliverGoods = order.getServiceType();

      userState = order.getStatus();

      deliverFlagText = String.valueOf(order.getServiceType());

      orderId = order.getOrderId();

      createTime = order.getCreateTime();

      // When there is no id, the text is cleared so a recycled row does not keep an earlier
      // order's id.
      if (!StringUtil.isEmpty(orderId))
        orderViewHolder.orderNameView.setText(orderId);
      else
        orderViewHolder.orderNameView.setText("");

      orderViewHolder.shopImage.displayImageByType(shopLogoUrl, "LOADING_SHOP_IMG");

      if (!StringUtil.isEmpty(shopName))
        orderViewHolder.shopNameView.setText(shopName);
      else
        orderViewHolder.shopNameView.setText("");

      // Each order starts without hours; they are set below when it has both times.
      businessTime = "";
      orderViewHolder.businessTimeView.setText(businessTime);

      if (!StringUtil.isEmpty(totalGoodsCount))
        orderViewHolder.totalGoodsView.setText(formatGoodsCount(totalGoodsCount));

      // Adds a "合计:" label before the formatted total.
      if (!StringUtil.isEmpty(totalPriceText))
        orderViewHolder.totalPriceView.setText("合计:  " + totalPriceText);


      /*商品原价*/
      if (originalPrice != 0 && (!StringUtil.isEmpty(originalPriceText)) && (!StringUtil.isEmpty(totalPriceText)) && !totalPriceText.equalsIgnoreCase(originalPriceText)) {
        // This branch runs only when the original price is nonzero and its formatted text differs
        // from the total's. For example, a total of 8.5 against an original of 10 shows both,
        // while an original of 0 or the same text hides it with GONE.
        orderViewHolder.originPriceView.setVisibility(View.VISIBLE);
        orderViewHolder.originPriceView.setText(originalPriceText);
      } else {
        orderViewHolder.originPriceView.setVisibility(View.GONE);
      }

      // Hours appear only when both times are present, joined by StringUtil.joinWithHyphen;
      // otherwise the empty text set above remains.
      if (!StringUtil.isEmpty(openTime) && !StringUtil.isEmpty(closeTime)) {
        businessTime = StringUtil.joinWithHyphen(openTime, closeTime);
        orderViewHolder.businessTimeView.setText(businessTime);
      }

      Logger.debug("tll", "showOrderId: " + orderId + "  userState:  " + userState+"  deliverGoods: "+deliverGoods);
      // Each case sets the time, the state text and the drawable for one status code. Any other
      // code, such as 9, matches no case and leaves those views as they were.
      switch (userState) {
        /* 待确认 */
        case 1:
          orderViewHolder.timeView.setText(formatTime(createTime));
          // With service type 0, the text label is hidden and the deliverStateView image is shown;
          // its picture comes from the layout, not from this code.
          if(deliverGoods==0){
            orderViewHolder.stateView.setVisibility(View.GONE);
            orderViewHolder.deliverStateView.setVisibility(View.VISIBLE);
          }else{
            orderViewHolder.stateView.setVisibility(View.VISIBLE);
            orderViewHolder.deliverStateView.setVisibility(View.GONE);
            orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_wait_confirm_state));
            orderViewHolder.stateView.setCompoundDrawables(null,null,drawableSending,null);
          }
          break;
        case 2:
          orderViewHolder.timeView.setText(formatTime(createTime));
          if(deliverGoods==0){
            orderViewHolder.stateView.setVisibility(View.GONE);
            orderViewHolder.deliverStateView.setVisibility(View.VISIBLE);
          }else{
            orderViewHolder.stateView.setVisibility(View.VISIBLE);
            orderViewHolder.deliverStateView.setVisibility(View.GONE);
            orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_wait_send_state));
            orderViewHolder.stateView.setCompoundDrawables(null,null,drawableSending,null);
          }
          break;
        /* 配送中 */
        case 3:
          orderViewHolder.timeView.setText(formatTime(createTime));
          if(deliverGoods==0){
            orderViewHolder.stateView.setVisibility(View.GONE);
            orderViewHolder.deliverStateView.setVisibility(View.VISIBLE);
          }else{
            orderViewHolder.stateView.setVisibility(View.VISIBLE);
            orderViewHolder.deliverStateView.setVisibility(View.GONE);
            orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_sending_state));
            orderViewHolder.stateView.setCompoundDrawables(null,null,drawableSending,null);
          }
          break;
        /* 配送完成 */
        case 4:
          // For status 4 and above, the image is always hidden and the label shown, undoing the
          // image a status 1 to 3 row with service type 0 may have left on a recycled view.
          orderViewHolder.deliverStateView.setVisibility(View.GONE);
          orderViewHolder.stateView.setVisibility(View.VISIBLE);
          orderViewHolder.timeView.setText(formatTime(createTime));
          orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_finish_state));
          // Complete and cancel icons sit left of the text, while sending icons sit to the right.
          orderViewHolder.stateView.setCompoundDrawables(drawableComplete,null,null,null);
          break;
        /* 商店取消 */
        case 5:
          orderViewHolder.deliverStateView.setVisibility(View.GONE);
          orderViewHolder.stateView.setVisibility(View.VISIBLE);
          orderViewHolder.timeView.setText(formatTime(createTime));
          orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_cancel_state));
          orderViewHolder.stateView.setCompoundDrawables(drawableShopCancel,null,null,null);
          break;
        /* 用户自己取消，无效订单 */
        case 6:
          orderViewHolder.deliverStateView.setVisibility(View.GONE);
          orderViewHolder.stateView.setVisibility(View.VISIBLE);
          orderViewHolder.stateView.setText(context.getResources().getString(R.string.user_cancel_state));
          orderViewHolder.stateView.setCompoundDrawables(drawableUserCancel,null,null,null);
          orderViewHolder.timeView.setText(formatTime(createTime));
          break;
        /* 商店取消，无效订单 */
        case 7:
          orderViewHolder.deliverStateView.setVisibility(View.GONE);
          orderViewHolder.stateView.setVisibility(View.VISIBLE);
          orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_cancel_state));
          orderViewHolder.timeView.setText(formatTime(createTime));
          orderViewHolder.stateView.setCompoundDrawables(drawableShopCancel,null,null,null);
          break;
        // Status 8 renders the same as status 4.
        case 8:
          orderViewHolder.deliverStateView.setVisibility(View.GONE);
          orderViewHolder.stateView.setVisibility(View.VISIBLE);
          orderViewHolder.timeView.setText(formatTime(createTime));
          orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_finish_state));
          orderViewHolder.stateView.setCompoundDrawables(drawableComplete,null,null,null);
          break;
        // Status 10 uses the sending icon on the right, like statuses 1 to 3, but with its own
        // string and without the service-type branch.
        case 10:
          orderViewHolder.deliverStateView.setVisibility(View.GONE);
          orderViewHolder.stateView.setVisibility(View.VISIBLE);
          orderViewHolder.stateView.setText(context.getResources().getString(R.string.shop_send_finish_state));
          orderViewHolder.stateView.setCompoundDrawables(null,null,drawableSending,null);
          orderViewHolder.timeView.setText(formatTime(createTime));
          break;

      }
      /* 订单详情商品部分 */
      orderViewHolder.detailLayout.removeAllViews();
      // removeAllViews runs before the early return, so an order without goods shows no goods
      // rather than those of an earlier order.
      List<OrderGoods> orderGoodses = order.getItems();
      /* 遍历该订单goods，生成view，添加直接父控件layout_detail_shop */
      if(orderGoodses == null||orderGoodses.size()<=0){
        // A null or empty goods list ends binding here with the header fields already set.
        return view;
      }
      for (int j = 0; j < orderGoodses.size(); j++) {
        // Each goods line is inflated fresh on every bind and never recycled, so binding cost
        // grows with the number of goods.
        View detailView = inflater.inflate(R.layout.order_shop_detail_item, null);
        TextView detailShopName = (TextView) detailView.findViewById(R.id.shop_detail_name);
        TextView detailShopPrice = (TextView) detailView.findViewById(R.id.shop_detail_price);
        TextView detailShopCount = (TextView) detailView.findViewById(R.id.shop_detail_unit);
        goodsName = orderGoodses.get(j).getName();
        // An empty name leaves the freshly inflated layout's own default text.
        if (!StringUtil.isEmpty(goodsName))
          detailShopName.setText(goodsName);

        goodsUnitPrice = orderGoodses.get(j).getPrice();
        // The unit price uses the same order_price format as the order totals.
        goodsPriceText = String.format(context.getResources().getString(R.string.order_price),goodsUnitPrice);
        if (!StringUtil.isEmpty(goodsPriceText))
          detailShopPrice.setText(goodsPriceText);

        // The quantity is turned into text and then prefixed, e.g. 2 gives "×2".
        goodsQuantityText = String.valueOf(orderGoodses.get(j).getQuantity());
        if (!StringUtil.isEmpty(goodsQuantityText))
          detailShopCount.setText(formatQuantity(goodsQuantityText));

        // Goods rows are added in list order under the order's header.
        orderViewHolder.detailLayout.addView(detailView);
      }
    }
    // Rows with goods and null entries both reach this return.
    return view;
  }
}
