/*
 * Gson model for a reply whose "data" array is read as TData entries; a reply without that key
 * leaves the list empty.
 */
package ug.ulogic.shopmart.shopping.productListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaxResponse {

    @SerializedName("data")
    @Expose
    private List<TData> data = new ArrayList<>();

    public List<TData> getData() {
        return data;
    }

}
