/*
 * Gson model for one review entry with "User_name", "Rating" and "Review", all kept as strings;
 * Gson also reads a JSON number into a String field, so the rating is text in either case.
 */
package ug.ulogic.shopmart.shopping.productDetailReviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class DatumReview {

    @SerializedName("User_name")
    @Expose
    private String userName;

    @SerializedName("Rating")
    @Expose
    private String rating;

    @SerializedName("Review")
    @Expose
    private String review;

    public String getUserName() {
        return userName;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

}
