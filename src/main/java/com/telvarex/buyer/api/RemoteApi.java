/*
 * Implements every ApiRequest call by posting an action name and its parameters through
 * ApiHttpClient, with a fresh reply handler per call whose Message carries the outcome back to the
 * caller's Handler. Most calls go through post; downloadFile and the place searches take other
 * ApiHttpClient paths. Alias methods simply delegate, and a few private helpers build shared
 * anonymous BaseCallbacks or share one param layout between calls. Nothing is stored between
 * calls, so one instance serves the whole app.
 */
package com.telvarex.buyer.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.parser.AddressParser;
import com.telvarex.buyer.parser.GoodsParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ApiRequest that talks to the server: each call posts one action with its params through
 * ApiHttpClient, and the handler class named for it parses the reply.
 */
public class RemoteApi implements ApiRequest {

  /** Posts action with params given as key, value, key, value... */
  private void post(Context context, String action, BaseCallback callback, Object... params) {
    // A new request object is built for each call, so params never carry over from one request to
    // the next.
    ApiRequestParams request = new ApiRequestParams(context);
    request.setAction(action);
    // Reads pairs two at a time: "lat", 1.5, "lng", 2.5 gives lat=1.5 and lng=2.5. An odd count
    // throws ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException, both
    // before anything is sent.
    for (int i = 0; i < params.length; i += 2) {
      request.putParam((String) params[i], params[i + 1]);
    }
    ApiHttpClient.getInstance(context).postToApi(context, request, callback);
  }

  // ---- shops

  @Override
  public void requestShops(Context context, Handler handler, int what, double lat, double lng,
      Double homeLat, Double homeLng) {
    // The double coordinates are boxed into the varargs; the home ones may be null and are passed
    // on unchanged.
    post(context, "requestShops", new ShopListHandler(this, handler, what), "lat", lat, "lng", lng,
        "homeLat", homeLat, "homeLng", homeLng);
  }

  @Override
  public void requestByLocation(Context context, Handler handler, int what, double lat,
      double lng, Double homeLat, Double homeLng) {
    // Alias; sends exactly what requestShops sends.
    requestShops(context, handler, what, lat, lng, homeLat, homeLng);
  }

  @Override
  public void getShopsByIds(Context context, Handler handler, int what, List shopIds) {
    // The whole List goes in as a single value; ApiRequestParams decides how it is encoded.
    post(context, "getGoodsByIds", new ShopsByIdsResponseHandler(this, handler, what), "shopIds",
        shopIds);
  }

  @Override
  public void requestAdvertises(Context context, Handler handler, int what, Double lat,
      Double lng) {
    // lat and lng may be null when no location is known; they are put in unchanged.
    post(context, "requestAdvertises", new AdvertListResponseHandler(this, handler, what), "lat", lat,
        "lng", lng);
  }

  @Override
  public void requestCooperativeShops(Context context, Handler handler, int what, int type) {
    post(context, "requestCooperativeShops", new PopularizeListResponseHandler(this, handler, what), "type",
        type);
  }

  @Override
  public void downloadFile(Context context, String url, Handler handler, int what,
      String filePath) {
    // Bypasses post and the action API: the url is fetched directly with no params, and
    // FileDownloadHandler gets the context and the target path.
    ApiHttpClient.getInstance(context).requestByUrl(context, url, null,
        new FileDownloadHandler(handler, what, context, filePath));
  }

  // ---- goods

  /** Goods lists come as result {goods:[...], hasMore}; the parser reads goods of the object. */
  private BaseCallback goodsList(Handler handler, int what) {
    // Anonymous BaseCallback shared by requestGoods and searchGoods. JsonObject.getAsJsonObject
    // returns null for a missing result, so the parser then gets null; a result that is not an
    // object throws ClassCastException, which BaseCallback reports as -1.
    return new BaseCallback(handler, what) {
      @Override
      protected Object parseJson(JsonObject json) {
        return GoodsParser.getInstance().parseGoodsList(json.getAsJsonObject("result"));
      }
    };
  }

  @Override
  public void requestGoodsTypes(Context context, Handler handler, int what, int shopId) {
    post(context, "requestGoodsTypes", new GoodsTypesResponseHandler(this, handler, what), "shopId",
        shopId);
  }

