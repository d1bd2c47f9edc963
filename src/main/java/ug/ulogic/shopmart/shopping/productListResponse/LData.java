/*
 * Gson model for one entry whose "Menu" object is read as a MenuDetail, the same type DatumRelated
 * uses for "Item".
 */
package ug.ulogic.shopmart.shopping.productListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ug.ulogic.shopmart.shopping.productDetailResponse.MenuDetail;

public class LData {

    @SerializedName("Menu")
    @Expose
    private MenuDetail menu;

    public MenuDetail getMenu() {
        return menu;
    }

}
