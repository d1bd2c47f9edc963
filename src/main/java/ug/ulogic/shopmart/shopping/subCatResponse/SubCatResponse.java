/*
 * Gson model whose "response" key holds nested arrays, read as a list of lists of Response; with
 * no such key, it stays empty.
 */
package ug.ulogic.shopmart.shopping.subCatResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubCatResponse {

    @SerializedName("response")
    @Expose
    private List<List<Response>> response = new ArrayList<>();

    public List<List<Response>> getResponse() {
        return response;
    }

}
