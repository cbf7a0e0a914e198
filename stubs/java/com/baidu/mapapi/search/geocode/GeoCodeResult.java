// Stand-in for Baidu's geocode (address to point) result. The stand-in geocoder offers only
// reverse geocoding, so nothing makes one of these.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public final class GeoCodeResult extends SearchResult {

    private GeoCodeResult() {
    }

    public LatLng getLocation() {
        return null;
    }
}
