/*
 * Gson model of one shop category: id, name and image path, read as strings exactly as sent. It is
 * Serializable so it can be passed in a Bundle. AdapterCategory reads the name and image from it.
 */
package ug.ulogic.shopmart.shopping.categoryResp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("Category_ID")
    @Expose
    private String categoryID;

    @SerializedName("Category_name")
    @Expose
    private String categoryName;

    /**
     * This is a path, not a full URL; AdapterCategory prefixes Constant.AdminPageURL before
     * loading it.
     */
    @SerializedName("Category_image")
    @Expose
    private String categoryImage;

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

}
