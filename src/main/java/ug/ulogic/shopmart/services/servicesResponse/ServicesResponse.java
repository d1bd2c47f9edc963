/*
 * Gson model for the services list: "response" items, each wrapping one service entry. An absent
 * key leaves it empty.
 */
package ug.ulogic.shopmart.services.servicesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServicesResponse {

    @SerializedName("response")
    @Expose
    private List<Response> response = new ArrayList<>();

    public List<Response> getResponse() {
        return response;
    }

}
