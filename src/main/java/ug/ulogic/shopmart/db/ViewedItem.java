/*
 * Sugar ORM record of items the user has viewed, with item_id unique in the table, and static
 * helpers that count or clear its rows.
 */
package ug.ulogic.shopmart.db;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.util.List;

public class ViewedItem extends SugarRecord {

    @Unique
    public int item_id;
    public String itemName;
    public Long price;
    public String imageUrl;
    public String currency;

    public ViewedItem() {
    }

    public ViewedItem(int item_id, String itemName, Long price, String imageUrl, String currency) {
        this.item_id = item_id;
        this.itemName = itemName;
        this.price = price;
        this.imageUrl = imageUrl;
        this.currency = currency;
    }

    /**
     * True when the viewed-item table has no rows.
     */
    public static boolean isViewedEmpty() {

        List<ViewedItem> items = ViewedItem.listAll(ViewedItem.class);

        return (items.size() > 0) ? false : true;

    }

    /**
     * Loads every row just to count them, so the cost grows with the size of the table.
     */
    public static int itemCount() {

        List<ViewedItem> items = ViewedItem.listAll(ViewedItem.class);
        return items.size();

    }

    /**
     * Same as !isViewedEmpty(): true once at least one row exists.
     */
    public static boolean isDatabase() {
        return !isViewedEmpty();
    }

    /**
     * Unlike the cart's clearDb, this updates no menu badges.
     */
    public static void clearDb() {
        ViewedItem.deleteAll(ViewedItem.class);
    }
}
