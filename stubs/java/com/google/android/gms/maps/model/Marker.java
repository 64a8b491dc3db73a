// Stand-in for the Google Maps Marker: position, z-index and info-window state in memory.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Lets the owning map build the info window through its adapter. */
    public interface InfoWindowHost {
        void onShowInfoWindow(Marker marker);
    }

    private final InfoWindowHost host;
    private LatLng position;
    private float zIndex;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.position = options.position;
        this.host = host;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void showInfoWindow() {
        host.onShowInfoWindow(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
