/*
 * Gson wrapper that holds one bestsellers Datum, a service entry, under the "Menu" key.
 */
package ug.ulogic.shopmart.services.servicesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ug.ulogic.shopmart.home.bestsellers.Datum;


public class Response {

    @SerializedName("Menu")
    @Expose
    private Datum menu;

    public Datum getMenu() {
        return menu;
    }

}
