/*
 * Serializable response with a state and a list of GeoFenceModel fences.
 */
package com.welneren.Abudhabi2019.model;

import java.io.Serializable;
import java.util.List;

public class GeofenceListModel extends BaseModel implements Serializable {
    public int State;
    public List<GeoFenceModel> Items;
}
