/*
 * Gson model of one new product: menu id, price, image path and name, all kept as strings. It is
 * Serializable so it can be passed in a Bundle.
 */
package ug.ulogic.shopmart.home.newProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    /**
     * The id comes as a string, which detail screens that take String ids can use directly.
     */
    @SerializedName("Menu_ID")
    @Expose
    private String menuID;

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("Menu_image")
    @Expose
    private String menuImage;

    @SerializedName("Menu_name")
    @Expose
    private String menuName;

    public String getMenuID() {
        return menuID;
    }

    public String getPrice() {
        return price;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public String getMenuName() {
        return menuName;
    }

}
