// Stand-in for the Google Maps Projection: a linear mapping around the camera target (256 * 2^zoom px per 360 degrees).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final LatLng center;
    private final double pxPerDegree;

    Projection(CameraPosition camera) {
        center = camera.target != null ? camera.target : new LatLng(0, 0);
        pxPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
    }

    /**
     * Unlike the library's Mercator projection, latitude scales linearly and points are relative
     * to the camera target.
     */
    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((location.longitude - center.longitude) * pxPerDegree),
                (int) Math.round((center.latitude - location.latitude) * pxPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(center.latitude - point.y / pxPerDegree, center.longitude + point.x / pxPerDegree);
    }
}
