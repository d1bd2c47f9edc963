/*
 * Drives the product detail screen end to end under Robolectric. Each test reaches a product by
 * searching for it and tapping the only row in the result list. It then waits until the detail
 * fragment, its related products and its reviews have loaded, before checking texts, the slider's
 * image URLs, the local ViewedItem and CartItem tables and any intent started. The failure test
 * arms backend.fail for one endpoint before each tap and calls it with no names before the next
 * round. The row and badge readers come from ShopTest, so these tests depend on that list and menu
 * layout too.
 */
package ug.ulogic.shopmart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.ViewedItem;
import ug.ulogic.shopmart.shopping.CheckoutActivity;
import ug.ulogic.shopmart.shopping.ProductDetailActivity;
import ug.ulogic.shopmart.shopping.ProductListActivity;
import ug.ulogic.shopmart.shopping.Slider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class ProductDetailTest extends AppTest {

    /** Searches the product and opens it from the list, as a user would. */
    static MainActivity open(String name) {
        MainActivity a = startMain();
        a.search(name);
        // Waiting for the list to hold exactly this one name means the tap below can only hit it;
        // a search that matches more products would time out here instead.
        waitFor(() -> shown(a) instanceof ProductListActivity && ShopTest.rows(a).equals(name + ","));
        ((RecyclerView) a.findViewById(R.id.listMenu)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Reviews load after the related products; the progress bar hides when they are in.
        waitFor(() -> shown(a) instanceof ProductDetailActivity && ((RecyclerView) a.findViewById(R.id.relRec)).getAdapter() != null
                && a.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        return a;
    }

    /**
     * Collects the slider's image URLs by reflecting into the private mSliderAdapter and its
     * mImageContents list. Each URL is followed by one space, so three images give three
     * space-terminated entries. A slider with no images gives an empty string.
     */
    static String slides(SliderLayout slider) {
        String s = "";
        for (BaseSliderView v : (List<BaseSliderView>) getField(getField(slider, "mSliderAdapter"), "mImageContents"))
            s += v.getUrl() + " ";
        return s;
    }

    @Test
    public void productOpenedFromAListShowsFieldsImagesRelatedAndReviews() {
        MainActivity a = open("Galaxy Phone");
        // The header is matched only as a prefix, in view order: name, price with currency, stock
        // count, a 1, then the short description.
        assertTrue(texts(shown(a).getView()).startsWith("Galaxy Phone\n650000 UGX\n12 in stock\n1\n6.5 inch smartphone\n"));
        assertTrue(screen(a).contains("128 GB storage, dual SIM, 5000 mAh battery.\n"));
        assertTrue(screen(a).contains("\nReturn Info  :  Returns accepted within 7 days\nSeller  :  Shopmart Store\n"
                + "Delivery Info  :  Delivered in 2-4 days within Kampala\n"));
        assertEquals("http://store.example/ecommerce/upload/p1.jpg http://store.example/ecommerce/upload/p1b.jpg "
                + "http://store.example/ecommerce/upload/p1c.jpg ", slides(a.findViewById(R.id.slider)));
        String related = texts(a.findViewById(R.id.relRec));
        assertTrue(related.startsWith("Budget Phone\n180000 UGX\nAffordable everyday phone"));
        // Only the first related row's content is pinned; the others are checked just for
        // presence, and the open product must not list itself.
        assertTrue(related.contains("Laptop Pro 14") && related.contains("Wireless Mouse") && !related.contains("Galaxy"));
        assertEquals("Jane Doe\n5 / 5\nGreat phone, battery lasts all day.\nPeter K.\n4 / 5\nGood value, camera could be better.\n",
                texts(a.findViewById(R.id.revRec)));
        // Opening the product stores one viewed row keyed by item id, with the first slider image
        // as its picture.
        ViewedItem viewed = ViewedItem.listAll(ViewedItem.class).get(0);
        assertEquals(1, viewed.item_id);
        assertEquals("http://store.example/ecommerce/upload/p1.jpg", viewed.imageUrl);

        ((RecyclerView) a.findViewById(R.id.relRec)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> screen(a).contains("Budget Phone\n180000 UGX\n25 in stock"));
        // The related product adds a second viewed row, so the first one is kept rather than
        // replaced.
        assertEquals(2, ViewedItem.count(ViewedItem.class));
    }

    @Test
    public void aPriceWithCentsIsViewedAndAddedAsItsWholePart() {
        MainActivity a = open("Canvas Backpack");
        assertTrue(screen(a).contains("64999.50 UGX"));
        // The displayed 64999.50 is stored as 64999, so the fraction is dropped; rounding would
        // have given 65000.
        assertEquals(64999L, (long) ViewedItem.listAll(ViewedItem.class).get(0).price);
        a.findViewById(R.id.btnAdd).performClick();
        CartItem cart = CartItem.listAll(CartItem.class).get(0);
        assertEquals(64999L, (long) cart.price);
        // The cart keeps two prices: price as the whole part 64999 and totalPrice as the exact
        // 64999.5 for quantity 1.
        assertEquals(64999.5, cart.totalPrice, 0);
    }

    @Test
    public void aServerErrorInAnyStepEndsTheLoadingWithAMessage() {
        MainActivity a = startMain();
        a.search("Galaxy Phone");
        String[] steps = {"get-menu-detail.php", "getRelated.php", "getReviews.php"};
        // Pairs with steps by index: a failing detail request reports no connection, while the
        // related and review requests report the HTTP status.
        String[] said = {"No internet connection", "HTTP 500", "HTTP 500"};
        for (int i = 0; i < steps.length; i++) {
            waitFor(() -> shown(a) instanceof ProductListActivity && ShopTest.rows(a).equals("Galaxy Phone,"));
            backend.fail(steps[i]);
            ((RecyclerView) a.findViewById(R.id.listMenu)).findViewHolderForAdapterPosition(0).itemView.performClick();
            String message = said[i];
            // The progress bar must also be hidden, so a failure at any of the three requests has
            // to end the loading, not only show a message.
            waitFor(() -> screen(a).contains(message) && a.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
            backend.fail();
            // Popping back returns to the list, so the next round can tap the same row again.
            a.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void tappingAnImageOpensTheSliderWithAllImagesAndTheName() {
        MainActivity a = open("Running Shoes");
        ((SliderLayout) a.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        // The tap starts Slider as its own activity; building it from that same intent makes its
        // title and images come only from the extras passed.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Slider.class.getName(), intent.getComponent().getClassName());
        Slider slider = Robolectric.buildActivity(Slider.class, intent).setup().get();
        assertEquals("Running Shoes", slider.getSupportActionBar().getTitle());
        assertEquals("http://store.example/ecommerce/upload/p7.jpg http://store.example/ecommerce/upload/p7b.jpg "
                + "http://store.example/ecommerce/upload/p7c.jpg ", slides(slider.findViewById(R.id.slider)));
    }

    @Test
    public void addingTwoThenThreeLeavesOneCartRowOfFive() {
        MainActivity a = open("Laptop Pro 14");
        NumberPicker picker = a.findViewById(R.id.numberPicker);
        picker.setValue(2);
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("1", ShopTest.badge());
        picker.setValue(3);
        a.findViewById(R.id.btnAdd).performClick();
        List<CartItem> cart = CartItem.listAll(CartItem.class);
        assertEquals(1, cart.size());
        assertEquals(5, cart.get(0).quantity);
        // Two adds of the same product merge into one row: quantities 2 and 3 sum to 5, and
        // 4500000 is 5 times a unit price of 900000.
        assertEquals(4500000.0, cart.get(0).totalPrice, 0);
        assertEquals(3, cart.get(0).item_id);
        // The badge counts rows, not units, so it stays 1 after the second add.
        assertEquals("1", ShopTest.badge());
        // The second add is announced as an update of the existing order.
        waitFor(() -> screen(a).contains("Order Updated"));
    }

    @Test
    public void buyNowOpensCheckoutWithThatOneOrderLine() {
        MainActivity a = open("Wireless Mouse");
        ((NumberPicker) a.findViewById(R.id.numberPicker)).setValue(3);
        a.findViewById(R.id.buyNow).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("buyNow", false));
        // The order line is quantity, name, total and currency, ending with a comma and a newline:
        // 3 units make 105000, or 35000 each.
        assertEquals("3 Wireless Mouse 105000 UGX,\n", intent.getStringExtra("orderList"));
        assertEquals(105000.0, intent.getDoubleExtra("orderPrice", 0), 0);
        // Buy now goes straight to checkout, so nothing is written to the cart.
        assertEquals(0, CartItem.count(CartItem.class));
    }
}
