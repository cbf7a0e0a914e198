// Stand-in for the app's backend (the real one can't be had). One server, on port 80 (HTTP) and 443
// (HTTPS, with the key the build makes) of the address the hosts file gives api.shop.example
// (127.0.0.1), answers the app's API (POST /v1.3/api/index.php over HTTPS only, form field
// "data" = {action, deviceid, params}), the update check (GET
// /v1.3/api/update.php; the version it offers is the system property server.update.version when
// set, else its data's), the place-suggestion GET (/place/v2/suggestion), reverse geocoding
// (GET /geocoder/v2/?location=lat,lng: the nearest of its places within 2 km), images
// (/img/<name>.png), the pages of its data (/page/<name>) and the shared page (over HTTPS only,
// /hilife/active/redpaper/set.php). It works from its data file
// stubs/server/data.json; accounts, logins (one per device id), codes, addresses, orders and red
// papers live in memory. Verification codes are printed to stdout, as an SMS gateway would send
// them. Start: ShopServer.start() (idempotent) or its main.
package com.telvarex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers each request on one handler shared by the HTTP and HTTPS servers. serve picks the reply
 * by path, and API calls go through act, which maps an action name to a method that reads the
 * parsed data file and the in-memory accounts, sessions, codes, orders and records. act runs under
 * the instance's lock, and the static test hooks take the same lock through running, so actions
 * and hooks never interleave. A Fail thrown anywhere in an action becomes the status and msg of
 * the reply envelope, while the HTTP status stays 200. The static hooks need start() or the
 * constructor to have set running first.
 */
public class ShopServer {
  /**
   * Both are bound in start(); a non-null server marks the pair as running, which makes a second
   * start() return at once.
   */
  private static HttpServer server;
  private static HttpsServer tlsServer;
  /**
   * The instance the static test hooks read; every constructor call sets it, so the latest built
   * instance wins.
   */
  private static ShopServer running;

  /**
   * Replies that add fields work on deep copies, but submitOrder lowers goods stock (has_goods) in
   * this data directly.
   */
  private final JsonObject data;
  private final Map<String, JsonObject> accounts = new HashMap<>(); // by phone
  /**
   * A device id holds at most one logged-in account; logging in again from it replaces the entry.
   */
  private final Map<String, JsonObject> sessions = new HashMap<>(); // by device id
  /**
   * One pending code per phone: a new code overwrites the old one, and a successful check removes
   * it.
   */
  private final Map<String, String> codes = new HashMap<>(); // by phone
  private final List<JsonObject> orders = new ArrayList<>();
  private final List<JsonObject> records = new ArrayList<>(); // feedback and shared red papers
  private final Random random = new Random();
  /**
   * One counter for every id handed out (accounts, red papers, orders, addresses, shared red
   * papers), so ids never collide across kinds; the first is 1000.
   */
  private int nextId = 1000;

  /** A server error: its status code and message go back in the envelope. */
  static class Fail extends RuntimeException {
    /**
     * Goes into the envelope's status; the HTTP status of the reply is still 200.
     */
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  /**
   * Seeds the accounts from the data file; each seeded account also gets the new-user red papers,
   * as newAccount gives every account.
   */
  ShopServer(JsonObject data) {
    this.data = data;
    running = this;
    for (JsonElement a : data.getAsJsonArray("accounts")) {
      JsonObject account = newAccount(str(a.getAsJsonObject(), "phone"),
          str(a.getAsJsonObject(), "password"));
      if (a.getAsJsonObject().has("addresses")) {
        // Deep-copied so later edits to the account's addresses leave the data file's copy as it
        // was.
        account.add("addresses", a.getAsJsonObject().get("addresses").deepCopy());
      }
    }
  }

  /**
   * Synchronized together with the null check so two callers can't bind the ports twice.
   */
  public static synchronized void start() throws IOException {
    if (server != null) {
      return;
    }
    File file = new File("stubs/server/data.json");
    ShopServer shop = new ShopServer(JsonParser.parseString(
        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    // Both servers bind to whatever address this name resolves to, so the hosts file decides which
    // interface listens.
    InetAddress address = InetAddress.getByName("api.shop.example");
    server = HttpServer.create(new InetSocketAddress(address, 80), 0);
    tlsServer = HttpsServer.create(new InetSocketAddress(address, 443), 0);
    tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
    for (HttpServer each : new HttpServer[] {server, tlsServer}) {
      // One handler on both servers; any exception escaping serve becomes a bare 500, and the
      // exchange is closed either way.
      each.createContext("/", exchange -> {
        try {
          shop.serve(exchange);
        } catch (Exception e) {
          e.printStackTrace();
          exchange.sendResponseHeaders(500, -1);
        } finally {
          exchange.close();
        }
      });
      each.start();
    }
    running = shop;
    System.out.println("[server] listening on " + server.getAddress() + " and, TLS, "
        + tlsServer.getAddress());
  }

  /** TLS with the key and certificate the build made (target/stub-tls.p12, the JVM's trust store). */
  private static SSLContext tlsContext() throws IOException {
    try (InputStream in = new FileInputStream("target/stub-tls.p12")) {
      char[] password = "changeit".toCharArray();
      KeyStore keys = KeyStore.getInstance("PKCS12");
      keys.load(in, password);
      // The same password unlocks both the store and its private key, so the key must share the
      // store's password.
      KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
      factory.init(keys, password);
      SSLContext context = SSLContext.getInstance("TLS");
      // Null trust managers and random source leave those to the JVM defaults; the server asks
      // clients for no certificate.
      context.init(factory.getKeyManagers(), null, null);
      return context;
    } catch (GeneralSecurityException e) {
      // Wrapped so start() only has to declare IOException.
      throw new IOException(e);
    }
  }

  /**
   * Stops both servers with no grace period; a later start() builds a new instance from the data
   * file, so accounts, codes and orders start over.
   */
  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      tlsServer.stop(0);
      server = null;
    }
  }

