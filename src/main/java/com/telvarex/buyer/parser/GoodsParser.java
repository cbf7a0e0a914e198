/*
 * Builds goods models from server JSON: a list of GoodsType from "result"."types", a list of
 * GoodsInfo from a top-level "goods" array, and one GoodsInfo from an object "result". The three
 * differ on failure: parseGoodsList rethrows, while parseGoodsTypes and parseGoodsDetail print the
 * error and return what was built so far. A single lazily created instance is shared through
 * getInstance.
 */
package com.telvarex.buyer.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.goods.model.GoodsType;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ParserBase;

import java.util.ArrayList;
import java.util.List;

public class GoodsParser extends ParserBase {
    private static GoodsParser instance = null;

    private GoodsParser() {

    }

    public static GoodsParser getInstance() {
        if (instance == null) {
            instance = new GoodsParser();
        }
        return instance;
    }

    public List parseGoodsTypes(JsonObject jobj) {
        List list = null;

        // Returns null when jobj is null, when "result" is not an object, or when "result" or
        // "types" is missing, because each of these either throws inside the try or fails the
        // check.
        try {
            if (jobj.has("result") && jobj.get("result").getAsJsonObject().has("types")) {
                list = new ArrayList();

                JsonArray array = jobj.get("result").getAsJsonObject().get("types").getAsJsonArray();
                // The list is created before the loop, so an error partway through is caught and
                // the items already added are returned: with three types where the second has id
                // "x", the list holds only the first.
                for (JsonElement element : array) {
                    // Elements that are not objects are skipped.
                    if (element.isJsonObject()) {
                        JsonObject json = element.getAsJsonObject();

                        // Keys map to differently named setters: name to label,
                        // normal_img to normalImageUrl, hilight_img to highlightImageUrl.
                        GoodsType option = new GoodsType();

                        if (json.has("id")) {
                            // Keys absent from an item leave that field unset; the GoodsType is
                            // still added.
                            option.setId(json.get("id").getAsInt());
                        }

                        if (json.has("name")) {
                            option.setLabel(json.get("name").getAsString());
                        }

                        if (json.has("normal_img")) {
                            option.setNormalImageUrl(json.get("normal_img").getAsString());
                        }

                        if (json.has("hilight_img")) {
                            option.setHighlightImageUrl(json.get("hilight_img").getAsString());
                        }

                        list.add(option);
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads the top-level "goods" array, not "result". A null jobj or missing "goods" gives null.
     * A failure on any item fails the whole reply, which BaseCallback reports.
     */
    public List parseGoodsList(JsonObject jobj) {
        List list = null;

        if (jobj != null && jobj.has("goods")) {
            try {
                list = new ArrayList();

                // A "goods" value that is not an array throws IllegalStateException here and is
                // rethrown like any item failure.
                JsonArray array = jobj.get("goods").getAsJsonArray();
                for (JsonElement element : array) {
                    if (element.isJsonObject()) {
                        JsonObject json = element.getAsJsonObject();
                        Logger.debug("yhj", "jobj: " + json.toString());
                        GoodsInfo goods = new GoodsInfo();

                        if (json.has("id")) {
                            goods.setGoodsId(json.get("id").getAsInt());
                        }

                        if (json.has("name")) {
                            goods.setName(json.get("name").getAsString());
                        }

                        if (json.has("price")) {
                            // price and original_price are read with getAsFloat, so a numeric
                            // string such as "9.5" is accepted as 9.5f.
                            goods.setPrice(json.get("price").getAsFloat());
                        }

                        // Here nImg fills thumbUrl and sImg fills imageUrl; parseGoodsDetail fills
                        // the same two fields from image_big and image_small.
                        if (json.has("nImg")) {
                            goods.setThumbUrl(json.get("nImg").getAsString());
                        }

                        if (json.has("sImg")) {
                            goods.setImageUrl(json.get("sImg").getAsString());
                        }

                        if (json.has("unit")) {
                            goods.setUnit(json.get("unit").getAsString());
                        }

                        // memo and promotion_limit are the only fields checked for JSON null. A
                        // null in any other field throws and fails the reply.
                        if (json.has("memo") && !json.get("memo").isJsonNull()) {
                            goods.setSummary(json.get("memo").getAsString());
                        }

                        if (json.has("hot")) {
                            // True only for exactly 1; 0, 2 or any other number gives false, and a
                            // non-numeric string throws.
                            goods.setHot(json.get("hot").getAsInt() == 1);
                        }

                        if (json.has("bar_code")) {
                            goods.setBarCode(json.get("bar_code").getAsString());
                        }

                        if (json.has("original_price")) {
                            goods.setOriginalPrice(json.get("original_price").getAsFloat());
                        }

                        if(json.has("promotion_type")) {
                            goods.setPromotionType(json.get("promotion_type").getAsInt());
                        }

                        if(json.has("promotion_desc")) {
                            goods.setPromotionDesc(json.get("promotion_desc").getAsString());
                        }

                        if(json.has("has_goods")) {
                            // Stored through setStock as the int it holds, not turned into a
                            // boolean like hot.
                            goods.setStock(json.get("has_goods").getAsInt());
                        }

                        if(json.has("promotion_limit") && !json.get("promotion_limit").isJsonNull()) {
                            goods.setLimit(json.get("promotion_limit").getAsInt());
                        }

                        if(json.has("more_desc_url")) {
                            goods.setMoreDescUrl(json.get("more_desc_url").getAsString());
                        }

                        // A has_share that is missing, JSON null or not an object is skipped
                        // without error, leaving the five share fields unset.
                        if(json.has("has_share") && json.get("has_share").isJsonObject()) {
                            JsonObject share = json.get("has_share").getAsJsonObject();

                            if(share.has("share_logo")) {
                                goods.setLogoUrl(share.get("share_logo").getAsString());
                            }

                            if(share.has("share_title")) {
                                goods.setTitle(share.get("share_title").getAsString());
                            }

                            if(share.has("msg_content")) {
                                goods.setDescription(share.get("msg_content").getAsString());
                            }

                            if(share.has("other_share_content")) {
                                goods.setText(share.get("other_share_content").getAsString());
                            }

                            if(share.has("share_url")) {
                                goods.setUrl(share.get("share_url").getAsString());
                            }
                        }

                        list.add(goods);
                    }
                }
            }
            catch(Exception e) {
                throw e;
            }
        }

        return list;
    }

    public GoodsInfo parseGoodsDetail(JsonObject jobj) {
        GoodsInfo goods = null;

        // A null jobj or no "result" gives null.
        if (jobj != null && jobj.has("result")) {
            try {
                // Created before "result" is read, so a "result" that is not an object yields an
                // empty GoodsInfo, not null.
                goods = new GoodsInfo();
                JsonObject json = jobj.get("result").getAsJsonObject();

                if (json.has("id")) {
                    goods.setGoodsId(json.get("id").getAsInt());
                }

                if (json.has("name")) {
                    goods.setName(json.get("name").getAsString());
                }

                if (json.has("price")) {
                    goods.setPrice(json.get("price").getAsFloat());
                }

                if (json.has("bar_code")) {
                    goods.setBarCode(json.get("bar_code").getAsString());
                }

                if (json.has("unit")) {
                    goods.setUnit(json.get("unit").getAsString());
                }

                if (json.has("image_small")) {
                    goods.setImageUrl(json.get("image_small").getAsString());
                }
                
                if (json.has("image_big")) {
                    goods.setThumbUrl(json.get("image_big").getAsString());
                }

                // Unlike parseGoodsList, memo is not checked for JSON null here: a null memo
                // throws, the error is printed, and hot and is_selled stay unset while the earlier
                // fields keep their values.
                if (json.has("memo")) {
                    goods.setSummary(json.get("memo").getAsString());
                }

                if (json.has("hot")) {
                    goods.setHot(json.get("hot").getAsInt() == 1);
                }

                if (json.has("is_selled")) {
                    // purchasable is true only when is_selled is exactly 1.
                    goods.setPurchasable(json.get("is_selled").getAsInt() == 1);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        return goods;
    }
}
