/*
 * Gson model that maps the JSON "result" array onto a list of Menu entries read and replaced
 * through getResult and setResult, with the field starting as an empty list.
 */
package ug.ulogic.shopmart.home.topEvents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopEvents implements Serializable
{

    @SerializedName("result")
    @Expose
    private List<Menu> menu = new ArrayList<>();

    public List<Menu> getResult() {
        return menu;
    }

    public void setResult(List<Menu> result) {
        this.menu = result;
    }

}
