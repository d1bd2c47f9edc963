/*
 * Serializable Gson model for one entry of the product-detail reply, holding the object found
 * under the "Menu_detail" key as a MenuDetail.
 */
package ug.ulogic.shopmart.shopping.productDetailResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DData implements Serializable{

    /**
     * Stays null when the JSON has no "Menu_detail" key, so callers of getMenuDetail must check
     * for null.
     */
    @SerializedName("Menu_detail")
    @Expose
    private MenuDetail menuDetail;

    /**
     *
     * @return
     * The menuDetail
     */
    public MenuDetail getMenuDetail() {
        return menuDetail;
    }

    /**
     *
     * @param menuDetail
     * The Menu_detail
     */
    public void setMenuDetail(MenuDetail menuDetail) {
        this.menuDetail = menuDetail;
    }

}
