/*
 * Turns Gson replies for shop listings and for one shop promotion into ProductDetail and Promotion
 * models. Both methods log the whole reply, return null when it is null or lacks "result", and
 * copy each field only when its key is present. Any parsing exception is rethrown, so the caller
 * sees a failed reply instead of a partial list or promotion.
 */
package com.telvarex.buyer.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ParserBase;

import java.util.ArrayList;
import java.util.List;

public class ShopParser extends ParserBase {
  /**
   * Created on the first getInstance call and returned by every later call.
   */
  private static ShopParser instance = null;

  public static ShopParser getInstance() {
    if (instance == null) {
      instance = new ShopParser();
    }
    return instance;
  }

  private ShopParser() {
  }

  /**
   * Expects "result" to be an array of shop objects and returns one ProductDetail per element, in
   * array order; an empty array gives an empty list.
   */
  public List parseShops(JsonObject jobj) {
    // Logging runs before the null check, so a null reply logs as "jobj==null".
    Logger.debug("ParseShopsInfo", "jobj==" + jobj);
    List<ProductDetail> shops = null;
    if (jobj == null || !jobj.has("result")) {
      return shops;
    }

    shops = new ArrayList<ProductDetail>();
    try {
      // A non-array result, or any element that is not an object, throws and is rethrown below, so
      // no partial list is returned.
      JsonArray shopArray = jobj.get("result").getAsJsonArray();
      for (int i = 0; i < shopArray.size(); i++) {
        JsonObject jon = shopArray.get(i).getAsJsonObject();
        ProductDetail shop = new ProductDetail();
        if (jon.has("uid")) {
          int uid = jon.get("uid").getAsInt();
          // The shop id comes from the "uid" key.
          shop.setShopId(uid);
        }
        if (jon.has("shop_name")) {
          String shopName = jon.get("shop_name").getAsString();
          shop.setShopName(shopName);
        }
        if (jon.has("shop_logo")) {
          String shop_logo = jon.get("shop_logo").getAsString();
          shop.setShopLogo(shop_logo);
        }
        if (jon.has("begin_fee")) {
          float beginFee = jon.get("begin_fee").getAsFloat();
          shop.setBeginFee(beginFee);
        }
        if (jon.has("duration")) {
          int deliverTime = jon.get("duration").getAsInt();
          shop.setDuration(deliverTime);
        }
        if (jon.has("selled_order")) {
          int orders = jon.get("selled_order").getAsInt();
          shop.setSoldOrders(orders);
        }
        if (jon.has("distance")) {
          // Read with getAsInt, so a fractional JSON number is cut to its integer part.
          int distance = jon.get("distance").getAsInt();
          shop.setDistance(distance);
        }
        if (jon.has("typeId")) {
          int typeId = jon.get("typeId").getAsInt();
          shop.setTypeId(typeId);
        }
        if (jon.has("open_time")) {
          String startTime = jon.get("open_time").getAsString();
          shop.setOpenTime(startTime);
        }
        if (jon.has("closed_time")) {
          String endTime = jon.get("closed_time").getAsString();
          shop.setCloseTime(endTime);
        }
        if (jon.has("red_paper")) {
          int red_paper = jon.get("red_paper").getAsInt();
          shop.setRedPaper(red_paper);
        }
        if (jon.has("is_promotion")) {
          int is_promotion = jon.get("is_promotion").getAsInt();
          shop.setPromotion(is_promotion);
        }
        if (jon.has("out_operate")) {
          int out_operate = jon.get("out_operate").getAsInt();
          shop.setOutOperate(out_operate);
        }
        if (jon.has("is_bargain")) {
          int is_bargain = jon.get("is_bargain").getAsInt();
          shop.setBargain(is_bargain);
        }
        if (jon.has("shop_address")) {
          String shopAddress = jon.get("shop_address").getAsString();
          shop.setShopAddress(shopAddress);
        }
        if (jon.has("shop_desc")) {
          String desc = jon.get("shop_desc").getAsString();
          shop.setShopDesc(desc);
        }
        if (jon.has("shop_type")) {
          int type = jon.get("shop_type").getAsInt();
          shop.setShopType(type);
        }
        if (jon.has("tel")) {
          String tel = jon.get("tel").getAsString();
          shop.setShopPhone(tel);
        }
        if (jon.has("pause_order")) {
            int pause = jon.get("pause_order").getAsInt();
            shop.setPauseOrder(pause);
        }

        shops.add(shop);
      }
    } catch (Exception e) {
      throw e; // BaseCallback reports the reply as failed, not a shorter list
    }

    return shops;
  }

  /**
   * Reads a single promotion object from "result"; least_price becomes the threshold and
   * promotion_price the reduction.
   */
  public Promotion parsePromotion(JsonObject jobj) {
    Logger.debug("ParseShopsInfo", "jobj==" + jobj);
    Promotion promotion = null;
    if (jobj == null || !jobj.has("result")) {
      return promotion;
    }

    promotion = new Promotion();
    try {
      // Here result must be an object, whereas parseShops expects an array.
      JsonObject jon = jobj.get("result").getAsJsonObject();
      if (jon.has("startTime")) {
        String start = jon.get("startTime").getAsString();
        promotion.setStartTime(start);
      }
      if (jon.has("endTime")) {
        String end = jon.get("endTime").getAsString();
        promotion.setEndTime(end);
      }
      if (jon.has("least_price")) {
        float least = jon.get("least_price").getAsFloat();
        promotion.setThreshold(least);
      }
      if (jon.has("promotion_price")) {
        float price = jon.get("promotion_price").getAsFloat();
        promotion.setReduction(price);
      }
      if (jon.has("msg")) {
        String msg = jon.get("msg").getAsString();
        promotion.setMessage(msg);
      }
    } catch (Exception e) {
      throw e; // BaseCallback reports the reply as failed, not a partial promotion
    }

    return promotion;
  }

}
