/*
 * Gson model for one image entry: only its "Image_url" string is read, and the class is
 * Serializable.
 */
package ug.ulogic.shopmart.shopping.productDetailResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    @SerializedName("Image_url")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

}
