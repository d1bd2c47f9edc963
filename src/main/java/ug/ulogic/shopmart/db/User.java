/*
 * Sugar ORM record for a user profile, with username and email marked unique in the table.
 */
package ug.ulogic.shopmart.db;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class User extends SugarRecord {

    @Unique
    public String userName;
    public String userImage;
    @Unique
    public String userEmail;
    public boolean signedIn;
    public String phoneNumber = "";
    public String address = "";
    public String fname;
    public String lname;


    /**
     * Sets signedIn to false here; the five-argument constructor leaves it at Java's default,
     * which is also false.
     */
    public User() {
        this.signedIn = false;
    }

    /**
     * Phone number and address stay as empty strings unless they are assigned later.
     */
    public User(String userName, String userImage, String userEmail, String fname, String lname) {
        this.userName = userName;
        this.userImage = userImage;
        this.userEmail = userEmail;
        this.fname = fname;
        this.lname = lname;
    }

    public boolean isSignedIn() {
        return this.signedIn;
    }
}
