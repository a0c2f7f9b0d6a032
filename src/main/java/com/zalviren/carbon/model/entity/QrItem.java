/*
 * Stores the attendee's QR code as a Realm object whose primary key is the component id, so each
 * component holds at most one and saving another for that component takes its place. Gson maps
 * component_id, event_id and qr_image onto the camelCase fields, while code is read from a key of
 * the same name.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The QR code an attendee shows at an event (one per component, found by its event).
 */
@RealmClass
public class QrItem implements RealmModel {
    @PrimaryKey
    @SerializedName("component_id")
    private long componentId;
    /**
     * Indexed so finding the QR item of an event by eventId stays quick.
     */
    @Index
    @SerializedName("event_id")
    private long eventId;
    private String code;
    @SerializedName("qr_image")
    private String qrImage;

    public QrItem() {
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQrImage() {
        return qrImage;
    }

    public void setQrImage(String qrImage) {
        this.qrImage = qrImage;
    }
}
