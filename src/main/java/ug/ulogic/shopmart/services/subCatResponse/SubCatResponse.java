/*
 * Gson model for a services subcategory list: "response" items, each a Menu entry. An absent key
 * leaves the list empty.
 */
package ug.ulogic.shopmart.services.subCatResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubCatResponse {

    @SerializedName("response")
    @Expose
    private List<Menu> response = new ArrayList<>();

    public List<Menu> getResponse() {
        return response;
    }

}
