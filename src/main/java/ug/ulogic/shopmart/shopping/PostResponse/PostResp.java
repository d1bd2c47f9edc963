/*
 * Wraps one string field, resp, readable only through getResp.
 */
package ug.ulogic.shopmart.shopping.PostResponse;

public class PostResp {

    private String resp;

    public String getResp() {
        return resp;
    }
}
