/*
 * Keeps an Order's line items, item count, pay amount and discounted total in step as goods are
 * added, removed or changed in quantity. Each change adjusts payAmount and quantity step by step,
 * then calls setTotalPrice with payAmount plus freight. setTotalPrice applies at most one
 * discount, checking the promotion before the red paper. The GoodsInfo path (updateCart) and the
 * OrderGoods path (increase, decrease, delete) both change the same Order, normally the one from
 * AppContext.getCart. Shop history is passed through to BuyerDao.
 */
package com.telvarex.buyer.util;

import android.content.Context;

import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.home.database.BuyerDao;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;

import java.util.Iterator;
import java.util.List;

public class CartManager
{
    public static Order getCart()
    {
        return AppContext.getCart();
    }

    public static void updateCart(int by, GoodsInfo goodsInfo, Order shoppingCart)
    {
        List orderDetails = shoppingCart.getItems();
        // by is the change in units, such as +1 or -1. If the result would go below zero, nothing
        // changes.
        int quantity = goodsInfo.getQuantity() + by;
        if(quantity<0) {
            return;
        }
        // The GoodsInfo quantity is updated in place, so screens that hold the same object see the
        // new count.
        goodsInfo.setQuantity(quantity);
        int flag = 0;
        if (!orderDetails.isEmpty())
        {
            Iterator i = orderDetails.iterator();
            while (i.hasNext())
            {
                OrderGoods item = (OrderGoods)i.next();
                if (item.getGoodsId() != goodsInfo.getGoodsId()) continue;
                // Reprices the units already in the cart at the current price. For example, 3
                // units stored at 10 with a new price of 12 add 3 * 2 = 6; the by * price step
                // below then adds the change itself.
                shoppingCart.setPayAmount(shoppingCart.getPayAmount() + item.getQuantity() * (goodsInfo.getPrice() - item.getPrice()));
                item.setPrice(goodsInfo.getPrice());
                // Removal goes through the iterator so the list can change while it is being
                // walked.
                if (goodsInfo.getQuantity() == 0)
                    i.remove();
                else
                    item.setQuantity(goodsInfo.getQuantity());
                flag = 1;
                break;
            }
        }
        // No matching goods id was found, so a new line is built by copying fields from the goods.
        if (flag == 0)
        {
            OrderGoods item = new OrderGoods();
            item.setQuantity(goodsInfo.getQuantity());

            item.setName(goodsInfo.getName());
            item.setPrice(goodsInfo.getPrice());
            item.setGoodsId(goodsInfo.getGoodsId());
            item.setImageUrl(goodsInfo.getImageUrl());
            item.setHot(goodsInfo.isHot());
            item.setBarCode(goodsInfo.getBarCode());
            item.setUnit(goodsInfo.getUnit());
            item.setPromotionType(goodsInfo.getPromotionType());
            item.setLimit(goodsInfo.getLimit());
            item.setStock(goodsInfo.getStock());
            orderDetails.add(item);
        }
        // Count and amount move by by units at the current price. For example, adding goods priced
        // 5 to an empty cart gives quantity 1, payAmount 5 and setTotalPrice(5 + freight).
        shoppingCart.setQuantity(shoppingCart.getQuantity() + by);
        shoppingCart.setPayAmount(shoppingCart.getPayAmount() + by * goodsInfo.getPrice());
        setTotalPrice(shoppingCart, (shoppingCart.getPayAmount() + shoppingCart.getFreight()));
        Logger.debug("DebugLog", "updateCartByGoodsInfo cart: "+shoppingCart+" cart.getGoodsAmout():"+shoppingCart.getQuantity());
    }

    public static void addToCart(GoodsInfo goodsInfo, Order shoppingCart)
    {
        updateCart(1, goodsInfo, shoppingCart);
    }

