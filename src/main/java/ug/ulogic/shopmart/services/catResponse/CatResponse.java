/*
 * Gson wrapper for the service category list under "response", each item wrapping one Category. An
 * absent key leaves it empty.
 */
package ug.ulogic.shopmart.services.catResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CatResponse {

    @SerializedName("response")
    @Expose
    private List<Response> response = new ArrayList<>();

    public List<Response> getResponse() {
        return response;
    }

}
