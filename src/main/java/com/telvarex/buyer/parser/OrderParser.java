/*
 * Turns Gson JSON replies from the order endpoints into model objects: a placed-order summary, a
 * single order, per-status order counts and a list of orders. Every method returns null for a null
 * reply, and all but the list method also return null when the reply lacks a "result" member. Each
 * field is copied only when its key is present, so absent keys leave the model's own defaults in
 * place. The single-order and list methods map the same keys onto Order, OrderGoods and RedPaper
 * but fail differently: parseOrder prints the exception and returns what it has filled so far,
 * while parseOrderList rethrows so no list is returned.
 */
package com.telvarex.buyer.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.privateinfo.model.FinishOrderInfo;
import com.telvarex.buyer.privateinfo.model.RedPaper;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ParserBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderParser extends ParserBase {
  /**
   * Created on the first getInstance call and returned by every later call, so all callers share
   * one parser.
   */
  private static OrderParser instance = null;

  public static OrderParser getInstance() {
    if (instance == null) {
      instance = new OrderParser();
    }
    return instance;
  }

  private OrderParser() {
  }

  // place order successfully
  public FinishOrderInfo parseFinishOrder(JsonObject jobj) {
    // Returns null only when the reply is null or has no "result"; past that check a
    // FinishOrderInfo is always returned, even if reading "result" fails part way.
    FinishOrderInfo info = null;
    if (jobj == null || !jobj.has("result")) {
      return info;
    }

    // Unlike parseOrder and parseUser, this logs the whole reply.
    Logger.debug("dev_a", "+++getFinishOrderFromJson jobj: " + jobj);
    info = new FinishOrderInfo();
    try {
      // Throws if "result" is not an object; the catch below then yields an info holding only its
      // default values.
      JsonObject result = jobj.get("result").getAsJsonObject();
      if (result.has("hasRedpaper")) {
        int hasRedpaper = result.get("hasRedpaper").getAsInt();
        info.setHasRedPaper(hasRedpaper);
      }
      if (result.has("amount")) {
        float amount = result.get("amount").getAsFloat();
        info.setAmount(amount);
      }
      if (result.has("redpaper_group_id")) {
        int groupId = result.get("redpaper_group_id").getAsInt();
        info.setRedPaperGroupId(groupId);
      }
    } catch (Exception e) {
      // The exception is printed and not rethrown, so the caller receives the info as filled up to
      // the key that failed, with no sign of the failure.
      e.printStackTrace();
    }

    return info;
  }

  /**
   * Builds one Order from reply.result in this order: scalar fields, the flat redpaper_* keys, the
   * nested shopInfo object, then the goodsList array.
   */
  public Order parseOrder(JsonObject jobj) {
    Order order = null;
    if (jobj == null || !jobj.has("result")) {
      return order;
    }

    // the response carries the user's credentials, so it is not logged in full
    Logger.debug("dev_a", "+++getOrderFromJson");
    order = new Order();
    // Filled from the flat redpaper_* keys below and attached even when none of them is present,
    // so a parse that gets that far always yields a non-null red paper.
    RedPaper redPaper = new RedPaper();

    try {
      JsonObject result = jobj.get("result").getAsJsonObject();
      if (result.has("currenttime")) {
        long currenttime = result.get("currenttime").getAsLong();
        order.setCurrentTime(currenttime);
      }
      if (result.has("id")) {
        int id = result.get("id").getAsInt();
        order.setId(id);
      }
      if (result.has("show_order_id")) {
        String order_num = result.get("show_order_id").getAsString();
        // show_order_id is stored as the string order id, separate from the integer id read just
        // above.
        order.setOrderId(order_num);
      }
      if (result.has("original_price")) {
        float originalPrice = result.get("original_price").getAsFloat();
        order.setOriginalPrice(originalPrice);
      }
      if (result.has("uid")) {
        int uid = result.get("uid").getAsInt();
        order.setUserId(uid);
      }
      if (result.has("seller_uid")) {
        int seller_uid = result.get("seller_uid").getAsInt();
        // seller_uid becomes the shop id.
        order.setShopId(seller_uid);
      }
      if (result.has("order_status")) {
        int status = result.get("order_status").getAsInt();
        order.setStatus(status);
      }
      if (result.has("goodsCost")) {
        float goodsCost = result.get("goodsCost").getAsFloat();
        // goodsCost, not total_price, becomes the pay amount; total_price is stored separately as
        // the total price.
        order.setPayAmount(goodsCost);
      }
      if (result.has("total_price")) {
        float totalPrice = result.get("total_price").getAsFloat();
        order.setTotalPrice(totalPrice);
      }
      if (result.has("reciever")) {
        String reciever = result.get("reciever").getAsString();
        order.setContact(reciever);
      }
      if (result.has("reciever_address")) {
        String reciever_address = result.get("reciever_address").getAsString();
        order.setAddress(reciever_address);
      }
      if (result.has("reciever_mobile")) {
        String reciever_mobile = result.get("reciever_mobile").getAsString();
        order.setReceiverPhone(reciever_mobile);
      }
      if (result.has("fcontent")) {
        String bussinessMessage = result.get("fcontent").getAsString();
        // fcontent becomes the order's remark.
        order.setRemark(bussinessMessage);
      }
      if (result.has("faddtime")) {
        long time = result.get("faddtime").getAsLong();
        // faddtime is stored as the expiry time and canceltime, below, as the update time.
        order.setExpireAt(time);
      }
      if (result.has("username")) {
        String username = result.get("username").getAsString();
        order.setUsername(username);
      }
      if (result.has("userpwd")) {
        String password = result.get("userpwd").getAsString();
        order.setUserPassword(password);
      }

      if (result.has("canceltime")) {
        long time = result.get("canceltime").getAsLong();
        order.setUpdatedAt(time);
      }

      if (result.has("takeordertime")) {
        long time = result.get("takeordertime").getAsLong();
        // takeordertime becomes the creation time, sendtime the delivery time and finishtime the
        // received time.
        order.setCreateTime(time);
      }
      if (result.has("sendtime")) {
        long time = result.get("sendtime").getAsLong();
        order.setDeliverAt(time);
      }
      if (result.has("finishtime")) {
        long time = result.get("finishtime").getAsLong();
        order.setReceivedAt(time);
      }

      if (result.has("whynot")) {
        String reason = result.get("whynot").getAsString();
        order.setReason(reason);
      }

      if (result.has("deliver_goods")) {
        int deliverType = result.get("deliver_goods").getAsInt();
        // deliver_goods becomes the service type and promotion_type the discount type.
        order.setServiceType(deliverType);
      }
      if (result.has("promotion_type")) {
          int promotion = result.get("promotion_type").getAsInt();
          order.setDiscountType(promotion);
      }
      if (result.has("redpaper_id")) {
        int redpaperId = result.get("redpaper_id").getAsInt();
        redPaper.setId(redpaperId);
      }
      if (result.has("redpaper_amount")) {
        float redpaperAmount = result.get("redpaper_amount").getAsFloat();
        redPaper.setAmount(redpaperAmount);
      }
      if (result.has("redpaper_limit")) {
        int redpaperLimit = result.get("redpaper_limit").getAsInt();
        redPaper.setLimit(redpaperLimit);
      }
      // Because this follows every earlier key, an exception at any of them skips it and the
      // returned order has no RedPaper set by this method.
      order.setRedPaper(redPaper);

      if (result.has("shopInfo")) {
        // shopInfo must be an object when present; any other value throws, which also leaves
        // goodsList unread.
        JsonObject shopInfo = result.get("shopInfo").getAsJsonObject();
        if (shopInfo.has("shop_name")) {
          String shopName = shopInfo.get("shop_name").getAsString();
          order.setShopName(shopName);
        }
        if (shopInfo.has("shop_logo")) {
          String shopLogo = shopInfo.get("shop_logo").getAsString();
          order.setShopLogo(shopLogo);
        }
        if (shopInfo.has("shop_address")) {
          String shopAddress = shopInfo.get("shop_address").getAsString();
          order.setShopAddress(shopAddress);
        }
        if (shopInfo.has("tel")) {
          String shopPhone = shopInfo.get("tel").getAsString();
          order.setShopPhone(shopPhone);
        }
        if (shopInfo.has("open_time")) {
          String startTime = shopInfo.get("open_time").getAsString();
          order.setOpenTime(startTime);
        }
        if (shopInfo.has("closed_time")) {
          String endTime = shopInfo.get("closed_time").getAsString();
          order.setCloseTime(endTime);
        }
      }

      if (result.has("goodsList")) {
        JsonArray goods = result.get("goodsList").getAsJsonArray();
        int totalCount = 0;
        // Goods are appended to the list the order already holds, so getItems must return a
        // non-null, modifiable list; no new list is set on the order.
        List<OrderGoods> orderGoodsList = order.getItems();
        for (JsonElement j : goods) {
          // Non-object entries, such as a JSON null, are skipped and add nothing to the goods
          // count.
          if (j.isJsonObject()) {
            OrderGoods orderGoods = new OrderGoods();
            JsonObject goodsObj = j.getAsJsonObject();
            if (goodsObj.has("goods_id")) {
              int id = goodsObj.get("goods_id").getAsInt();
              orderGoods.setGoodsId(id);
            }
            if (goodsObj.has("amount")) {
              int count = goodsObj.get("amount").getAsInt();
              orderGoods.setQuantity(count);
              // The count sums quantities as stored by the setter: entries with amount 2 and 3
              // give a goods count of 5, and an entry with no "amount" adds 0.
              totalCount += orderGoods.getQuantity();
            }
            if (goodsObj.has("price")) {
              float price = goodsObj.get("price").getAsFloat();
              orderGoods.setPrice(price);
            }

            // goodInfo is read only when it is an object, so a null or string value leaves that
            // item without name, images, unit and memo.
            if (goodsObj.has("goodInfo") && goodsObj.get("goodInfo").isJsonObject()) {
              JsonObject goodInfo = goodsObj.get("goodInfo").getAsJsonObject();
              if (goodInfo.has("name")) {
                String name = goodInfo.get("name").getAsString();
                orderGoods.setName(name);
              }
              if (goodInfo.has("sImg")) {
                String smallUrl = goodInfo.get("sImg").getAsString();
                orderGoods.setImageUrl(smallUrl);
              }
              if (goodInfo.has("nImg")) {
                String nImg = goodInfo.get("nImg").getAsString();
                orderGoods.setNormalImage(nImg);
              }
              if (goodInfo.has("unit")) {
                String unit = goodInfo.get("unit").getAsString();
                orderGoods.setUnit(unit);
              }
              // Only memo is checked for JSON null, since getAsString throws on a JsonNull; a null
              // in the other goodInfo keys throws into the catch below.
              if (goodInfo.has("memo") && !goodInfo.get("memo").isJsonNull()) {
                String doc = goodInfo.get("memo").getAsString();
                orderGoods.setMemo(doc);
              }
            }
            orderGoodsList.add(orderGoods);
          }
        }
        // Set only when goodsList exists; otherwise the goods count keeps the Order's default.
        order.setGoodsCount(totalCount);

        if (result.has("deliver_goods")) {
          int deliverType = result.get("deliver_goods").getAsInt();
          order.setServiceType(deliverType);
        }
      }
    } catch (Exception e) {
      // Printed and not rethrown, so a malformed key returns the order filled up to that key
      // rather than null.
      e.printStackTrace();
    }

    return order;
  }

  // order counts keyed by "wait", "no" and "ok"
  public Map parseOrderCounts(JsonObject jobj) {
    // Returns null for a null reply or one without "result"; otherwise a map holding only the keys
    // found in result, so an empty result object gives an empty map.
    Map countMap = null;
    if (jobj == null || !jobj.has("result") || !jobj.isJsonObject()) {
      return countMap;
    }

    // There is no try block here, so a non-object result or a count that is not an integer throws
    // straight to the caller.
    JsonObject countMapObject = jobj.get("result").getAsJsonObject();
    // Values are Integer, but the raw Map return type leaves the caller to cast them when reading.
    countMap = new HashMap<String, Integer>();
    if (countMapObject.has("wait")) {
      countMap.put("wait", countMapObject.get("wait").getAsInt());
    }
    if (countMapObject.has("no")) {
      countMap.put("no", countMapObject.get("no").getAsInt());
    }
    if (countMapObject.has("ok")) {
      countMap.put("ok", countMapObject.get("ok").getAsInt());
    }

    return countMap;
  }
  
  
  /**
   * Builds one Order per element of the reply's top-level "items" array, mapping the same keys as
   * parseOrder; returns null only for a null reply.
   */
  public List parseOrderList(JsonObject jobj) {
    List<Order> orderList = null;
    if (jobj == null || !jobj.isJsonObject()) {
      return orderList;
    }
    // The whole reply is logged here, including every item.
    Logger.debug("dev_a", "++getOrderListFromJson jobj = " + jobj);
    orderList = new ArrayList<Order>();

    try {
      // No "result" wrapper is read; a reply without "items" throws here and the exception reaches
      // the caller instead of an empty list.
      JsonArray jitems = jobj.get("items").getAsJsonArray();
      for (JsonElement jObj : jitems) {
        // Every items element must be an object; any other element throws and the whole list is
        // discarded.
        JsonObject jon = jObj.getAsJsonObject();
        // Orders built here get no username or password, unlike parseOrder.
        Order order = new Order();
        // A fresh RedPaper for each order, so orders never share one.
        RedPaper redPaper = new RedPaper();
        // currenttime is read from the top-level reply, not the item, so every order in the list
        // gets the same value.
        if (jobj.has("currenttime")) {
          long currenttime = jobj.get("currenttime").getAsLong();
          order.setCurrentTime(currenttime);
        }
        if (jon.has("id")) {
          int id = jon.get("id").getAsInt();
          order.setId(id);
        }
        if (jon.has("show_order_id")) {
          String order_num = jon.get("show_order_id").getAsString();
          order.setOrderId(order_num);
        }
        if (jon.has("original_price")) {
          float originalPrice = jon.get("original_price").getAsFloat();
          order.setOriginalPrice(originalPrice);
        }
        if (jon.has("uid")) {
          int uid = jon.get("uid").getAsInt();
          order.setUserId(uid);
        }
        if (jon.has("order_status")) {
          int status = jon.get("order_status").getAsInt();
          order.setStatus(status);
        }
        if (jon.has("seller_uid")) {
          int seller_uid = jon.get("seller_uid").getAsInt();
          order.setShopId(seller_uid);
        }

        if (jon.has("goodsCost")) {
          float goodsCost = jon.get("goodsCost").getAsFloat();
          order.setPayAmount(goodsCost);
        }
        if (jon.has("total_price")) {
          float totalPrice = jon.get("total_price").getAsFloat();
          order.setTotalPrice(totalPrice);
        }
        if (jon.has("reciever")) {
          String reciever = jon.get("reciever").getAsString();
          order.setContact(reciever);
        }
        if (jon.has("reciever_address")) {
          String reciever_address = jon.get("reciever_address").getAsString();
          order.setAddress(reciever_address);
        }
        if (jon.has("reciever_mobile")) {
          String reciever_mobile = jon.get("reciever_mobile").getAsString();
          order.setReceiverPhone(reciever_mobile);
        }
        if (jon.has("fcontent")) {
          String bussinessMessage = jon.get("fcontent").getAsString();
          order.setRemark(bussinessMessage);
        }
        if (jon.has("faddtime")) {
          long time = jon.get("faddtime").getAsLong();
          order.setExpireAt(time);
        }
        if (jon.has("canceltime")) {
          long time = jon.get("canceltime").getAsLong();
          order.setUpdatedAt(time);
        }

        if (jon.has("takeordertime")) {
          long time = jon.get("takeordertime").getAsLong();
          order.setCreateTime(time);
        }
        if (jon.has("sendtime")) {
          long time = jon.get("sendtime").getAsLong();
          order.setDeliverAt(time);
        }
        if (jon.has("finishtime")) {
          long time = jon.get("finishtime").getAsLong();
          order.setReceivedAt(time);
        }

        if (jon.has("whynot")) {
          String reason = jon.get("whynot").getAsString();
          order.setReason(reason);
        }

        if (jon.has("deliver_goods")) {
          int deliverType = jon.get("deliver_goods").getAsInt();
          order.setServiceType(deliverType);
        }

        // Goods are read as in parseOrder: non-object entries are skipped and the goods count is
        // the sum of each entry's amount.
        if (jon.has("goodsList")) {
          JsonArray goods = jon.get("goodsList").getAsJsonArray();
          int totalCount = 0;
          List<OrderGoods> orderGoodsList = order.getItems();
          for (JsonElement j : goods) {
            if (j.isJsonObject()) {
              OrderGoods orderGoods = new OrderGoods();
              JsonObject goodsObj = j.getAsJsonObject();
              if (goodsObj.has("goods_id")) {
                int id = goodsObj.get("goods_id").getAsInt();
                orderGoods.setGoodsId(id);
              }
              if (goodsObj.has("amount")) {
                int count = goodsObj.get("amount").getAsInt();
                orderGoods.setQuantity(count);
                totalCount += orderGoods.getQuantity();
              }
              if (goodsObj.has("price")) {
                float price = goodsObj.get("price").getAsFloat();
                orderGoods.setPrice(price);
              }

              if (goodsObj.has("goodInfo") && goodsObj.get("goodInfo").isJsonObject()) {
                JsonObject goodInfo = goodsObj.get("goodInfo").getAsJsonObject();
                if (goodInfo.has("name")) {
                  String name = goodInfo.get("name").getAsString();
                  orderGoods.setName(name);
                }
                if (goodInfo.has("sImg")) {
                  String smallUrl = goodInfo.get("sImg").getAsString();
                  orderGoods.setImageUrl(smallUrl);
                }
                if (goodInfo.has("nImg")) {
                  String nImg = goodInfo.get("nImg").getAsString();
                  orderGoods.setNormalImage(nImg);
                }
                if (goodInfo.has("unit")) {
                  String unit = goodInfo.get("unit").getAsString();
                  orderGoods.setUnit(unit);
                }
                if (goodInfo.has("memo") && !goodInfo.get("memo").isJsonNull()) {
                  String doc = goodInfo.get("memo").getAsString();
                  orderGoods.setMemo(doc);
                }
              }
              orderGoodsList.add(orderGoods);
            }
          }
          order.setGoodsCount(totalCount);
        }

        // As in parseOrder, a shopInfo value that is not an object throws; here that fails the
        // whole list.
        if (jon.has("shopInfo")) {
          JsonObject shopInfo = jon.get("shopInfo").getAsJsonObject();
          if (shopInfo.has("shop_name")) {
            String shopName = shopInfo.get("shop_name").getAsString();
            order.setShopName(shopName);
          }
          if (shopInfo.has("shop_logo")) {
            String shopLogo = shopInfo.get("shop_logo").getAsString();
            order.setShopLogo(shopLogo);
          }
          if (shopInfo.has("shop_address")) {
            String shopAddress = shopInfo.get("shop_address").getAsString();
            order.setShopAddress(shopAddress);
          }
          if (shopInfo.has("tel")) {
            String shopPhone = shopInfo.get("tel").getAsString();
            order.setShopPhone(shopPhone);
          }
          if (shopInfo.has("open_time")) {
            String startTime = shopInfo.get("open_time").getAsString();
            order.setOpenTime(startTime);
          }
          if (shopInfo.has("closed_time")) {
            String endTime = shopInfo.get("closed_time").getAsString();
            order.setCloseTime(endTime);
          }
        }

        if (jon.has("promotion_type")) {
            int promotion = jon.get("promotion_type").getAsInt();
            order.setDiscountType(promotion);
        }
        if (jon.has("redpaper_id")) {
          int redpaperId = jon.get("redpaper_id").getAsInt();
          redPaper.setId(redpaperId);
        }
        if (jon.has("redpaper_amount")) {
          float redpaperAmount = jon.get("redpaper_amount").getAsFloat();
          redPaper.setAmount(redpaperAmount);
        }
        if (jon.has("redpaper_limit")) {
          int redpaperLimit = jon.get("redpaper_limit").getAsInt();
          redPaper.setLimit(redpaperLimit);
        }
        order.setRedPaper(redPaper);
        
        orderList.add(order);
      }
    } catch (Exception e) {
      throw e; // BaseCallback reports the reply as failed, not a shorter list
    }

    return orderList;
  }
}
