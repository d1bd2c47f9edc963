/*
 * Sugar ORM record holding one push-messaging token string, with a no-argument constructor for the
 * ORM.
 */
package ug.ulogic.shopmart.db;

import com.orm.SugarRecord;

public class FcmToken extends SugarRecord {

    public String token;

    public FcmToken() {
    }

    public FcmToken(String token) {
        this.token = token;
    }

    public String getToken(){
        return token;
    }

}
