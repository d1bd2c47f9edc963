/*
 * Gson model of one service entry: name, price, detail text and image path, all read as strings.
 * It is Serializable so it can be passed in a Bundle. It also serves as the "Menu" object inside
 * services' servicesResponse.Response.
 */
package ug.ulogic.shopmart.home.bestsellers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("Service_name")
    @Expose
    private String serviceName;

    /**
     * Kept as a string exactly as sent, so it can be shown without parsing.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("Service_detail")
    @Expose
    private String serviceDetail;

    @SerializedName("Image_url")
    @Expose
    private String imageUrl;

    public String getServiceName() {
        return serviceName;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
