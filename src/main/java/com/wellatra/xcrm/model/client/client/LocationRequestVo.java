/*
 * A plain bean: both coordinates are boxed Doubles, so each stays null until its setter runs and
 * callers must check before unboxing.
 */
package com.wellatra.xcrm.model.client.client;

import com.wellatra.xcrm.model.base.BaseModel;

/**
 * The user's position sent with a client list query (from the page that opens the client select),
 * so the server can order or filter the records by distance.
 */
public class LocationRequestVo extends BaseModel {

    /**
     * The setters store any value as given, null included; no range is checked.
     */
    private Double latitude;

    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
