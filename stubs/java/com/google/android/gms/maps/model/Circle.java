// Stand-in for the Google Maps Circle overlay: remembers its options, draws nothing.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
