/*
 * Gson data holder for one subcategory entry, read from the JSON keys catID, subcatID and
 * subcatName into the matching fields and exposed through plain getters and setters. Because it is
 * Serializable, an instance can be put in an Intent extra or Bundle.
 */
package ug.ulogic.shopmart.services.subCatResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Menu implements Serializable {

    @SerializedName("catID")
    @Expose
    private String catID;
    @SerializedName("subcatID")
    @Expose
    private String subcatID;
    @SerializedName("subcatName")
    @Expose
    private String subcatName;

    public String getSubcatID() {
        return subcatID;
    }

    public void setSubcatID(String subcatID) {
        this.subcatID = subcatID;
    }

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getSubcatName() {
        return subcatName;
    }

    public void setSubcatName(String subcatName) {
        this.subcatName = subcatName;
    }

}
