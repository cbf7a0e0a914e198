// Stand-in for Baidu's map controller: keeps the map status and tells the status listener of
// each change on the main looper. The my-location layer is drawing, which is not rebuilt.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public final class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus.Builder().build();
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps at once like setMapStatus, while Baidu's map animates the move.
        changeStatus(update.status);
    }

    private void changeStatus(MapStatus newStatus) {
        status = newStatus;
        handler.post(() -> {
            if (listener != null) {
                listener.onMapStatusChangeStart(newStatus);
                listener.onMapStatusChange(newStatus);
                listener.onMapStatusChangeFinish(newStatus);
            }
        });
    }
}
