/*
 * Gson model for a banner response: the "images" array of strings. When the key is absent, the
 * list stays empty instead of null.
 */
package ug.ulogic.shopmart.home.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageBanner {

    @SerializedName("images")
    @Expose
    private List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }

}
