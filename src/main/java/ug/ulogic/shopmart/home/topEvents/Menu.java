/*
 * Gson model of one event: name, venue and a relative image path. It is Serializable so
 * EventDetail can receive a whole event through its arguments. Events and the home screen fill
 * TopEventsAdapter with lists of these.
 */
package ug.ulogic.shopmart.home.topEvents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Menu implements Serializable {

    @SerializedName("Event")
    @Expose
    private String event;

    @SerializedName("Venue")
    @Expose
    private String venue;

    @SerializedName("Image_url")
    @Expose
    private String imageUrl;

    public String getEvent() {
        return event;
    }

    public String getVenue() {
        return venue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
