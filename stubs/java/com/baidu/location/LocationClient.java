// Stand-in for Baidu's location client. Location is a device: the fixes carry the position that
// the system properties baidu.latitude and baidu.longitude give (default 39.913900, 116.403900),
// delivered to the listeners on the main looper after start(): once, or every scan span when
// that is 1000 ms or more.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = this::deliverFix;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliverFix() {
        BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("baidu.latitude", "39.913900")),
                Double.parseDouble(System.getProperty("baidu.longitude", "116.403900")));
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(fix, option.scanSpan);
        }
    }
}
