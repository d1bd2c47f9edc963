/*
 * Gson model for one element of a data array, whose "Category" object is read into a Category.
 */
package ug.ulogic.shopmart.shopping.categoryResp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("Category")
    @Expose
    private Category category;

    public Category getCategory() {
        return category;
    }

}
