/*
 * Gson model for one user record as the server sends it: first and last name, email, phone,
 * address and an image URL, each read from the JSON key of the same name. A key absent from a
 * reply leaves its field null, and nothing here checks or reshapes the values.
 */
package ug.ulogic.shopmart.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class UserData {

    @SerializedName("fname")
    @Expose
    private String fname;

    @SerializedName("lname")
    @Expose
    private String lname;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