    public static void setTotalPrice(Order cart, float totalPrice)
    {
        if (cart.getItems().isEmpty())
            totalPrice = 0.0f; // float sums leave a rest once every line is gone
        // The promotion is checked first; the red paper is only tried when the promotion is absent
        // or its threshold is not reached. For example, a total of 58 with threshold 50 and
        // reduction 10 gives totalPrice 48, discount 10 and discountType 0. With neither discount,
        // discountType is -1 and the discount is 0.
        Promotion priceRange = cart.getPromotion();
        if ((priceRange != null) && (totalPrice >= priceRange.getThreshold()))
        {
            cart.setDiscountType(0);
            cart.setTotalPrice(totalPrice - priceRange.getReduction());
            cart.setDiscount(priceRange.getReduction());
        }
        else if ((cart.getRedPaper() != null) && (totalPrice >= cart.getRedPaper().getLimit()))
        {
            cart.setDiscountType(1);
            cart.setTotalPrice(totalPrice - cart.getRedPaper().getAmount());
            cart.setDiscount(cart.getRedPaper().getAmount());
        }
        else
        {
            cart.setDiscountType(-1);
            cart.setTotalPrice(totalPrice);
            cart.setDiscount(0.0f);
        }
        Logger.debug("DebugLog", "setTotalPrice totalprice: "+cart.getTotalPrice());
        Logger.debug("DebugLog", "setTotalPrice getGoodsAmout:"+cart.getQuantity()+" getUserOderDetail:"+ cart.getItems().size()+" getTotalPrice:"+cart.getTotalPrice());
        // This exact float comparison is met by an empty cart, because the total was forced to 0
        // above and no threshold above zero can be reached.
        if(cart.getQuantity()==0 && cart.getItems().size()==0 && cart.getTotalPrice()==0.0f) {
            Logger.debug("DebugLog", "setTotalPrice cart.clear() 2");
        	cart.resetPartial();
        }
    }

    public static void deleteFromCart(OrderGoods orderDetail, Order shoppingCart)
    {
        List orderDetails = shoppingCart.getItems();
        float subtotal = shoppingCart.getPayAmount();
        float price = orderDetail.getPrice() * orderDetail.getQuantity();
        // The line's value is only subtracted when the pay amount covers it, so the amount never
        // goes negative here. Otherwise it is left unchanged.
        if (subtotal >= price)
            shoppingCart.setPayAmount(subtotal - price);
        int cartSize = shoppingCart.getQuantity();
        // The same guard applies to the unit count: it is lowered only when it holds at least the
        // line's quantity.
        if (cartSize >= orderDetail.getQuantity() && cartSize > 0)
            shoppingCart.setQuantity(cartSize - orderDetail.getQuantity());
        orderDetails.remove(orderDetail);
        Logger.debug("DebugLog", "setTotalPrice deleteFromCart orderDetailsSize: "+orderDetails.size());
        setTotalPrice(shoppingCart, (shoppingCart.getPayAmount() + shoppingCart.getFreight()));
    }

    public static void decreaseQuantity(GoodsInfo goodsInfo, Order shoppingCart)
    {
        if (goodsInfo.getQuantity() >= 1)
        {
            // updateCart(-1) also lowers the GoodsInfo quantity and removes the cart line when it
            // reaches zero.
            updateCart(-1, goodsInfo, shoppingCart);
        }
    }

    public static void decreaseQuantity(OrderGoods orderDetail, Order shoppingCart)
    {
        float subtotal = shoppingCart.getPayAmount();
        // Removes one unit at the line's stored price, only if the pay amount covers it.
        if (subtotal >= orderDetail.getPrice())
            shoppingCart.setPayAmount(subtotal - orderDetail.getPrice());
        int cartSize = shoppingCart.getQuantity();
        if (cartSize >= 1)
            shoppingCart.setQuantity(cartSize - 1);
        List orderDetails = shoppingCart.getItems();
        // A line with one unit or fewer is removed instead of being set to zero.
        if (orderDetail.getQuantity() <= 1)
            orderDetails.remove(orderDetail);
        else
            orderDetail.setQuantity(orderDetail.getQuantity() - 1);
        setTotalPrice(shoppingCart, (shoppingCart.getPayAmount() + shoppingCart.getFreight()));
        Logger.debug("DebugLog", "ShoppingUtil orderDetails: "+orderDetails.hashCode());
    }

    public static void increaseQuantity(OrderGoods orderDetail, Order shoppingCart)
    {
        orderDetail.setQuantity(orderDetail.getQuantity() + 1);
        shoppingCart.setQuantity(shoppingCart.getQuantity() + 1);
        // This uses the line's stored price, not the current goods price that updateCart uses.
        shoppingCart.setPayAmount(shoppingCart.getPayAmount() + orderDetail.getPrice());
        setTotalPrice(shoppingCart, (shoppingCart.getPayAmount() + shoppingCart.getFreight()));
    }

    public static List getShopHistory(Context context)
    {
        return BuyerDao.loadShopHistory();
    }

    public static void recordShopHistory(Context context, int sellerId)
    {
        BuyerDao.updateShopHistory(sellerId);
    }
}
