// Stand-in for Baidu's map marker image factory (drawing, not rebuilt).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        // The resource is ignored; Baidu loads that image.
        return new BitmapDescriptor();
    }
}
