/*
 * Reply handler that works like FirstResultResponseHandler but for a string result: it replaces
 * parse itself, and BaseCallback.onSuccess still handles status, errors and delivery of the
 * Message.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class FirstStringResponseHandler extends BaseCallback {
    final RemoteApi remoteApi;

    FirstStringResponseHandler(final RemoteApi remoteApi, final Handler handler, final int what) {     
        super(handler, what);
        this.remoteApi = remoteApi;   
    }
    
    /**
     * Parse step: the whole body goes to ResponseParser.getFirstStringResult, and its value is
     * returned without change.
     */
    @Override
    protected Object parse(JsonObject responseResult) {       
        return ResponseParser.getFirstStringResult(responseResult);
    }
}
