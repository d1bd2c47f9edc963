/*
 * Gson model of one service category: id, name and image URL, read as strings exactly as sent.
 */
package ug.ulogic.shopmart.services.catResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Category {

    /**
     * The field names match the JSON keys, unlike the shop's categoryResp.Category.
     */
    @SerializedName("catID")
    @Expose
    private String catID;

    @SerializedName("catname")
    @Expose
    private String catname;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getCatID() {
        return catID;
    }

    public String getCatname() {
        return catname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
