/*
 * Persists shopping-cart rows through Sugar ORM and keeps the cart badges in step with them. The
 * static helpers load the whole table to count rows. clearDb deletes every row and then pushes the
 * new count to the cart menu item of each activity whose static menu reference is set.
 */
package ug.ulogic.shopmart.db;

import android.view.MenuItem;

import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.orm.SugarRecord;

import java.util.List;

import ug.ulogic.shopmart.MainActivity;
import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.shopping.ProductDetailActivity;
import ug.ulogic.shopmart.shopping.ProductListActivity;
import ug.ulogic.shopmart.shopping.ShopActivity;

public class CartItem extends SugarRecord {

    public int item_id;
    public String itemName;
    public int quantity;
    public Long price;
    public Double totalPrice;
    public String imageUrl;
    public String currency;

    public CartItem() {
    }

    public CartItem(int item_id, String itemName, int quantity, Long price, Double totalPrice, String imageUrl, String currency) {
        this.item_id = item_id;
        this.itemName = itemName;
        this.quantity = quantity;
        this.price = price;
        this.totalPrice = totalPrice;
        this.imageUrl = imageUrl;
        this.currency = currency;
    }

    public static boolean isCartEmpty() {

        List<CartItem> items = CartItem.listAll(CartItem.class);

        // Empty means listAll returned zero rows, so a single row of any quantity makes the cart
        // non-empty.
        return (items.size() > 0) ? false : true;

    }

    /**
     * Counts rows, not units: two rows with quantity 3 each give 2.
     */
    public static int itemCount() {

        List<CartItem> items = CartItem.listAll(CartItem.class);
        return items.size();

    }

    public static boolean isDatabase() {
        return !isCartEmpty();
    }

    public static void clearDb() {
        CartItem.deleteAll(CartItem.class);
        // The badges are refreshed after the delete, so they show the new count of 0.
        CartItem.updateBadgeCounts();
    }


    /**
     * Skips any activity whose static menu field is null. Each badge it updates shows itemCount(),
     * which reloads the table once for every screen it updates.
     */
    public static void updateBadgeCounts() {
        if (MainActivity.myMenu != null) {
            MenuItem menu = MainActivity.myMenu.findItem(R.id.action_cart);
            ActionItemBadge.update(menu, CartItem.itemCount());
        }
        if (ShopActivity.sMenu != null) {
            MenuItem menu = ShopActivity.sMenu.findItem(R.id.action_cart);
            ActionItemBadge.update(menu, itemCount());
        }
        if (ProductListActivity.prdMenu != null) {
            MenuItem menu = ProductListActivity.prdMenu.findItem(R.id.action_cart);
            ActionItemBadge.update(menu, itemCount());
        }
        if (ProductDetailActivity.dMenu != null) {
            MenuItem menu = ProductDetailActivity.dMenu.findItem(R.id.action_cart);
            ActionItemBadge.update(menu, itemCount());
        }
    }
}
