/*
 * Server base addresses and the API access key; BaseUrl is computed from AdminPageURL once, at
 * class load.
 */
package ug.ulogic.shopmart.db;

public class Constant {

    public static String AdminPageURL = "http://store.example/ecommerce/";

    public static String BaseUrl = AdminPageURL + "api/";

    public static String Base="http://store.example/";

    public static String AccessKey = "YOUR_ACCESS_KEY";

}