  /** The code last sent to phone, as its owner reads it in the SMS (for tests). */
  public static String codeSentTo(String phone) {
    // Null once the code has been used, since a successful check removes it, or if none was sent.
    synchronized (running) {
      return running.codes.get(phone);
    }
  }

  /** The text of the last feedback sent, as the server keeps it (for tests). */
  public static String lastFeedback() {
    synchronized (running) {
      String text = null;
      // Walks every record so the last feedback wins; null when none was sent.
      for (JsonObject r : running.records) {
        text = "feedback".equals(str(r, "kind")) ? str(r, "text") : text;
      }
      return text;
    }
  }

  public static void main(String[] args) throws IOException {
    start();
  }

  /**
   * Most endpoints are routed by path alone; the API and the shared page also need HTTPS, and over
   * plain HTTP they fall through to 404.
   */
  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    if (path.startsWith("/img/")) {
      send(ex, 200, "image/png", png(path));
    } else if (path.startsWith("/page/") && data.getAsJsonObject("pages").has(path.substring(6))) {
      send(ex, 200, "text/html; charset=utf-8", bytes(str(data.getAsJsonObject("pages"),
          path.substring(6))));
    } else if (path.equals("/hilife/active/redpaper/set.php") // the personal tab's shared page
        && ex instanceof HttpsExchange) {
      send(ex, 200, "text/html; charset=utf-8", bytes(str(data.getAsJsonObject("pages"),
          "redpaper_set")));
    } else if (path.startsWith("/apk/")) { // the update's APK, a placeholder
      send(ex, 200, "application/vnd.android.package-archive", bytes("stand-in apk " + path));
    } else if (path.equals("/v1.3/api/update.php")) {
      JsonObject reply = new JsonObject();
      reply.addProperty("status", 0);
      // Deep copy, so the version override never changes the data.
      JsonObject update = data.getAsJsonObject("update").deepCopy();
      update.addProperty("version", System.getProperty("server.update.version", str(update, "version")));
      reply.add("result", update);
      send(ex, 200, "application/json", bytes(reply));
    } else if (path.equals("/place/v2/suggestion")) {
      // A query that is absent gives no places; an absent region counts as every city.
      Map<String, String> q = form(ex.getRequestURI().getRawQuery());
      JsonObject reply = new JsonObject();
      reply.addProperty("status", 0);
      reply.addProperty("message", "ok");
      reply.add("result", places(q.get("query"), q.get("region")));
      send(ex, 200, "application/json", bytes(reply));
    } else if (path.equals("/geocoder/v2/")) { // reverse geocoding, on the map host
      // location is lat,lng, for example 39.9139,116.4039; without it this line throws outside any
      // catch and the shared handler answers 500.
      String[] at = form(ex.getRequestURI().getRawQuery()).get("location").split(",");
      JsonObject reply = new JsonObject();
      reply.addProperty("status", 0);
      reply.add("result", addressAt(Double.parseDouble(at[0]), Double.parseDouble(at[1])));
      send(ex, 200, "application/json", bytes(reply));
    } else if (path.equals("/v1.3/api/index.php") && "POST".equals(ex.getRequestMethod())
        && ex instanceof HttpsExchange) {
      // Parsed outside the try, so a body without a JSON data field ends as the shared handler's
      // 500, not a 400 envelope.
      JsonObject req = JsonParser.parseString(form(new String(read(ex.getRequestBody()),
          StandardCharsets.UTF_8)).get("data")).getAsJsonObject();
      JsonObject reply = new JsonObject();
      try {
        JsonElement result;
        // Actions change the shared maps and the data, so all of them run one at a time on this
        // lock.
        synchronized (this) {
          result = act(str(req, "action"), str(req, "deviceid"), req.getAsJsonObject("params"));
        }
        reply.addProperty("status", 0);
        reply.addProperty("msg", "ok");
        // Actions that return null get an envelope with no result key.
        if (result != null) {
          reply.add("result", result);
        }
      } catch (Fail f) {
        reply.addProperty("status", f.code);
        reply.addProperty("msg", f.getMessage());
      } catch (RuntimeException e) {
        reply.addProperty("status", 400);
        reply.addProperty("msg", "bad request: " + e);
      }
      send(ex, 200, "application/json", bytes(reply));
    } else {
      send(ex, 404, "text/plain", bytes("not found"));
    }
  }

