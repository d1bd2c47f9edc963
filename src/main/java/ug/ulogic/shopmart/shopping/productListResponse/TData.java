/*
 * Serializable Gson model wrapping the object under the "tax_n_currency" key as a TaxNCurrency.
 * The field stays null when that key is absent, so getTaxNCurrency needs a null check.
 */
package ug.ulogic.shopmart.shopping.productListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TData implements Serializable {

    @SerializedName("tax_n_currency")
    @Expose
    private TaxNCurrency taxNCurrency;

    /**
     *
     * @return
     * The taxNCurrency
     */
    public TaxNCurrency getTaxNCurrency() {
        return taxNCurrency;
    }

    /**
     *
     * @param taxNCurrency
     * The tax_n_currency
     */
    public void setTaxNCurrency(TaxNCurrency taxNCurrency) {
        this.taxNCurrency = taxNCurrency;
    }

}
