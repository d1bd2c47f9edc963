/*
 * Gson model for the related-products reply: the JSON "data" array maps to a list of DatumRelated.
 * The list starts empty, so a fresh instance never returns null from getData.
 */
package ug.ulogic.shopmart.shopping.productDetailRelated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelatedResponse {

    /**
     * setData stores the given list reference as is and does not copy it.
     */
    @SerializedName("data")
    @Expose
    private List<DatumRelated> data = new ArrayList<DatumRelated>();

    /**
     *
     * @return
     * The data
     */
    public List<DatumRelated> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<DatumRelated> data) {
        this.data = data;
    }

}
