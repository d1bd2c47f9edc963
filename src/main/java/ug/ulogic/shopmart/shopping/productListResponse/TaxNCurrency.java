/*
 * Gson model that keeps only the "Value" string of an entry, as text for callers to parse; it is
 * Serializable.
 */
package ug.ulogic.shopmart.shopping.productListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxNCurrency implements Serializable {

    @SerializedName("Value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

}
