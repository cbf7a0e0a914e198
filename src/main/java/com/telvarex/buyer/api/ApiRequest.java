/*
 * Declares every server operation the app uses, grouped by shops, goods, account, red papers,
 * orders, addresses and places. Callers pass a Handler and a what id and read the outcome from the
 * Message that arrives later, never from a return value.
 */
package com.telvarex.buyer.api;

import android.content.Context;
import android.os.Handler;

import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.order.model.Order;

import java.util.List;

/**
 * The server calls. Each reply reaches handler as one Message with the given what (see
 * BaseCallback). Methods under two names are the same operation.
 */
public interface ApiRequest {
  // shops near a place
  void requestShops(Context context, Handler handler, int what, double lat, double lng,
      Double homeLat, Double homeLng);

  /**
   * Same call as requestShops; homeLat and homeLng are boxed so callers may pass null, and
   * RemoteApi posts them as given.
   */
  void requestByLocation(Context context, Handler handler, int what, double lat, double lng,
      Double homeLat, Double homeLng);

  /**
   * shopIds is a raw List and is posted as one param value under the key shopIds.
   */
  void getShopsByIds(Context context, Handler handler, int what, List shopIds);

  /**
   * lat and lng are boxed here too, so a caller without a location can pass null.
   */
  void requestAdvertises(Context context, Handler handler, int what, Double lat, Double lng);

  // popularize entries: type 0 cooperative shops on the home screen, 1 the "join" entry
  void requestCooperativeShops(Context context, Handler handler, int what, int type);

  /**
   * Unlike the other calls, url comes before handler; filePath is handed to the download handler.
   */
  void downloadFile(Context context, String url, Handler handler, int what, String filePath);

  // goods
  void requestGoodsTypes(Context context, Handler handler, int what, int shopId);

  /**
   * pageIndex and pageSize are posted unchanged; the goods are parsed from the reply's result
   * object.
   */
  void requestGoods(Context context, Handler handler, int what, int typeId, int shopId,
      int pageIndex, int pageSize);

  void searchGoods(Context context, Handler handler, int what, String keyword, int shopId,
      int pageIndex, int pageSize);

  /**
   * Looks goods up by code within one shop.
   */
  void searchGoodsByCode(Context context, Handler handler, int what, String code, int shopId);

  void requestPromotion(Context context, Handler handler, int what, int shopId, int userId);

  // account
  void login(Context context, Handler handler, int what, String phone, String password,
      int auto, int type);

  /**
   * A successful register is parsed like a login, so the receiver gets a user object in both
   * cases.
   */
  void register(Context context, Handler handler, int what, String phone, String password,
      String verifyCode);

  void getVerifyCode(Context context, Handler handler, int what, String type, String phone);

  /**
   * Same call as getVerifyCode.
   */
  void requestVerificationCode(Context context, Handler handler, int what, String type,
      String phone);

  void resetPassword(Context context, Handler handler, int what, String phone, String newPwd,
      String code);

  /**
   * Takes no phone or user id; only the two passwords are posted.
   */
  void changePassword(Context context, Handler handler, int what, String oldPwd, String newPwd);

  void queryBindState(Context context, Handler handler, int what, String userId,
      String thirdType);

  void thirdPartyLogin(Context context, Handler handler, int what, String userId, int auto,
      String thirdType);

  /**
   * Same call as thirdPartyLogin.
   */
  void thirdLogin(Context context, Handler handler, int what, String userId, int auto,
      String thirdType);

  // bind 1 binds the phone to the third-party account, 0 unbinds it
  void bindThirdPhone(Context context, Handler handler, int what, int bind, String thirdUserId,
      String phone, String thirdType, String code);

  /**
   * Posts no parameters.
   */
  void logout(Context context, Handler handler, int what);

  void submitFeedback(Context context, Handler handler, int what, int userId, String phone,
      String model, String deviceId, String text);

  // red papers
  void getRedpaperRule(Context context, Handler handler, int what);

  void getRedPapers(Context context, Handler handler, int what, int userId, int type);

  /**
   * amount is an int and amountValue a float; both are posted as separate params.
   */
  void sendRedpaper(Context context, Handler handler, int what, int userId, int amount,
      float amountValue, int type, String message, int redpaperType, int groupId);

  // orders
  void submitOrder(Context context, Handler handler, int what, Order order);

  /**
   * Page-based list; the reply's hasMore flag arrives in arg2.
   */
  void loadWaitingOrders(Context context, Handler handler, int what, int page, int pageSize);

  /**
   * Same call as loadWaitingOrders; loadOkOrders and loadNoOrders are likewise the finished and
   * canceled lists.
   */
  void loadWaitOrders(Context context, Handler handler, int what, int page, int pageSize);

  void loadFinishedOrders(Context context, Handler handler, int what, int page, int pageSize);

  void loadOkOrders(Context context, Handler handler, int what, int page, int pageSize);

  void loadCanceledOrders(Context context, Handler handler, int what, int page, int pageSize);

  void loadNoOrders(Context context, Handler handler, int what, int page, int pageSize);

  void loadOrderPoint(Context context, Handler handler, int what);

  /**
   * Same call as loadOrderPoint.
   */
  void loadOrderCounts(Context context, Handler handler, int what);

  void requestOrderDetail(Context context, Handler handler, int what, int orderId);

  void updateOrderState(Context context, Handler handler, int what, int orderId,
      int orderState);

  void cancelOrder(Context context, Handler handler, int what, int orderId, String reason);

  // addresses
  void requestAddress(Context context, Handler handler, int what);

  /**
   * Replies with a list of addresses; loadShopAddresses is the same call.
   */
  void getAddresses(Context context, Handler handler, int what);

  void loadShopAddresses(Context context, Handler handler, int what);

  /**
   * Add and edit post the same address fields and differ only in the action name.
   */
  void addAddress(Context context, Handler handler, int what, Address address);

  void editAddress(Context context, Handler handler, int what, Address address);

  /**
   * The reply is parsed as one address.
   */
  void setDefaultAddress(Context context, Handler handler, int what, int addressId);

  void deleteAddress(Context context, Handler handler, int what, int addressId);

  // places
  void searchAddress(Context context, Handler handler, int what, String keyword);

  /**
   * Same place suggestion as searchAddress but limited to city; both go to the map service instead
   * of the app server.
   */
  void searchAddressInCity(Context context, Handler handler, int what, String keyword,
      String city);
}