  /**
   * Cases that call user(device) need a session and fail with 304 without one; the rest work
   * without login.
   */
  private JsonElement act(String action, String device, JsonObject p) {
    switch (action) {
      case "requestShops":
        return shops(p);
      case "getGoodsByIds":
        return shopsByIds(p.getAsJsonArray("shopIds"));
      case "requestAdvertises":
        return adverts();
      case "requestCooperativeShops":
        return filter(data.getAsJsonArray("popularize"), "type", num(p, "type"));
      case "requestGoodsTypes":
        return obj("types", filter(data.getAsJsonArray("types"), "shopId", num(p, "shopId")));
      case "requestGoods":
        // A typeId is matched as a number and a keyword as a substring of the name, chosen by the
        // Integer or String goodsPage receives.
        return goodsPage(p, "typeId", num(p, "typeId"));
      case "searchGoods":
        return goodsPage(p, "name", str(p, "keyword"));
      case "searchGoodsByCode":
        return goodsByCode(p);
      case "requestPromotion":
        return promotion(num(p, "shopId"));
      case "getVerifyCode":
        return sendCode(str(p, "type"), str(p, "phone"));
      case "register":
        return register(device, p);
      case "login":
        // Password login carries no third-party id, so user_id in the reply is empty.
        return login(device, account(str(p, "phone"), str(p, "password")), "");
      case "resetPassword":
        // The code is checked and used up before the phone is looked up.
        checkCode(str(p, "phone"), str(p, "code"));
        known(str(p, "phone")).addProperty("password", str(p, "newPwd"));
        return null;
      case "changePassword":
        return changePassword(user(device), p);
      case "queryBindState":
        return bindState(str(p, "thirdType"), str(p, "userId"));
      case "thirdPartyLogin":
        // The reply's user_id echoes the third-party id that was found bound.
        return login(device, bound(str(p, "thirdType"), str(p, "userId")), str(p, "userId"));
      case "bindThirdPhone":
        return bindThirdPhone(device, p);
      case "logout":
        // Only the session goes; the account and its orders stay.
        sessions.remove(device);
        return null;
      case "submitFeedback":
        // The params object itself is stored as the record, tagged by kind so lastFeedback can
        // pick it out.
        p.addProperty("kind", "feedback");
        records.add(p);
        System.out.println("[server] feedback from " + str(p, "phone") + ": " + str(p, "text"));
        return null;
      case "getRedpaperRule":
        JsonArray rule = new JsonArray();
        // The data's rule is wrapped as the only element of an array.
        rule.add(data.get("redPaperRule"));
        return rule;
      case "getRedPapers":
        return obj("redPaper", redPapers(user(device)));
      case "sendRedpaper":
        return sendRedpaper(user(device), p);
      case "submitOrder":
        return submitOrder(user(device), p);
      case "loadWaitingOrders":
        // Waiting covers states 1, 2, 3 and 10, finished 4 and 8, cancelled 5, 6 and 7;
        // orderCounts uses the same groups.
        return orderPage(user(device), p, 1, 2, 3, 10);
      case "loadFinishedOrders":
        return orderPage(user(device), p, 4, 8);
      case "loadCanceledOrders":
        return orderPage(user(device), p, 5, 6, 7);
      case "loadOrderPoint":
        return orderCounts(user(device));
      case "requestOrderDetail":
        return orderOf(user(device), num(p, "orderId"));
      case "updateOrderState":
        // Receipt and cancel share setOrderState; only cancel passes a reason, which also gives
        // back the order's red paper.
        return setOrderState(user(device), p, 4, "finishtime", null);
      case "cancelOrder":
        return setOrderState(user(device), p, 6, "canceltime", str(p, "reason"));
      case "requestAddress":
        // The default address, or an empty object when none is marked.
        for (JsonElement a : user(device).getAsJsonArray("addresses")) {
          if (num(a.getAsJsonObject(), "is_default") == 1) {
            return a;
          }
        }
        return new JsonObject();
      case "getAddresses":
        return user(device).getAsJsonArray("addresses");
      case "addAddress":
        return saveAddress(user(device), p, new JsonObject());
      case "editAddress":
        // Edits the stored address in place; an id the account doesn't own fails with 812.
        return saveAddress(user(device), p, address(user(device), num(p, "id")));
      case "setDefaultAddress":
        return makeDefault(user(device), address(user(device), num(p, "addressId")));
      case "deleteAddress":
        return deleteAddress(user(device), address(user(device), num(p, "addressId")));
      default:
        throw new Fail(400, "unknown action " + action);
    }
  }

  // ---- shops, goods, adverts, places

