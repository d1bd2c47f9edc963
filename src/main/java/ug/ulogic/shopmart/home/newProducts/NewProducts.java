/*
 * Gson wrapper for the new products list under "data". An absent key leaves it empty. It is
 * Serializable along with its entries.
 */
package ug.ulogic.shopmart.home.newProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewProducts implements Serializable {

    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

}