  @Override
  public void requestGoods(Context context, Handler handler, int what, int typeId, int shopId,
      int pageIndex, int pageSize) {
    // pageIndex and pageSize are forwarded as given; no range check is made here.
    post(context, "requestGoods", goodsList(handler, what), "typeId", typeId, "shopId", shopId,
        "pageIndex", pageIndex, "pageSize", pageSize);
  }

  @Override
  public void searchGoods(Context context, Handler handler, int what, String keyword, int shopId,
      int pageIndex, int pageSize) {
    // Same reply shape and parser as requestGoods, with keyword in place of typeId.
    post(context, "searchGoods", goodsList(handler, what), "keyword", keyword, "shopId", shopId,
        "pageIndex", pageIndex, "pageSize", pageSize);
  }

  @Override
  public void searchGoodsByCode(Context context, Handler handler, int what, String code,
      int shopId) {
    // Shop-scoped lookup; the reply goes to BarcodeResponseHandler.
    post(context, "searchGoodsByCode", new BarcodeResponseHandler(this, handler, what), "code",
        code, "shopId", shopId);
  }

  @Override
  public void requestPromotion(Context context, Handler handler, int what, int shopId,
      int userId) {
    post(context, "requestPromotion", new PromotionResponseHandler(this, handler, what), "shopId",
        shopId, "userId", userId);
  }

  // ---- account

  @Override
  public void login(Context context, Handler handler, int what, String phone, String password,
      int auto, int type) {
    // auto and type are posted as ints without any check; the reply becomes a user through
    // UserParser.
    post(context, "login", new LoginResponseHandler(this, handler, what), "phone", phone,
        "password", password, "auto", auto, "type", type);
  }

  @Override
  public void register(Context context, Handler handler, int what, String phone, String password,
      String verifyCode) {
    // Uses the login reply handler, so a successful registration yields a parsed user just as
    // login does.
    post(context, "register", new LoginResponseHandler(this, handler, what), "phone", phone,
        "password", password, "verifyCode", verifyCode);
  }

  @Override
  public void getVerifyCode(Context context, Handler handler, int what, String type,
      String phone) {
    post(context, "getVerifyCode", new NullResponseHandler(this, handler, what), "type", type,
        "phone", phone);
  }

  @Override
  public void requestVerificationCode(Context context, Handler handler, int what, String type,
      String phone) {
    // Alias of getVerifyCode.
    getVerifyCode(context, handler, what, type, phone);
  }

  @Override
  public void resetPassword(Context context, Handler handler, int what, String phone,
      String newPwd, String code) {
    // code is the verification code posted along with the new password.
    post(context, "resetPassword", new NullResponseHandler(this, handler, what), "phone", phone,
        "newPwd", newPwd, "code", code);
  }

  @Override
  public void changePassword(Context context, Handler handler, int what, String oldPwd,
      String newPwd) {
    // Only the old and new passwords are posted; no user id or phone goes with them.
    post(context, "changePassword", new NullResponseHandler(this, handler, what), "oldPwd",
        oldPwd, "newPwd", newPwd);
  }

  @Override
  public void queryBindState(Context context, Handler handler, int what, String userId,
      String thirdType) {
    // userId is a String here, unlike the int ids of other calls.
    post(context, "queryBindState", new BindInfoResponseHandler(this, handler, what), "userId", userId,
        "thirdType", thirdType);
  }

  @Override
  public void thirdPartyLogin(Context context, Handler handler, int what, String userId,
      int auto, String thirdType) {
    post(context, "thirdPartyLogin", new LoginResponseHandler(this, handler, what), "userId",
        userId, "auto", auto, "thirdType", thirdType);
  }

  @Override
  public void thirdLogin(Context context, Handler handler, int what, String userId, int auto,
      String thirdType) {
    // Alias of thirdPartyLogin.
    thirdPartyLogin(context, handler, what, userId, auto, thirdType);
  }

  @Override
  public void bindThirdPhone(Context context, Handler handler, int what, int bind,
      String thirdUserId, String phone, String thirdType, String code) {
    // bind is both posted and handed to BindPhoneResponseHandler, so parsing knows whether the
    // request was a bind (1) or an unbind (0).
    post(context, "bindThirdPhone", new BindPhoneResponseHandler(this, handler, what, bind), "bind",
        bind, "thirdUserId", thirdUserId, "phone", phone, "thirdType", thirdType, "code", code);
  }

