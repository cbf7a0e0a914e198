// Stand-in for Baidu's location request settings.
package com.baidu.location;

public final class LocationClientOption {

    int scanSpan;

    /** GPS or not, the stand-in's fixes come from its setting. */
    public void setOpenGps(boolean openGps) {
    }

    /** The stand-in's fixes are in bd09ll, the only type the app asks for. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; under 1000, one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