  private JsonArray shops(JsonObject p) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : data.getAsJsonArray("shops")) {
      // Each shop is copied before distance is added, so the data's shops never carry a request's
      // distance.
      JsonObject s = e.getAsJsonObject().deepCopy();
      // Metres from the request's point, truncated; a request without lat and lng measures from
      // 0,0.
      s.addProperty("distance", (int) distance(dbl(p, "lat"), dbl(p, "lng"), dbl(s, "lat"),
          dbl(s, "lng")));
      list.add(s);
    }
    // Nearest first; subtracting can't overflow, as no distance on the sphere exceeds about
    // 20,015,000 m.
    list.sort((a, b) -> num(a, "distance") - num(b, "distance"));
    return array(list);
  }

  /**
   * Keeps the order of the ids; an id with no shop adds nothing, and a repeated id adds the shop
   * again.
   */
  private JsonArray shopsByIds(JsonArray ids) {
    JsonArray out = new JsonArray();
    for (JsonElement id : ids) {
      out.addAll(filter(data.getAsJsonArray("shops"), "uid", id.getAsInt()));
    }
    return out;
  }

  private JsonObject shop(int uid) {
    return first(data.getAsJsonArray("shops"), "uid", uid, 801, "no such shop");
  }


  /**
   * Haversine distance in metres on a sphere of radius 6,371,000 m; two points 0.01 degrees of
   * latitude apart on one meridian come out about 1,112 m.
   */
  private static double distance(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
        * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  private JsonArray adverts() {
    JsonArray out = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("adverts")) {
      JsonObject ad = e.getAsJsonObject().deepCopy();
      // An advert's goods id that the data lacks fails the whole call with 802.
      if (ad.has("goods_id")) {
        JsonObject g = goods(num(ad, "goods_id")).deepCopy();
        // The shop id is given again under a second key, shopid, next to shopId.
        g.add("shopid", g.get("shopId"));
        ad.add("goods", g);
      }
      out.add(ad);
    }
    return out;
  }

  private JsonObject goods(int id) {
    return first(data.getAsJsonArray("goods"), "id", id, 802, "no such goods");
  }


  /** One page of a shop's goods of a type (key typeId) or whose name holds a word (key name). */
  private JsonObject goodsPage(JsonObject p, String key, Object value) {
    List<JsonObject> match = new ArrayList<>();
    // Only goods of the shop named by shopId are searched.
    for (JsonElement e : filter(data.getAsJsonArray("goods"), "shopId", num(p, "shopId"))) {
      JsonObject g = e.getAsJsonObject();
      // An empty keyword matches every goods of the shop, since every name contains the empty
      // string.
      if (value instanceof Integer ? num(g, key) == (Integer) value
          : str(g, key).contains((String) value)) {
        match.add(g);
      }
    }
    int size = num(p, "pageSize");
    // pageIndex counts from 1: with pageSize 10, pageIndex 3 and 25 matches, from is 20, to is 25
    // and hasMore is 0; a page past the end is empty.
    int from = Math.min((num(p, "pageIndex") - 1) * size, match.size());
    int to = Math.min(from + size, match.size());
    JsonObject page = obj("goods", array(match.subList(from, to)));
    page.addProperty("hasMore", to < match.size() ? 1 : 0);
    return page;
  }

  /**
   * Matches the bar code exactly and returns a copy with the images under image_small and
   * image_big; is_selled is 1 while any stock remains.
   */
  private JsonObject goodsByCode(JsonObject p) {
    for (JsonElement e : filter(data.getAsJsonArray("goods"), "shopId", num(p, "shopId"))) {
      JsonObject g = e.getAsJsonObject();
      if (str(g, "bar_code").equals(str(p, "code"))) {
        JsonObject d = g.deepCopy();
        d.add("image_small", g.get("sImg"));
        d.add("image_big", g.get("nImg"));
        d.addProperty("is_selled", num(g, "has_goods") > 0 ? 1 : 0);
        return d;
      }
    }
    throw new Fail(802, "no goods with this bar code in the shop");
  }

  /** The shop's promotion while it runs; 805 for none, 806 outside its dates. */
  private JsonObject activePromotion(JsonObject shop) {
    if (!shop.has("promotion")) {
      throw new Fail(805, "the shop has no promotion");
    }
    JsonObject pr = shop.getAsJsonObject("promotion");
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    // yyyy-MM-dd strings order like the days they name, so the start and end days both count as
    // running; today is taken in the JVM's default time zone.
    if (today.compareTo(str(pr, "startTime")) < 0 || today.compareTo(str(pr, "endTime")) > 0) {
      throw new Fail(806, "the promotion is not running");
    }
    return pr;
  }

  private JsonObject promotion(int shopId) {
    return activePromotion(shop(shopId));
  }

  private JsonArray places(String query, String region) {
    JsonArray out = new JsonArray();
    // A null, empty or the named region at this line searches every city; otherwise a city matches
    // when either name contains the other, so a region that adds a suffix to the city name still
    // finds it.
    boolean all = region == null || region.isEmpty() || region.equals("\u5168\u56fd");
    for (JsonElement e : data.getAsJsonArray("places")) {
      JsonObject pl = e.getAsJsonObject();
      // A null query matches nothing.
      if (query != null && str(pl, "name").contains(query)
          && (all || str(pl, "city").contains(region) || region.contains(str(pl, "city")))) {
        out.add(pl);
      }
    }
    return out;
  }

  /** The address of the nearest known place within 2 km of the point; an empty one if none. */
  private JsonObject addressAt(double lat, double lng) {
    JsonObject near = new JsonObject();
    // Starts at 2000 m so only places strictly nearer than 2 km can win.
    double nearest = 2000;
    for (JsonElement e : data.getAsJsonArray("places")) {
      JsonObject at = e.getAsJsonObject().getAsJsonObject("location");
      double d = distance(lat, lng, dbl(at, "lat"), dbl(at, "lng"));
      if (d < nearest) {
        nearest = d;
        near = e.getAsJsonObject();
      }
    }
    // With no place in reach, near is an empty object, so city, district and formatted_address all
    // come out empty.
    JsonObject component = new JsonObject();
    component.addProperty("city", str(near, "city"));
    component.addProperty("district", str(near, "district"));
    JsonObject r = obj("addressComponent", component);
    r.addProperty("formatted_address",
        str(near, "city") + str(near, "district") + str(near, "name"));
    return r;
  }

  // ---- accounts

  private JsonObject newAccount(String phone, String password) {
    // Stored under its phone, replacing any entry there; each new-user red paper is copied with
    // its own id and runs from now for its days, so 7 days ends 604,800 seconds later.
    JsonObject a = new JsonObject();
    a.addProperty("uid", nextId++);
    a.addProperty("phone", phone);
    a.addProperty("password", password);
    a.add("third", new JsonObject());
    a.add("addresses", new JsonArray());
    JsonArray papers = new JsonArray();
    long now = System.currentTimeMillis() / 1000;
    for (JsonElement t : data.getAsJsonArray("newUserRedPapers")) {
      JsonObject rp = t.getAsJsonObject().deepCopy();
      rp.addProperty("id", nextId++);
      rp.addProperty("used", 0);
      rp.addProperty("start", now);
      rp.addProperty("end", now + 86400L * num(rp, "days"));
      papers.add(rp);
    }
    a.add("papers", papers);
    // A pending red-paper notice that the next login reports once.
    a.addProperty("hasredpaper", papers.size() > 0 ? 1 : 0);
    accounts.put(phone, a);
    return a;
  }

  private JsonObject user(String device) {
    JsonObject a = sessions.get(device);
    if (a == null) {
      throw new Fail(304, "please log in");
    }
    return a;
  }

  private JsonObject known(String phone) {
    JsonObject a = accounts.get(phone);
    if (a == null) {
      throw new Fail(302, "this phone is not registered");
    }
    return a;
  }

  private JsonObject account(String phone, String password) {
    JsonObject a = accounts.get(phone);
    // An empty stored password, which accounts made by binding a third-party id have, can never
    // log in by password.
    if (a == null || str(a, "password").isEmpty() || !str(a, "password").equals(password)) {
      throw new Fail(309, "wrong phone number or password");
    }
    return a;
  }

  private JsonObject bound(String thirdType, String thirdId) {
    for (JsonObject a : accounts.values()) {
      // third maps each third-party type to the id bound for it; every account is scanned.
      if (thirdId.equals(str(a.getAsJsonObject("third"), thirdType))) {
        return a;
      }
    }
    throw new Fail(309, "this account is not bound to a phone");
  }

  private JsonObject login(String device, JsonObject a, String thirdId) {
    // Replaces whatever account the device held before.
    sessions.put(device, a);
    JsonObject r = new JsonObject();
    r.add("uid", a.get("uid"));
    r.add("username", a.get("phone"));
    r.addProperty("user_id", thirdId);
    // Reported, then cleared, so only the first login after the account is made sees 1.
    r.add("hasredpaper", a.get("hasredpaper"));
    a.addProperty("hasredpaper", 0);
    return r;
  }

  private JsonElement sendCode(String type, String phone) {
    // Eleven digits starting with 1.
    if (phone == null || !phone.matches("1\\d{10}")) {
      throw new Fail(300, "wrong phone number");
    }
    // reg refuses a registered phone and findpwd needs one; any other type sends a code with
    // neither check.
    if ("reg".equals(type) && accounts.containsKey(phone)) {
      throw new Fail(301, "this phone is already registered");
    }
    if ("findpwd".equals(type)) {
      known(phone);
    }
    // Six digits, zero-padded: 42 becomes 000042.
    String code = String.format("%06d", random.nextInt(1000000));
    codes.put(phone, code);
    System.out.println("[sms] to " + phone + ": verification code " + code);
    return null;
  }

  private void checkCode(String phone, String code) {
    // A code works once: success removes it, while a wrong code leaves it in place for another
    // try.
    if (code == null || !code.equals(codes.get(phone))) {
      throw new Fail(303, "wrong verification code");
    }
    codes.remove(phone);
  }

  private JsonObject register(String device, JsonObject p) {
    String phone = str(p, "phone");
    // Checked before the code, so a taken phone fails with 301 without using up the code.
    if (accounts.containsKey(phone)) {
      throw new Fail(301, "this phone is already registered");
    }
    checkCode(phone, str(p, "verifyCode"));
    return login(device, newAccount(phone, str(p, "password")), "");
  }

  private JsonElement changePassword(JsonObject a, JsonObject p) {
    if (!str(a, "password").equals(str(p, "oldPwd"))) {
      throw new Fail(305, "wrong old password");
    }
    a.addProperty("password", str(p, "newPwd"));
    return null;
  }

  private JsonObject bindState(String thirdType, String thirdId) {
    JsonObject r = new JsonObject();
    // No binding shows as bind_state 0 rather than an error.
    try {
      JsonObject a = bound(thirdType, thirdId);
      r.addProperty("bind_state", 1);
      r.add("uid", a.get("uid"));
      r.add("username", a.get("phone"));
    } catch (Fail f) {
      r.addProperty("bind_state", 0);
    }
    return r;
  }

  /** bind 1 binds the third-party id to the phone (made an account if new); 0 unbinds it. */
  private JsonElement bindThirdPhone(String device, JsonObject p) {
    String thirdType = str(p, "thirdType");
    // Unbinding needs a session, removes the binding only when the id matches the stored one, and
    // logs the device out either way.
    if (num(p, "bind") == 0) {
      JsonObject third = user(device).getAsJsonObject("third");
      if (str(p, "thirdUserId").equals(str(third, thirdType))) {
        third.remove(thirdType);
      }
      sessions.remove(device);
      return null;
    }
    String phone = str(p, "phone");
    checkCode(phone, str(p, "code"));
    // A new phone gets an account with an empty password, which password login refuses until the
    // password is reset.
    JsonObject a = accounts.containsKey(phone) ? accounts.get(phone) : newAccount(phone, "");
    a.getAsJsonObject("third").addProperty(thirdType, str(p, "thirdUserId"));
    return login(device, a, str(p, "thirdUserId"));
  }

  // ---- red papers

  private JsonArray redPapers(JsonObject a) {
    JsonArray out = new JsonArray();
    long now = System.currentTimeMillis() / 1000;
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    for (JsonElement e : a.getAsJsonArray("papers")) {
      JsonObject rp = e.getAsJsonObject();
      // Used papers are left out; expired ones stay, with outDate 2.
      if (num(rp, "used") == 1) {
        continue; // the app has no label for a used red paper
      }
      JsonObject r = new JsonObject();
      r.add("id", rp.get("id"));
      r.add("title", rp.get("title"));
      r.add("desc", rp.get("desc"));
      r.add("amount", rp.get("amount"));
      r.add("limit", rp.get("limit"));
      // Start and end are Unix seconds, shown as days in the JVM's time zone.
      r.addProperty("startTime", day.format(new Date(lng(rp, "start") * 1000)));
      r.addProperty("term", day.format(new Date(lng(rp, "end") * 1000)));
      r.addProperty("outDate", now > lng(rp, "end") ? 2 : 0);
      r.addProperty("type", 0);
      r.addProperty("enable", 0);
      out.add(r);
    }
    return out;
  }

  private JsonObject sendRedpaper(JsonObject a, JsonObject p) {
    // The same id goes into the stored record and the share link, so the link names this record.
    int id = nextId++;
    p.addProperty("kind", "redpaper");
    p.addProperty("id", id);
    p.add("uid", a.get("uid"));
    records.add(p);
    // Copied so the share template in the data stays as it is.
    JsonObject share = data.getAsJsonObject("redPaperShare").deepCopy();
    share.addProperty("msg_content", str(p, "message"));
    share.addProperty("shareurl", "http://api.shop.example/page/redpaper?id=" + id);
    return share;
  }

  // ---- orders

  /** Prices the cart from the shop's own goods and rules, and stores it as a new order. */
  private JsonObject submitOrder(JsonObject a, JsonObject p) {
    // A shop id the data lacks fails with 801 before any goods are read.
    JsonObject shop = shop(num(p, "shopId"));
    JsonArray lines = new JsonArray();
    double cost = 0;
    for (JsonElement e : p.getAsJsonArray("goods")) {
      JsonObject line = e.getAsJsonObject();
      JsonObject g = goods(num(line, "goods_id"));
      int amount = num(line, "amount");
      // Each line must name goods of this shop with a positive amount.
      if (num(g, "shopId") != num(shop, "uid") || amount <= 0) {
        throw new Fail(802, "goods not in this shop");
      }
      // Stock is checked line by line against the data; nothing is taken yet.
      if (num(g, "has_goods") < amount) {
        throw new Fail(803, str(g, "name") + " is sold out");
      }
      cost += dbl(g, "price") * amount;
      JsonObject info = new JsonObject();
      for (String k : new String[] {"name", "sImg", "nImg", "unit", "memo"}) {
        if (g.has(k)) {
          info.add(k, g.get(k));
        }
      }
      JsonObject out = new JsonObject();
      out.add("goods_id", g.get("id"));
      out.addProperty("amount", amount);
      out.add("price", g.get("price"));
      out.add("goodInfo", info);
      lines.add(out);
    }
    // The shop's minimum applies only when shipType is 1; an empty cart fails whatever the ship
    // type.
    if (lines.size() == 0 || (num(p, "shipType") == 1 && cost < dbl(shop, "begin_fee"))) {
      throw new Fail(804, "the order is below the shop's minimum");
    }
    double discount = 0;
    int promotionType = -1;
    JsonObject paper = null;
    // A red paper and the shop's promotion never combine: a red paper id above 0 uses that paper
    // or fails with 813, else the promotion applies if it runs and the cost reaches its
    // least_price.
    if (num(p, "redPaperId") > 0) {
      for (JsonElement e : a.getAsJsonArray("papers")) {
        JsonObject rp = e.getAsJsonObject();
        if (num(rp, "id") == num(p, "redPaperId") && num(rp, "used") == 0
            && System.currentTimeMillis() / 1000 <= lng(rp, "end") && cost >= num(rp, "limit")) {
          paper = rp;
        }
      }
      if (paper == null) {
        throw new Fail(813, "the red paper can't be used for this order");
      }
      // Nothing after this point can fail, so a rejected cart leaves papers and stock as they
      // were.
      paper.addProperty("used", 1);
      discount = dbl(paper, "amount");
      promotionType = 1;
    } else {
      try {
        JsonObject pr = activePromotion(shop);
        // Cost 53 with least_price 50 and promotion_price 5 gives total_price 48; below
        // least_price the order is priced in full, with promotion_type -1.
        if (cost >= dbl(pr, "least_price")) {
          discount = dbl(pr, "promotion_price");
          promotionType = 0;
        }
      } catch (Fail noPromotion) {
        // priced without it
      }
    }
    long now = System.currentTimeMillis() / 1000;
    JsonObject o = new JsonObject();
    int id = nextId++;
    o.addProperty("id", id);
    // The day as yyyyMMdd with the order id appended.
    o.addProperty("show_order_id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
    o.addProperty("original_price", round(cost));
    o.addProperty("goodsCost", round(cost));
    // Never below 0, even when the discount exceeds the cost.
    o.addProperty("total_price", round(Math.max(0, cost - discount)));
    o.add("uid", a.get("uid"));
    o.add("seller_uid", shop.get("uid"));
    o.addProperty("order_status", 1);
    o.addProperty("reciever", str(p, "consigneeName"));
    o.addProperty("reciever_address", str(p, "consigneeAddress"));
    o.addProperty("reciever_mobile", str(p, "consigneeTel"));
    o.addProperty("fcontent", str(p, "remark"));
    o.addProperty("faddtime", now);
    o.addProperty("takeordertime", now);
    o.addProperty("whynot", "");
    o.addProperty("deliver_goods", num(p, "shipType"));
    o.addProperty("promotion_type", promotionType);
    o.addProperty("redpaper_id", paper == null ? 0 : num(paper, "id"));
    o.addProperty("redpaper_amount", paper == null ? 0 : dbl(paper, "amount"));
    o.addProperty("redpaper_limit", paper == null ? 0 : num(paper, "limit"));
    JsonObject info = new JsonObject();
    for (String k : new String[] {"shop_name", "shop_logo", "shop_address", "tel", "open_time",
        "closed_time"}) {
      info.add(k, shop.get(k));
    }
    o.add("shopInfo", info);
    o.add("goodsList", lines);
    // Stock comes off in the data only now, after every check has passed.
    for (JsonElement e : lines) {
      JsonObject g = goods(num(e.getAsJsonObject(), "goods_id"));
      g.addProperty("has_goods", num(g, "has_goods") - num(e.getAsJsonObject(), "amount"));
    }
    // Newest first, so order lists page from the latest order.
    orders.add(0, o);
    // Returned through orderOf so the reply carries currenttime like a detail request.
    return orderOf(a, id);
  }

  /**
   * Keeps the list's order; an order has one state, so it is added at most once however many
   * states are given.
   */
  private List<JsonObject> ordersOf(JsonObject a, int... states) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject o : orders) {
      for (int s : states) {
        if (num(o, "uid") == num(a, "uid") && num(o, "order_status") == s) {
          out.add(o);
        }
      }
    }
    return out;
  }

  private JsonObject orderPage(JsonObject a, JsonObject p, int... states) {
    List<JsonObject> all = ordersOf(a, states);
    int size = num(p, "pageSize");
    // page counts from 1: pageSize 5 and page 2 give the group's orders 5 to 9, counting from 0.
    int from = Math.min((num(p, "page") - 1) * size, all.size());
    int to = Math.min(from + size, all.size());
    JsonObject page = obj("items", array(all.subList(from, to)));
    page.addProperty("hasMore", to < all.size() ? 1 : 0);
    page.addProperty("currenttime", System.currentTimeMillis() / 1000);
    return page;
  }

  private JsonObject orderCounts(JsonObject a) {
    JsonObject r = new JsonObject();
    r.addProperty("wait", ordersOf(a, 1, 2, 3, 10).size());
    r.addProperty("ok", ordersOf(a, 4, 8).size());
    r.addProperty("no", ordersOf(a, 5, 6, 7).size());
    return r;
  }

  /**
   * Only the account's own orders are found, so another user's order id fails with 810;
   * currenttime is written into the stored order on each read.
   */
  private JsonObject orderOf(JsonObject a, int id) {
    for (JsonObject o : orders) {
      if (num(o, "id") == id && num(o, "uid") == num(a, "uid")) {
        o.addProperty("currenttime", System.currentTimeMillis() / 1000);
        return o;
      }
    }
    throw new Fail(810, "no such order");
  }

  /** A pending order in the state the buyer saw goes to state (4 received, 6 cancelled). */
  private JsonElement setOrderState(JsonObject a, JsonObject p, int state, String timeKey,
      String reason) {
    JsonObject o = orderOf(a, num(p, "orderId"));
    // orderState, when sent, must be the state the buyer last saw; any change since, or an order
    // no longer waiting (1, 2, 3 or 10), fails with 811.
    int now = num(o, "order_status");
    if ((p.has("orderState") && num(p, "orderState") != now)
        || !(now == 1 || now == 2 || now == 3 || now == 10)) {
      throw new Fail(811, "the order has changed, please reload it");
    }
    o.addProperty("order_status", state);
    o.addProperty(timeKey, System.currentTimeMillis() / 1000);
    // Only cancel passes a reason; it is recorded and the order's red paper becomes usable again.
    // Orders without a paper keep redpaper_id 0, which no paper has, since ids start at 1000.
    if (reason != null) {
      o.addProperty("whynot", reason);
      for (JsonElement e : a.getAsJsonArray("papers")) {
        if (num(e.getAsJsonObject(), "id") == num(o, "redpaper_id")) {
          e.getAsJsonObject().addProperty("used", 0);
        }
      }
    }
    return null;
  }

  /**
   * What the shop does to an order on its own side (the seller's app, which is not stood in for
   * here): 2 confirms it, 3 sends it (sendtime), 10 marks it delivered (finishtime). Tests act
   * as the shop through this.
   */
  public static void shopSetsOrderState(int orderId, int state) {
    // Holds the server's lock so it can't interleave with an action; it sets whatever state it is
    // given, without the checks buyers face, and an order id with no order changes nothing.
    synchronized (running) {
      for (JsonObject o : running.orders) {
        if (num(o, "id") == orderId) {
          o.addProperty("order_status", state);
          if (state == 3 || state == 10) {
            o.addProperty(state == 3 ? "sendtime" : "finishtime",
                System.currentTimeMillis() / 1000);
          }
        }
      }
    }
  }

  // ---- addresses

  private JsonObject address(JsonObject a, int id) {
    return first(a.getAsJsonArray("addresses"), "id", id, 812, "no such address");
  }


  /**
   * ad is a new empty object for add or the stored address for edit; only edit's has an id, so
   * only add numbers and appends it.
   */
  private JsonElement saveAddress(JsonObject a, JsonObject p, JsonObject ad) {
    for (String k : new String[] {"receiver_name", "receiver_mobile", "receiver_address"}) {
      ad.add(k, p.get(k));
    }
    JsonArray all = a.getAsJsonArray("addresses");
    if (!ad.has("id")) {
      ad.addProperty("id", nextId++);
      ad.addProperty("is_default", 0);
      all.add(ad);
    }
    // Made default when asked or when it is the only one, so the first address always becomes
    // default.
    if (num(p, "is_default") == 1 || all.size() == 1) {
      makeDefault(a, ad);
    }
    return null;
  }

  private JsonObject makeDefault(JsonObject a, JsonObject ad) {
    for (JsonElement e : a.getAsJsonArray("addresses")) {
      // Compares by identity, so ad must be the very object in the list, which address() gives
      // because filter keeps the original elements.
      e.getAsJsonObject().addProperty("is_default", e == ad ? 1 : 0);
    }
    return ad;
  }

  private JsonElement deleteAddress(JsonObject a, JsonObject ad) {
    JsonArray all = a.getAsJsonArray("addresses");
    all.remove(ad);
    // Deleting the default hands the mark to the first remaining address.
    if (num(ad, "is_default") == 1 && all.size() > 0) {
      makeDefault(a, all.get(0).getAsJsonObject());
    }
    return null;
  }

  // ---- JSON and HTTP helpers

  private static JsonArray filter(JsonArray items, String key, int value) {
    JsonArray out = new JsonArray();
    for (JsonElement e : items) {
      // Compares through num, so an absent key counts as 0 and the string 7 matches 7.
      if (num(e.getAsJsonObject(), key) == value) {
        out.add(e);
      }
    }
    return out;
  }

  private static JsonObject first(JsonArray items, String key, int value, int code, String msg) {
    JsonArray found = filter(items, key, value);
    // The first match, or a Fail with the caller's code and message when none.
    if (found.size() == 0) {
      throw new Fail(code, msg);
    }
    return found.get(0).getAsJsonObject();
  }

  private static JsonArray array(List<JsonObject> list) {
    JsonArray out = new JsonArray();
    list.forEach(out::add);
    return out;
  }

  private static JsonObject obj(String key, JsonElement value) {
    JsonObject o = new JsonObject();
    o.add(key, value);
    return o;
  }

  private static String str(JsonObject o, String key) {
    // Absent or JSON null gives an empty string, which num and the callers rely on.
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  private static int num(JsonObject o, String key) {
    // Absent, null, empty or non-primitive values give 0; fractions are cut toward zero, so 3.9
    // gives 3 and -3.9 gives -3.
    return o.has(key) && o.get(key).isJsonPrimitive() && !str(o, key).isEmpty()
        ? (int) o.get(key).getAsDouble() : 0;
  }

  private static long lng(JsonObject o, String key) {
    // Absent gives 0; used for times in Unix seconds.
    return o.has(key) ? o.get(key).getAsLong() : 0;
  }

  private static double dbl(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
  }

  private static double round(double v) {
    // Two decimals, half up: 12.3456 gives 1234.56, rounded to 1235, then 12.35.
    return Math.round(v * 100) / 100.0;
  }

  private static Map<String, String> form(String encoded) throws IOException {
    Map<String, String> out = new HashMap<>();
    if (encoded != null) {
      for (String pair : encoded.split("&")) {
        int eq = pair.indexOf('=');
        // Pairs without = or with an empty name are skipped; a repeated name keeps its last value,
        // and + decodes to a space.
        if (eq > 0) {
          out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
              URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
      }
    }
    return out;
  }

  /** A small solid PNG whose colour comes from the name, so that pictures tell apart. */
  private static byte[] png(String name) throws IOException {
    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    // The hue comes from the low 8 bits of the path's hash, so a path always gets the same colour
    // while different paths mostly differ.
    int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
    for (int y = 0; y < 64; y++) {
      for (int x = 0; x < 64; x++) {
        img.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  private static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    // Reads until end of stream, whatever the body's length.
    for (int n; (n = in.read(buf)) != -1; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  private static byte[] bytes(Object o) {
    return o.toString().getBytes(StandardCharsets.UTF_8);
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body)
      throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    // Content-Length is the body's size; a zero-length body would make the JDK server send chunked
    // encoding instead.
    ex.sendResponseHeaders(status, body.length);
    // Closing the body stream ends the response.
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }
}
