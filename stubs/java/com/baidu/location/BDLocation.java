// Stand-in for Baidu's location fix. No address is looked up with a fix, so the address fields
// are null.
package com.baidu.location;

public final class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        // Fixed at 30, while Baidu gives each fix its own accuracy.
        return 30;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCity() {
        return null;
    }
}
