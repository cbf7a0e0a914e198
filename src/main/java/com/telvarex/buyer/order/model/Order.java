package com.telvarex.buyer.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.privateinfo.model.RedPaper;

/**
 * Order record. It is Serializable, so the runtime contents of items, promotion and redPaper must
 * also be serializable or writing the order fails.
 */
public class Order implements Serializable {
    private String orderId;//订单编号
    private int serviceType;//配送方式
    private int refundCount;//退款订单数量
    private int status;//订单状态
    private int rating;//订单评分
    private long currentTime;//服务器当前时间
    private String shipTime;//发货时间
    private long createTime;//下单时间
    private float discount = 0.0f;
    private float freight = 0.0f;//运费金额
    private float tax = 0.0f;
    private float payAmount;//实际支付金额
    private String remark;//备注
    private int quantity;//商品数量
    private int itemCount = 0;//订单类型数量
    /**
     * Starts at -1, the same value reset restores.
     */
    private int discountType = -1;
    private float totalPrice;//订单总额
    private long createdAt;
    private long updatedAt;
    private long expireAt;
    private long closeAt;
    private long deliverAt;
    private long receivedAt;
    /**
     * Starts at 1, the value both reset and resetPartial restore.
     */
    private int state = 1;
    private int packageCount;
    private String shopName;
    private String shopAddress;//店铺地址
    private String shopLogo;//店铺头像
    private String orderNote;//订单备注
    private String receiverPhone;
    private int goodsCount;
    private String deliveryTime;//送达时间
    private String invoice;//发票
    /**
     * Never reassigned; reset and resetPartial clear it in place, so any reference from getItems
     * sees it emptied.
     */
    private List items = new ArrayList();
    private Promotion promotion;//促销
    private RedPaper redPaper;//红包
    private String address;//送货地址全路径
    private String contact;//送货地址联系人


    /**
     * 获取 orderId 订单编号
     *
     * @return orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置 orderId 订单编号
     *
     * @param orderId 订单编号
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取 serviceType 配送方式
     *
     * @return serviceType
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * 设置 serviceType 配送方式
     *
     * @param serviceType 配送方式
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 获取 refundCount 退款订单数量
     *
     * @return refundCount
     */
    public int getRefundCount() {
        return refundCount;
    }

    /**
     * 设置 refundCount 退款订单数量
     *
     * @param refundCount 退款订单数量
     */
    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    /**
     * 获取 status 订单状态
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置 status 订单状态
     *
     * @param status 订单状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置 rating 订单评分
     *
     * @param rating 订单评分
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * 获取 currentTime 服务器当前时间
     *
     * @return currentTime
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * 设置 currentTime 服务器当前时间
     *
     * @param currentTime 服务器当前时间
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * 获取 shipTime 发货时间
     *
     * @return shipTime
     */
    public String getShipTime() {
        return shipTime;
    }

    /**
     * 设置 shipTime 发货时间
     *
     * @param shipTime 发货时间
     */
    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    /**
     * 获取 createTime 下单时间
     *
     * @return createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 设置 createTime 下单时间
     *
     * @param createTime 下单时间
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取 discount 优惠金额（打折金额）
     *
     * @return discount
     */
    public float getDiscount() {
        return discount;
    }

    /**
     * 设置 discount 优惠金额（打折金额）
     *
     * @param discount 优惠金额（打折金额）
     */
    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * 获取 freight 运费金额
     *
     * @return freight
     */
    public float getFreight() {
        return freight;
    }

    /**
     * 设置 freight 运费金额
     *
     * @param freight 运费金额
     */
    public void setFreight(float freight) {
        this.freight = freight;
    }

    /**
     * 获取 tax 发票税额
     *
     * @return tax
     */
    public float getTax() {
        return tax;
    }

    /**
     * 设置 tax 发票税额
     *
     * @param tax 发票税额
     */
    public void setTax(float tax) {
        this.tax = tax;
    }

    /**
     * 获取 payAmount 实际支付金额
     *
     * @return payAmount
     */
    public float getPayAmount() {
        return payAmount;
    }

