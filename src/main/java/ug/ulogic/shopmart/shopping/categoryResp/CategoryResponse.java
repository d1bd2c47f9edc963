/*
 * Gson model for a reply whose "data" array is read as Datum entries; with no such key, the list
 * stays empty.
 */
package ug.ulogic.shopmart.shopping.categoryResp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse {

    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

}
