/*
 * Gson model for the product-review reply: the "data" array maps to a list of DatumReview. The
 * list starts empty, so a fresh instance never returns null from getData.
 */
package ug.ulogic.shopmart.shopping.productDetailReviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DetailReview {

    @SerializedName("data")
    @Expose
    private List<DatumReview> data = new ArrayList<DatumReview>();

    /**
     *
     * @return
     * The data
     */
    public List<DatumReview> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<DatumReview> data) {
        this.data = data;
    }

}
