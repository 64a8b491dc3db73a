/*
 * Serializable heart rate measurement setting holding an int interval and an int switch.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

public class HeartRateIntervalModel implements Serializable {
    /**
     * TimeInterval : 300
     * Switch : 0
     */
    public int TimeInterval = 300;
    public int Switch = 0;
}
