/*
 * Serializable Gson model for one subcategory entry. It maps the JSON keys "ID", "prodID" and
 * "subcat" to three String fields with plain accessors. Nothing is converted, so identifiers
 * arrive as text, and any key missing from the JSON leaves its field null.
 */
package ug.ulogic.shopmart.shopping.subCatResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable{

    /**
     * The field iD maps to the key "ID", and its accessors are getID and setID.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("prodID")
    @Expose
    private String prodID;
    @SerializedName("subcat")
    @Expose
    private String subcat;

    /**
     *
     * @return
     * The iD
     */
    public String getID() {
        return iD;
    }

    /**
     *
     * @param iD
     * The ID
     */
    public void setID(String iD) {
        this.iD = iD;
    }

    /**
     *
     * @return
     * The prodID
     */
    public String getProdID() {
        return prodID;
    }

    /**
     *
     * @param prodID
     * The prodID
     */
    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    /**
     *
     * @return
     * The subcat
     */
    public String getSubcat() {
        return subcat;
    }

    /**
     *
     * @param subcat
     * The subcat
     */
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

}