  @Override
  public void logout(Context context, Handler handler, int what) {
    // No params: the empty varargs skip the pair loop in post.
    post(context, "logout", new NullResponseHandler(this, handler, what));
  }

  @Override
  public void submitFeedback(Context context, Handler handler, int what, int userId,
      String phone, String model, String deviceId, String text) {
    // The five feedback fields are posted as given; model and deviceId come from the caller.
    post(context, "submitFeedback", new NullResponseHandler(this, handler, what), "userId", userId,
        "phone", phone, "model", model, "deviceId", deviceId, "text", text);
  }

  // ---- red papers

  @Override
  public void getRedpaperRule(Context context, Handler handler, int what) {
    post(context, "getRedpaperRule", new RedpaperRuleResponseHandler(this, handler, what));
  }

  @Override
  public void getRedPapers(Context context, Handler handler, int what, int userId, int type) {
    // userId and type are posted as ints; the reply goes through ResponseParser.getRedPaperList.
    post(context, "getRedPapers", new RedPaperListResponseHandler(this, handler, what), "userId", userId,
        "type", type);
  }

  @Override
  public void sendRedpaper(Context context, Handler handler, int what, int userId, int amount,
      float amountValue, int type, String message, int redpaperType, int groupId) {
    post(context, "sendRedpaper", new PopularizeInfoResponseHandler(this, handler, what), "userId", userId,
        "amount", amount, "amountValue", amountValue, "type", type, "message", message,
        "redpaperType", redpaperType, "groupId", groupId);
  }

  // ---- orders

  @Override
  public void submitOrder(Context context, Handler handler, int what, Order order) {
    // Flattens the order's items into one map per item. Example: goods ids 12 and 40 with
    // quantities 2 and 1 give [{goods_id=12, amount=2}, {goods_id=40, amount=1}].
    List<Map<String, Integer>> goods = new ArrayList<Map<String, Integer>>();
    for (Object item : order.getItems()) {
      Map<String, Integer> line = new HashMap<String, Integer>();
      // getItems is iterated as raw Objects, so each item must be an OrderGoods; otherwise the
      // cast throws ClassCastException before anything is posted.
      line.put("goods_id", ((OrderGoods) item).getGoodsId());
      line.put("amount", ((OrderGoods) item).getQuantity());
      goods.add(line);
    }
    // redPaperId falls back to 0 when the order has no red paper.
    post(context, "submitOrder", new OrderResponseHandler(this, handler, what), "shopId",
        order.getShopId(), "goods", goods, "consigneeName", order.getContact(),
        "consigneeTel", order.getReceiverPhone(), "consigneeAddress", order.getAddress(),
        "shipType", order.getServiceType(), "remark", order.getRemark(), "redPaperId",
        order.getRedPaper() == null ? 0 : order.getRedPaper().getId());
  }

  private void loadOrders(Context context, Handler handler, int what, String action, int page,
      int pageSize) {
    // All three order lists share this handler, so every reply carries its hasMore flag in arg2.
    post(context, action, new OrderListResponseHandler(this, handler, what), "page", page,
        "pageSize", pageSize);
  }

  @Override
  public void loadWaitingOrders(Context context, Handler handler, int what, int page,
      int pageSize) {
    loadOrders(context, handler, what, "loadWaitingOrders", page, pageSize);
  }

  @Override
  public void loadWaitOrders(Context context, Handler handler, int what, int page,
      int pageSize) {
    // Alias of loadWaitingOrders.
    loadWaitingOrders(context, handler, what, page, pageSize);
  }

  @Override
  public void loadFinishedOrders(Context context, Handler handler, int what, int page,
      int pageSize) {
    loadOrders(context, handler, what, "loadFinishedOrders", page, pageSize);
  }

  @Override
  public void loadOkOrders(Context context, Handler handler, int what, int page, int pageSize) {
    // Alias of loadFinishedOrders.
    loadFinishedOrders(context, handler, what, page, pageSize);
  }

  @Override
  public void loadCanceledOrders(Context context, Handler handler, int what, int page,
      int pageSize) {
    loadOrders(context, handler, what, "loadCanceledOrders", page, pageSize);
  }

  @Override
  public void loadNoOrders(Context context, Handler handler, int what, int page, int pageSize) {
    // Alias of loadCanceledOrders.
    loadCanceledOrders(context, handler, what, page, pageSize);
  }