    /**
     * 设置 payAmount 实际支付金额
     *
     * @param payAmount 实际支付金额
     */
    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * 获取 remark 备注
     *
     * @return remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置 remark 备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取 totalPrice 订单总额
     *
     * @return totalPrice
     */
    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * 设置 totalPrice 订单总额
     *
     * @param totalPrice 订单总额
     */
    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * 获取 quantity 商品数量
     *
     * @return quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * 设置 quantity 商品数量
     *
     * @param quantity 商品数量
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * 获取 createdAt CreatedAt
     *
     * @return createdAt
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * 设置 createdAt CreatedAt
     *
     * @param createdAt CreatedAt
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 获取 updatedAt UpdatedAt
     *
     * @return updatedAt
     */
    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 设置 updatedAt UpdatedAt
     *
     * @param updatedAt UpdatedAt
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * 获取 expireAt ExpireAt
     *
     * @return expireAt
     */
    public long getExpireAt() {
        return expireAt;
    }

    /**
     * 设置 expireAt ExpireAt
     *
     * @param expireAt ExpireAt
     */
    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    /**
     * 设置 closeAt CloseAt
     *
     * @param closeAt CloseAt
     */
    public void setCloseAt(long closeAt) {
        this.closeAt = closeAt;
    }

    /**
     * 获取 deliverAt DeliverAt
     *
     * @return deliverAt
     */
    public long getDeliverAt() {
        return deliverAt;
    }

    /**
     * 设置 deliverAt DeliverAt
     *
     * @param deliverAt DeliverAt
     */
    public void setDeliverAt(long deliverAt) {
        this.deliverAt = deliverAt;
    }

    /**
     * 设置 receivedAt ReceivedAt
     *
     * @param receivedAt ReceivedAt
     */
    public void setReceivedAt(long receivedAt) {
        this.receivedAt = receivedAt;
    }

    public List getItems() {
        return items;
    }

    /**
     * Restores defaults: strings to "", numbers to 0, promotion and redPaper to null, discountType
     * to -1, state to 1. The timestamps, packageCount, shopAddress, shopLogo, receiverPhone and
     * contact are not touched and keep their values.
     */
    public void reset() {
        setOrderId("");
        setServiceType(0);
        setRefundCount(0);
        setStatus(0);
        setRating(0);
        setCurrentTime(0);
        setShipTime("");
        setCreateTime(0);
        setDiscount(0);
        setTax(0);
        setRemark("");
        setPayAmount(0);
        setQuantity(0);
        setItemCount(0);
        setFreight(0);
        // Clears the shop id; the shop name is cleared by setShopName below.
        setShopId(0);
        setShopName("");
        setAddress("");
        setRating(0);
        setOrderNote("");
        setTotalPrice(0);
        setGoodsCount(0);
        setDiscount(0);
        // Empties the existing list rather than replacing it.
        getItems().clear();
        setDeliveryTime("");
        setInvoice("");
        setPromotion(null);
        setRedPaper(null);
        setDiscountType(-1);
        setState(1);
    }

    /**
     * Clears only remark, amounts, counts and items, drops redPaper and sets state to 1; order
     * id, shop, address, times and status survive.
     */
    public void resetPartial() {
        setRemark("");
        setPayAmount(0);
        setQuantity(0);
        setItemCount(0);
        setFreight(0);
        setDiscount(0);
        getItems().clear();
        setState(1);

        // Setting null when it is already null gives the same result; the check only skips a
        // redundant write.
        if (getRedPaper() != null) {
            setRedPaper(null);
        }

        // Only a discount type of exactly 1 is cleared; any other value, such as 0 or 2, is kept.
        if (getDiscountType() == 1) {
            setDiscountType(-1);
        }

    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public int getShopId() {
        return shopId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * The shop's id; defaults to 0.
     */
    private int shopId;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }


    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public RedPaper getRedPaper() {
        return redPaper;
    }

    public void setRedPaper(RedPaper redPaper) {
        this.redPaper = redPaper;
    }

    private int id;
    private int userId;
    private float originalPrice;
    private String reason;
    private String username;
    private String userPassword;
    private String openTime;
    private String closeTime;
    private String shopPhone;
    private String shopLatitude;
    private String shopLongitude;
    private float leastPayment;
    private int orderType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public float getLeastPayment() {
        return leastPayment;
    }

    public void setLeastPayment(float leastPayment) {
        this.leastPayment = leastPayment;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
