/*
 * Serializable Gson model for the product-detail reply, returned by getDetail in ListResponse. It
 * pairs a "data" list of DData records with an "images" field. Both lists start empty, so a fresh
 * instance never returns null from its getters.
 */
package ug.ulogic.shopmart.shopping.productDetailResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private List<DData> data = new ArrayList<DData>();
    /**
     * Nested lists: each element of the JSON "images" array is itself an array of Image objects.
     * The outer index picks a group and the inner index picks an image.
     */
    @SerializedName("images")
    @Expose
    private List<List<Image>> images = new ArrayList<List<Image>>();

    /**
     *
     * @return
     * The data
     */
    public List<DData> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<DData> data) {
        this.data = data;
    }

    /**
     *
     * @return
     * The images
     */
    public List<List<Image>> getImages() {
        return images;
    }

    /**
     *
     * @param images
     * The images
     */
    public void setImages(List<List<Image>> images) {
        this.images = images;
    }

}