  @Override
  public void loadOrderPoint(Context context, Handler handler, int what) {
    post(context, "loadOrderPoint", new OrderCountsResponseHandler(this, handler, what));
  }

  @Override
  public void loadOrderCounts(Context context, Handler handler, int what) {
    // Alias of loadOrderPoint.
    loadOrderPoint(context, handler, what);
  }

  @Override
  public void requestOrderDetail(Context context, Handler handler, int what, int orderId) {
    post(context, "requestOrderDetail", new OrderDetailResponseHandler(this, handler, what),
        "orderId", orderId);
  }

  @Override
  public void updateOrderState(Context context, Handler handler, int what, int orderId,
      int orderState) {
    post(context, "updateOrderState", new NullResponseHandler(this, handler, what), "orderId",
        orderId, "orderState", orderState);
  }

  @Override
  public void cancelOrder(Context context, Handler handler, int what, int orderId,
      String reason) {
    post(context, "cancelOrder", new NullResponseHandler(this, handler, what), "orderId", orderId,
        "reason", reason);
  }

  // ---- addresses

  private BaseCallback oneAddress(Handler handler, int what) {
    // Parses the whole body, unlike goodsList, which reads only result; requestAddress and
    // setDefaultAddress share it.
    return new BaseCallback(handler, what) {
      @Override
      protected Object parseJson(JsonObject json) {
        return AddressParser.getInstance().parseAddress(json);
      }
    };
  }

  @Override
  public void requestAddress(Context context, Handler handler, int what) {
    post(context, "requestAddress", oneAddress(handler, what));
  }

  @Override
  public void getAddresses(Context context, Handler handler, int what) {
    // Each call gets a fresh anonymous handler that parses the address list from the whole body.
    post(context, "getAddresses", new BaseCallback(handler, what) {
      @Override
      protected Object parseJson(JsonObject json) {
        return AddressParser.getInstance().parseAddressList(json);
      }
    });
  }

  @Override
  public void loadShopAddresses(Context context, Handler handler, int what) {
    // Alias of getAddresses.
    getAddresses(context, handler, what);
  }

  private void saveAddress(Context context, Handler handler, int what, String action,
      Address address) {
    // Add and edit post the same five fields; id is sent for both, and is_default goes as the
    // boolean from isDefault.
    post(context, action, new NullResponseHandler(this, handler, what), "id",
        address.getAddressId(), "receiver_name", address.getConsigneeName(), "receiver_mobile",
        address.getConsigneeTel(), "receiver_address", address.getAddress(), "is_default",
        address.isDefault());
  }

  @Override
  public void addAddress(Context context, Handler handler, int what, Address address) {
    saveAddress(context, handler, what, "addAddress", address);
  }

  @Override
  public void editAddress(Context context, Handler handler, int what, Address address) {
    saveAddress(context, handler, what, "editAddress", address);
  }

  @Override
  public void setDefaultAddress(Context context, Handler handler, int what, int addressId) {
    // The reply is parsed as one address, not as an empty result.
    post(context, "setDefaultAddress", oneAddress(handler, what), "addressId", addressId);
  }

  @Override
  public void deleteAddress(Context context, Handler handler, int what, int addressId) {
    post(context, "deleteAddress", new NullResponseHandler(this, handler, what), "addressId",
        addressId);
  }

  // ---- places, from the map service's place suggestion

  @Override
  public void searchAddress(Context context, Handler handler, int what, String keyword) {
    // With no city, the suggestion search runs without a region.
    suggest(context, keyword, null, new PlaceListResponseHandler(this, handler, what));
  }

  @Override
  public void searchAddressInCity(Context context, Handler handler, int what, String keyword,
      String city) {
    // The city variant has its own handler class but uses the same parser.
    suggest(context, keyword, city, new CityPlaceListResponseHandler(this, handler, what));
  }

  private void suggest(Context context, String keyword, String city, BaseCallback callback) {
    // Built directly as RequestParams with no action, since this goes to the map service through
    // searchSuggestion rather than postToApi.
    RequestParams params = new RequestParams();
    params.put("query", keyword);
    // region is left out, not sent empty, when city is null.
    if (city != null) {
      params.put("region", city);
    }
    // Asks for JSON so BaseCallback can parse the reply; a reply in any other format would be
    // reported as -1.
    params.put("output", "json");
    ApiHttpClient.getInstance(context).searchSuggestion(context, params, callback);
  }
}
