/*
 * Reply handler that overrides parse rather than parseJson, so BaseCallback's default hook is
 * bypassed; BaseCallback.onSuccess still checks status and sets error messages around this step.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class FirstResultResponseHandler extends BaseCallback {
    final RemoteApi remoteApi;

    FirstResultResponseHandler(final RemoteApi remoteApi, final Handler handler, final int what) {
        super(handler, what);
        this.remoteApi = remoteApi;
    }
    
    /**
     * Parse step: the whole body goes to ResponseParser.getFirstResult, and its value is returned
     * as is.
     */
    @Override
    protected Object parse(JsonObject responseResult) {
        return ResponseParser.getFirstResult(responseResult);
    }
}
