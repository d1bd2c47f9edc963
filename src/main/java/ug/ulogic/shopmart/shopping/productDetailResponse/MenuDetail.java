/*
 * Gson model for the single product record sent under "Menu_detail". Every value, including price
 * and quantity, is kept as the String it arrives as, behind a plain getter and setter. Nothing is
 * validated or converted here. A key missing from the JSON leaves its field null, so any getter
 * may return null.
 */
package ug.ulogic.shopmart.shopping.productDetailResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuDetail {

    @SerializedName("Menu_ID")
    @Expose
    private String menuID;
    @SerializedName("Menu_name")
    @Expose
    private String menuName;
    @SerializedName("Category_ID")
    @Expose
    private String categoryID;
    /**
     * Price is held as text. Code that does arithmetic must parse it, for example "1500" to 1500,
     * and must cope with a value that does not parse.
     */
    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("Serve_for")
    @Expose
    private String serveFor;
    /**
     * The image value is stored exactly as received and is not combined with any base address
     * here.
     */
    @SerializedName("Menu_image")
    @Expose
    private String menuImage;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * "Detaildescription" is a different key from "Description". The two values are stored and
     * returned independently.
     */
    @SerializedName("Detaildescription")
    @Expose
    private String detaildescription;
    /**
     * Quantity is also a String and needs parsing before any count or comparison.
     */
    @SerializedName("Quantity")
    @Expose
    private String quantity;
    /**
     * This key starts with a lowercase "subcategory", unlike the capitalised "Menu_ID" and
     * "Category_ID" keys above.
     */
    @SerializedName("subcategory_ID")
    @Expose
    private String subcategoryID;

    /**
     * The keys "delivery", "seller", "returninfo" and "payment" are all lowercase, unlike most
     * keys above.
     */
    @SerializedName("delivery")
    @Expose
    private String delivery;

    /**
     * These seller accessors are declared before the seller field. Declaration order has no effect
     * on Gson mapping or on what the getter returns.
     */
    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    @SerializedName("seller")
    @Expose
    private String seller;

    /**
     * The returninfo accessors likewise come before their field and simply read or replace the
     * stored string.
     */
    public String getReturninfo() {
        return returninfo;
    }

    public void setReturninfo(String returninfo) {
        this.returninfo = returninfo;
    }

    @SerializedName("returninfo")
    @Expose
    private String returninfo;

    @SerializedName("payment")
    @Expose
    private String payment;

    /**
     *
     * @return
     * The menuID
     */
    public String getMenuID() {
        return menuID;
    }

    /**
     *
     * @param menuID
     * The Menu_ID
     */
    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    /**
     *
     * @return
     * The menuName
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     *
     * @param menuName
     * The Menu_name
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     *
     * @return
     * The categoryID
     */
    public String getCategoryID() {
        return categoryID;
    }

    /**
     *
     * @param categoryID
     * The Category_ID
     */
    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    /**
     *
     * @return
     * The price
     */
    public String getPrice() {
        return price;
    }

    /**
     *
     * @param price
     * The Price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     *
     * @return
     * The serveFor
     */
    public String getServeFor() {
        return serveFor;
    }

    /**
     *
     * @param serveFor
     * The Serve_for
     */
    public void setServeFor(String serveFor) {
        this.serveFor = serveFor;
    }

    /**
     *
     * @return
     * The menuImage
     */
    public String getMenuImage() {
        return menuImage;
    }

    /**
     *
     * @param menuImage
     * The Menu_image
     */
    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The Description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The detaildescription
     */
    public String getDetaildescription() {
        return detaildescription;
    }

    /**
     *
     * @param detaildescription
     * The Detaildescription
     */
    public void setDetaildescription(String detaildescription) {
        this.detaildescription = detaildescription;
    }

    /**
     *
     * @return
     * The quantity
     */
    public String getQuantity() {
        return quantity;
    }

    /**
     *
     * @param quantity
     * The Quantity
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     *
     * @return
     * The subcategoryID
     */
    public String getSubcategoryID() {
        return subcategoryID;
    }

    /**
     *
     * @param subcategoryID
     * The subcategory_ID
     */
    public void setSubcategoryID(String subcategoryID) {
        this.subcategoryID = subcategoryID;
    }

    /**
     * Delivery and payment use the same plain pass-through accessors, with no conversion or
     * defaults.
     */
    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }


    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

}
