/*
 * Serializable Gson model for the product-list reply returned by the five-argument getJSON. The
 * "data" array maps to a list of LData, which starts empty so getData never returns null on a
 * fresh instance.
 */
package ug.ulogic.shopmart.shopping.productListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListResponse implements Serializable{

    @SerializedName("data")
    @Expose
    private List<LData> data = new ArrayList<LData>();

    /**
     *
     * @return
     * The data
     */
    public List<LData> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<LData> data) {
        this.data = data;
    }

}
