/*
 * Gson model for one entry whose "Item" object is read as a MenuDetail, the same type LData uses
 * for "Menu".
 */
package ug.ulogic.shopmart.shopping.productDetailRelated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ug.ulogic.shopmart.shopping.productDetailResponse.MenuDetail;


public class DatumRelated {

    @SerializedName("Item")
    @Expose
    private MenuDetail item;

    public MenuDetail getItem() {
        return item;
    }

}
