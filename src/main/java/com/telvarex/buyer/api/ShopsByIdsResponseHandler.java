/*
 * Response callback for a request for shops by id. The constructor passes the handler and message
 * code to BaseCallback and keeps remoteApi, and parse turns the JSON body into shops.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ShopParser;

class ShopsByIdsResponseHandler extends BaseCallback {
    final RemoteApi remoteApi;

    ShopsByIdsResponseHandler(final RemoteApi remoteApi, Handler handler, int what) {
        super(handler, what);
        this.remoteApi = remoteApi;
    }
    
    /**
     * Parse step: the whole body goes to ShopParser.parseShops, and its result is returned
     * unchanged.
     */
    @Override
    protected Object parse(JsonObject responseResult) {
       return ShopParser.getInstance().parseShops(responseResult);
    }
}
