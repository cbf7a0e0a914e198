/*
 * Turns Gson JsonObject responses into the app's model objects and lists of them. Most methods
 * look for a "result" member, then copy each known key into a new model only when that key is
 * present, so absent keys leave the model's own defaults. Most return null when the response is
 * null or lacks "result"; some return an empty list when the data is present but empty. The class
 * keeps no fields, so the methods share no state and can be called in any order.
 */
package com.telvarex.buyer.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.home.model.GoodsItem;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.order.model.OrderInfo;
import com.telvarex.buyer.privateinfo.model.ThirdLoginInfo;
import com.telvarex.buyer.privateinfo.model.RedPaper;
import com.telvarex.buyer.privateinfo.model.BindInfo;
import com.telvarex.buyer.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

	/**
	 * Returns null when jobj is null or has no "result"; otherwise a ThirdLoginInfo with "uid" in
	 * userId, "username" in phone, "user_id" in thirdUid and "hasredpaper" in hasRedPaper.
	 */
	public static ThirdLoginInfo getUserInfo(JsonObject jobj,int bind) {
		ThirdLoginInfo userInfo =null;
		if (jobj != null) {
			if (jobj.has("result")) {
				userInfo = new ThirdLoginInfo();
				// When bind is 0 the "result" payload is not read, so the caller gets an empty
				// ThirdLoginInfo rather than null.
				if (bind!=0) {
					// Nothing here catches exceptions, so a "result" that is not an object makes
					// getAsJsonObject throw to the caller.
					JsonObject jo = jobj.get("result").getAsJsonObject();
					if (jo.has("uid")) {
						userInfo.setUserId(jo.get("uid").getAsInt());
					}
					if (jo.has("username")) {
						userInfo.setPhone(jo.get("username").getAsString());
					}
					if (jo.has("user_id")) {
						userInfo.setThirdUid(jo.get("user_id").getAsString());
					}
					if (jo.has("hasredpaper")) {
					    userInfo.setHasRedPaper(jo.get("hasredpaper").getAsInt());
					}
				}
			}
		}
		return userInfo;
	}
	/**
	 * Yields the first element of the "result" array as a string. For {"result":["abc","x"]} it
	 * returns "abc". It returns null when jobj is null, lacks "result", or "result" is not an
	 * array; in that last case the exception is printed and swallowed.
	 */
	public static String getFirstResult(JsonObject jobj) {
		String value = null;
		if (null != jobj) {
			if (jobj.has("result")) {
				JsonArray jarr = null;
				try {
					jarr = jobj.get("result").getAsJsonArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != jarr) {
					// An empty array is not checked, so get(0) throws to the caller; a first
					// element that is a JSON object also throws from getAsString.
					value = jarr.get(0).getAsString();
				}
			}
		}
		return value;
	}
	/**
	 * Reads the same way as getFirstResult: the first element of a "result" array as a string, or
	 * null when it is absent or not an array.
	 */
	public static String getFirstStringResult(JsonObject jobj) {
		String value = null;
		if (null != jobj) {
			if (jobj.has("result")) {
				JsonArray jarr = null;
				try {
					jarr = jobj.get("result").getAsJsonArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != jarr) {
					value = jarr.get(0).getAsString();
				}
			}
		}
		return value;
	}
	
	/**
	 * Unlike the other parsers, it reads "order_id" and "order_type" straight from jo instead of
	 * from a "result" member.
	 */
	public static OrderInfo getOrderInfo(JsonObject jo) {
		OrderInfo orderInfo = null;
		if (null != jo) {
			orderInfo = new OrderInfo();
			if (jo.has("order_id")) {
				orderInfo.setOrderId(jo.get("order_id").getAsInt());
			}
			if (jo.has("order_type")) {
				orderInfo.setOrderType(jo.get("order_type").getAsString());
			}
			
			// An order without "order_type" is dropped. {"order_id":7} gives null, while
			// {"order_id":7,"order_type":"a"} gives an OrderInfo with id 7.
			if (orderInfo.getOrderType() == null) {
				orderInfo = null;
			}
		}
		return orderInfo;
	}
	
	/**
	 * Returns null without "result". Each array entry becomes one ContactInfo whose fields hold
	 * popularize data, for example "popularize_url" in url and "share_title" in shareTitle.
	 */
	public static List getPopularizeList(JsonObject jobj) {
		List list =null;
		if (jobj != null) {
			if (jobj.has("result")) {
				list = new ArrayList();
				// One try covers the whole loop, so a bad entry stops parsing at that point. If
				// the third entry is not an object, the list keeps the first two entries and is
				// still returned.
				try {
					JsonArray result = jobj.get("result").getAsJsonArray();
					JsonObject jo = null;
					for (int i = 0; i < result.size(); i++) {
						jo = result.get(i).getAsJsonObject();
						ContactInfo info = new ContactInfo();
						if (jo.has("title")) {
							info.setTitle(jo.get("title").getAsString());
						}
						if (jo.has("content")) {
							info.setContent(jo.get("content").getAsString());
						}
						if (jo.has("popularize_logo")) {
							info.setLogo(jo.get("popularize_logo").getAsString());
						}
						if (jo.has("popularize_url")) {
							info.setUrl(jo.get("popularize_url").getAsString());
						}
						if (jo.has("msg_share")) {
							// Only "msg_content" is taken from the "msg_share" sub-object; any
							// other keys in it are ignored.
							JsonObject msg = jo.get("msg_share").getAsJsonObject();
							if (msg.has("msg_content")) {
								info.setMsgContent(msg.get("msg_content").getAsString());
							}
						}
						if (jo.has("other_share")) {
							JsonObject msg = jo.get("other_share").getAsJsonObject();
							if (msg.has("share_title")) {
								info.setShareTitle(msg.get("share_title").getAsString());
							}
							if (msg.has("share_summary")) {
								info.setShareSummary(msg.get("share_summary").getAsString());
							}
						}
						list.add(info);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	/**
	 * Reads a single "result" object rather than an array, and its keys differ from
	 * getPopularizeList: "share_logo" goes to logo, "shareurl" to url and "other_share_content" to
	 * shareSummary.
	 */
	public static ContactInfo getPopularizeInfo(JsonObject jobj) {
		ContactInfo info =null;
		if (jobj != null) {
			if (jobj.has("result")) {
				// Logs the whole response at debug level before parsing it.
				Logger.debug("asmith", "getPopularizeInfo  jobj : " + jobj);
				info = new ContactInfo();
				// A failure is printed and swallowed, so the returned ContactInfo keeps whatever
				// fields were set before it. A non-object "result" gives an empty, non-null
				// ContactInfo.
				try {
					JsonObject result = jobj.get("result").getAsJsonObject();
					if (result.has("share_title")) {
						info.setShareTitle(result.get("share_title").getAsString());
					}
					if (result.has("msg_content")) {
						info.setMsgContent(result.get("msg_content").getAsString());
					}
					if (result.has("share_logo")) {
						info.setLogo(result.get("share_logo").getAsString());
					}
					if (result.has("shareurl")) {
						info.setUrl(result.get("shareurl").getAsString());
					}
					if (result.has("other_share_content")) {
						info.setShareSummary(result.get("other_share_content").getAsString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}
	/**
	 * "bind_state" is stored in bindState and "uid" in userId. A non-object "result" throws to the
	 * caller.
	 */
	public static BindInfo getBindInfo(JsonObject jobj) {
		BindInfo bindInfo =null;
		if (jobj != null) {
			if (jobj.has("result")) {
				bindInfo = new BindInfo();
					JsonObject jo = jobj.get("result").getAsJsonObject();
					if (jo.has("bind_state")) {
						bindInfo.setBindState(jo.get("bind_state").getAsInt());
					}
					if (jo.has("uid")) {
						bindInfo.setUserId(jo.get("uid").getAsInt());
					}
					if (jo.has("username")) {
						bindInfo.setPhone(jo.get("username").getAsString());
					}
				
			}
		}
		return bindInfo;
	}
	
	/**
	 * Builds one GoodsItem per entry of the "result" array. It returns null without "result" and
	 * an empty list for an empty array. Nothing is caught, so a non-array "result" or a non-object
	 * entry throws to the caller.
	 */
	public static List getAdvertList(JsonObject jobj) {
		Logger.debug("jdoe","getAdvertizeInfo==getAdvertizeInfo=="+jobj);
		List list =null;
		if (jobj != null) {
			if (jobj.has("result")) {
				list = new ArrayList();
				JsonArray result = jobj.get("result").getAsJsonArray();
				if(result.size()>0){
					JsonObject jo = null;
					for (int i = 0; i < result.size(); i++) {
						jo = result.get(i).getAsJsonObject();
						GoodsItem info = new GoodsItem();
						if (jo.has("imageUrl")) {//图片路径
							info.setImageUrl(jo.get("imageUrl").getAsString());
						}
						if (jo.has("imageId")) {
							info.setImageId(jo.get("imageId").getAsInt());
						}
						if (jo.has("swipe_type")) {
							// swipe_type is logged first and then read a second time to store it.
							Logger.debug("jdoe==","swipe_type=="+jo.get("swipe_type").getAsInt());
							info.setSwipeType(jo.get("swipe_type").getAsInt());
						}
						if (jo.has("shop_id")) {
							info.setShopId(jo.get("shop_id").getAsInt());
						}
						if (jo.has("type_id")) {
							info.setTypeId(jo.get("type_id").getAsInt());
						}
						if (jo.has("load_url")) {//跳转新页面的url
							info.setLoadUrl(jo.get("load_url").getAsString());
						}
						if (jo.has("share_logo")) {//logo分享图
							info.setShareLogo(jo.get("share_logo").getAsString());
						}
						if (jo.has("share_title")) {//分享标题
							info.setShareTitle(jo.get("share_title").getAsString());
						}
						if (jo.has("msg_content")) {//分享短信内容
							info.setMsgContent(jo.get("msg_content").getAsString());
						}
						if (jo.has("other_share_content")) {
							info.setOtherShareContent(jo.get("other_share_content").getAsString());
						}
						if (jo.has("promotion_desc")) {
							info.setPromotionDesc(jo.get("promotion_desc").getAsString());
						}
						// The nested "goods" object becomes a GoodsInfo attached as the item's
						// goods. Its "has_share" sub-object fills the sharing fields.
						if (jo.has("goods")) {
							JsonObject jocategory = jo.get("goods").getAsJsonObject();
							GoodsInfo category = new GoodsInfo();
							if (jocategory.has("shopid")) {
								category.setShopId(jocategory.get("shopid").getAsInt());
							}
							if (jocategory.has("id")) {
								category.setGoodsId(jocategory.get("id").getAsInt());
							}
							if (jocategory.has("name")) {
								category.setName(jocategory.get("name").getAsString());
							}
							if (jocategory.has("bar_code")) {
								category.setBarCode(jocategory.get("bar_code").getAsString());
							}
							if (jocategory.has("price")) {
								// Prices are read as floats, as is "original_price" below.
								category.setPrice(jocategory.get("price").getAsFloat());
							}
							if (jocategory.has("nImg")) {
								category.setThumbUrl(jocategory.get("nImg").getAsString());
							}
							if (jocategory.has("sImg")) {
								category.setImageUrl(jocategory.get("sImg").getAsString());
							}
							if (jocategory.has("unit")) {
								category.setUnit(jocategory.get("unit").getAsString());
							}
							if (jocategory.has("memo")) {
								category.setSummary(jocategory.get("memo").getAsString());
							}
							if (jocategory.has("original_price")) {
								category.setOriginalPrice(jocategory.get("original_price").getAsFloat());
							}
							if (jocategory.has("has_goods")) {//库存量
								category.setStock(jocategory.get("has_goods").getAsInt());
							}
							// The share fields land in differently named setters: "share_logo" to
							// logoUrl, "share_title" to title, "msg_content" to description,
							// "other_share_content" to text and "share_url" to url.
							if (jocategory.has("has_share")) {
								JsonObject jomsg = jocategory.get("has_share").getAsJsonObject();
								if (jomsg.has("share_logo")) {//logo分享图
									category.setLogoUrl(jomsg.get("share_logo").getAsString());
								}
								if (jomsg.has("share_title")) {//分享标题
									category.setTitle(jomsg.get("share_title").getAsString());
								}
								if (jomsg.has("msg_content")) {//分享短信内容
									category.setDescription(jomsg.get("msg_content").getAsString());
								}
								if (jomsg.has("other_share_content")) {
									category.setText(jomsg.get("other_share_content").getAsString());
								}
								if (jomsg.has("share_url")) {
									category.setUrl(jomsg.get("share_url").getAsString());
								}
							}
							
							// setGoods is only called when "goods" exists, so items without it
							// keep the GoodsItem's default goods.
							info.setGoods(category);
						}
						list.add(info);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Returns null when dataJson is null or lacks "result"; otherwise it returns one AddressInfo
	 * per array entry.
	 */
	public static List getPlaceList(JsonObject dataJson) {
		if (dataJson == null || !dataJson.has("result")) {
			return null;
		}
		List datas = new ArrayList(); //新建一个存放list
		JsonArray jarr = null;
		// A "result" that is not an array is printed and answered with an empty list, not null.
		// Callers can therefore tell a missing result (null) from an unusable one (empty).
		try {
			jarr = dataJson.get("result").getAsJsonArray();
		} catch (Exception e) {
			e.printStackTrace();
			return datas;
		} 
		
		for (JsonElement jel : jarr) {
			AddressInfo addressInfo = new AddressInfo();
			// Each entry must be a JSON object; getAsJsonObject throws on anything else, and
			// nothing in the loop catches it.
			if (jel.getAsJsonObject().has("name")) {
				addressInfo.setTitle(jel.getAsJsonObject().get("name").getAsString());
			}
			if (jel.getAsJsonObject().has("city")) {
				addressInfo.setCity(jel.getAsJsonObject().get("city").getAsString());
			}
			if (jel.getAsJsonObject().has("district")) {
				// The district name is stored as the street.
				addressInfo.setStreet(jel.getAsJsonObject().get("district").getAsString());
			}
			
			
			// Coordinates come from the nested "location" object. For
			// {"name":"A","location":{"lat":1.5,"lng":2.0}} the entry gets title A, latitude 1.5
			// and longitude 2.0, with city and street left unset.
			if (jel.getAsJsonObject().has("location")) {
				
				if (jel.getAsJsonObject().get("location").getAsJsonObject().has("lat")) {
					addressInfo.setLatitude(jel.getAsJsonObject().get("location").getAsJsonObject().get("lat").getAsDouble());
				}
				if (jel.getAsJsonObject().get("location").getAsJsonObject().has("lng")) {
					addressInfo.setLongitude(jel.getAsJsonObject().get("location").getAsJsonObject().get("lng").getAsDouble());
				}
				
			}
			
			datas.add(addressInfo);
		}
		return datas;
	}
	
	/**
	 * Expects "result" to be an object holding a "redPaper" array. It returns null without
	 * "result" and an empty list when "redPaper" is absent; a non-object "result" throws to the
	 * caller.
	 */
	public static List getRedPaperList(JsonObject jobj) {
		List list =null;
		if (jobj != null) {
			if (jobj.has("result")) {
				Logger.debug("asmith","++getRedPaperInfo : "+ jobj);
				list = new ArrayList();
				JsonObject jb = jobj.get("result").getAsJsonObject();
				if (jb.has("redPaper")) {
					JsonArray result = jb.get("redPaper").getAsJsonArray();
					JsonObject jo = null;
					for (int i = 0; i < result.size(); i++) {
						jo = result.get(i).getAsJsonObject();
						RedPaper inf = new RedPaper();
						// "title" goes to name, "desc" to description, "term" to endTime,
						// "outDate" to status and "type" to paperType; "id", "amount", "limit",
						// "startTime" and "enable" keep their own names.
						if (jo.has("id")) {
							inf.setId(jo.get("id").getAsInt());
						}
						if (jo.has("title")) {
							inf.setName(jo.get("title").getAsString());
						}
						if (jo.has("desc")) {
							inf.setDescription(jo.get("desc").getAsString());
						}
						if (jo.has("amount")) {
							// The amount is read as a float, so a value such as 5.5 keeps its
							// fraction while "limit" is read as an int.
							inf.setAmount(jo.get("amount").getAsFloat());
						}
						if (jo.has("limit")) {
							inf.setLimit(jo.get("limit").getAsInt());
						}
						if (jo.has("startTime")) {
							inf.setStartTime(jo.get("startTime").getAsString());
						}
						if (jo.has("term")) {
							inf.setEndTime(jo.get("term").getAsString());
						}
						if (jo.has("outDate")) {
							inf.setStatus(jo.get("outDate").getAsInt());
						}
						if (jo.has("type")) {
							inf.setPaperType(jo.get("type").getAsInt());
						}
						if (jo.has("enable")) {
							inf.setEnable(jo.get("enable").getAsInt());
						}
						list.add(inf);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Works exactly like getFirstResult: it returns the first array element as a string, or null
	 * when "result" is missing or not an array.
	 */
	public static String getFirstResultValue(JsonObject jobj) {
		String value = null;
		if (null != jobj) {
			if (jobj.has("result")) {
				JsonArray jarr = null;
				try {
					jarr = jobj.get("result").getAsJsonArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != jarr) {
					value = jarr.get(0).getAsString();
				}
			}
		}
		return value;
	}
}
