// Stand-in for Baidu's map marker image (drawing, not rebuilt).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
