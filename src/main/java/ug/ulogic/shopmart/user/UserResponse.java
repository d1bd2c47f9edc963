/*
 * Gson model for a user lookup reply, whose "data" array of UserData holds the matched user, if
 * there is one, as its first entry.
 */
package ug.ulogic.shopmart.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserResponse {

    @SerializedName("data")
    @Expose
    private List<UserData> data = new ArrayList<>();

    public List<UserData> getData() {
        return data;
    }

    /**
     * "No Record" when the login matched no user: Login compares this text.
     */
    @Override
    public String toString() {
        // A missing "data" key keeps the initial empty list, because Gson fills in only the keys
        // that are present, so the marker text is returned instead of an email.
        return data.isEmpty() ? "No Record" : data.get(0).getEmail();
    }

}
