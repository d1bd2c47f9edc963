/*
 * Gson wrapper that holds one service Category under the "Category" key.
 */
package ug.ulogic.shopmart.services.catResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Response {

    @SerializedName("Category")
    @Expose
    private Category category;

    public Category getCategory() {
        return category;
    }

}
