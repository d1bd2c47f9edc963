/*
 * Drives the cart and checkout screens against the Backend. CartItem records are saved before the
 * screens open, and then the tests check the flattened screen text, the toasts, the stored
 * records, the cart badge and the orders the Backend received. Each expected total is the item sum
 * plus 10% tax: 70000 + 120000 = 190000, plus 19000 tax, gives 209000. start opens each screen
 * from the intent the app itself fired, so every step also checks which screen the app asked for.
 */
package ug.ulogic.shopmart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.FcmToken;
import ug.ulogic.shopmart.db.User;
import ug.ulogic.shopmart.shopping.CartActivity;
import ug.ulogic.shopmart.shopping.CheckoutActivity;
import ug.ulogic.shopmart.shopping.WebDetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTest {

    MainActivity main;

    /** Two products in the cart, opened from the home screen's cart button; waits for the total. */
    CartActivity cart() {
        // The two rows have quantities 2 and 1, yet the badge later reads 2, so the badge counts
        // rows, not units.
        new CartItem(4, "Wireless Mouse", 2, 35000L, 70000.0, "http://store.example/ecommerce/upload/p4.jpg", "UGX").save();
        new CartItem(5, "Leather Bag", 1, 120000L, 120000.0, "http://store.example/ecommerce/upload/p5.jpg", "UGX").save();
        main = startMain();
        main.onOptionsItemSelected(MainActivity.myMenu.findItem(R.id.action_cart));
        CartActivity a = start(main, CartActivity.class);
        // Waiting for the total ensures the tax reply has been applied, since the sum with tax
        // depends on it.
        waitFor(() -> screen(a).contains("209000 UGX"));
        return a;
    }

    static <T extends Activity> T start(Activity from, Class<T> c) {
        // getNextStartedActivity takes the intent off Robolectric's queue, and the class check
        // fails the test if the app opened some other screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * delivery is a spinner position: the form refuses 0, and 2 is posted as "Home delivery".
     */
    static void fill(Activity a, String name, int delivery) {
        ((EditText) a.findViewById(R.id.edtName)).setText(name);
        ((EditText) a.findViewById(R.id.edtAlamat)).setText("Plot 12, Kampala Road");
        ((EditText) a.findViewById(R.id.edtPhone)).setText("+256700000001");
        ((Spinner) a.findViewById(R.id.delivery)).setSelection(delivery);
    }

    static String badge() {
        // The badge is the cart menu item's action view, and its text ends with the newline that
        // texts adds.
        return texts(MainActivity.myMenu.findItem(R.id.action_cart).getActionView());
    }

    @Test
    public void cartListsItsRowsWithTaxAndTotal() {
        String s = screen(cart());
        // The 10 ahead of 209000 matches the 10.0% tax that checkout shows; the rows follow in the
        // order they were saved.
        assertTrue(s, s.contains("\n10\n209000 UGX\nWireless Mouse\n2\n70000 UGX\nLeather Bag\n1\n120000 UGX\n"));
        assertEquals("2\n", badge());
    }

    /** Swipes the first row through the list's swipe helper, as a finger would. */
    static void swipeFirstRow(RecyclerView rv) throws Exception {
        // Laying the rows out gives position 0 a view holder.
        texts(rv);
        // ItemTouchHelper adds itself as an item decoration, so decoration 0 is taken as the
        // helper, and its private callback is called as a swipe to the end would call it.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(0)))
                .onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
    }

    @Test
    public void swipeRemovesTheRowForGood() throws Exception {
        CartActivity a = cart();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        swipeFirstRow(rv);
        waitFor(() -> !screen(a).contains("Wireless Mouse"));
        // The remaining row: 120000 plus 10% tax gives 132000.
        assertTrue(screen(a).contains("\n132000 UGX\nLeather Bag\n1\n120000 UGX\n"));
        assertEquals("Order Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Leather Bag", CartItem.listAll(CartItem.class).get(0).itemName);
        assertEquals(1, CartItem.count(CartItem.class));
        assertEquals("1\n", badge());
        // Back from checkout: the swipe acts on the rows now shown.
        a.onRestart();
        // Position 0 now holds the row that used to be second, so removing it shows that the swipe
        // follows the reloaded list.
        swipeFirstRow(rv);
        waitFor(() -> !screen(a).contains("Leather Bag"));
        assertTrue(screen(a).contains("\n0 UGX\n"));
        assertTrue(CartItem.isCartEmpty());
        assertEquals("0\n", badge());
    }

    @Test
    public void clearEmptiesTheCartAndCloses() {
        CartActivity a = cart();
        // isDatabase is true while cart rows are stored and false after clear, so clear removes
        // the stored rows themselves.
        assertTrue(CartItem.isDatabase());
        a.findViewById(R.id.clear).performClick();
        assertFalse(CartItem.isDatabase());
        assertTrue(CartItem.isCartEmpty());
        assertTrue(a.isFinishing());
        assertEquals("0\n", badge());
    }

    @Test
    public void checkoutShowsTheCartTotalAndTheSignedInUser() {
        // Checkout reads this signed-in User to fill its contact fields.
        User u = new User("Jane Doe", null, "jane@shop.example", "Jane", "Doe");
        u.signedIn = true;
        u.phoneNumber = "+256700000001";
        u.address = "Plot 12, Kampala Road";
        u.save();
        CartActivity c = cart();
        c.findViewById(R.id.checkout).performClick();
        CheckoutActivity a = start(c, CheckoutActivity.class);
        waitFor(() -> screen(a).contains("Total: 209000 UGX"));
        String s = screen(a);
        assertTrue(s, s.contains("Jane Doe\njane@shop.example\n+256700000001\nPlot 12, Kampala Road\n"));
        assertTrue(s, s.contains("2 Wireless Mouse 70000 UGX,\n1 Leather Bag 120000 UGX,\n"));
        // An order of 190000 at 10.0% gives 19000.0 tax, and so a 209000 total.
        assertTrue(s, s.contains("Order: 190000 UGX\nTax: 10.0%: 19000.0 UGX\n"));
        // Returning to the cart without sending keeps its rows and its total.
        c.onRestart();
        assertTrue(screen(c).contains("\n209000 UGX\nWireless Mouse"));
    }

    CheckoutActivity checkout(boolean buyNow) {
        new FcmToken("t").save();
        // buyNow picks where the order comes from: true uses the orderList and orderPrice extras
        // (15000 becomes a 16500 payment), and false uses the saved cart (one 70000 row gives
        // 77000).
        Intent i = new Intent().putExtra("buyNow", buyNow).putExtra("orderList", "1 Cookbook Classics 15000 UGX")
                .putExtra("orderPrice", 15000.0);
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class, i).setup().get();
        // Waiting for the Total: line lets the asynchronous load finish before the form is used.
        waitFor(() -> screen(a).contains("Total:"));
        return a;
    }

    @Test
    public void sendPostsTheOrderAndEmptiesTheCart() {
        new CartItem(4, "Wireless Mouse", 2, 35000L, 70000.0, null, "UGX").save();
        CheckoutActivity a = checkout(false);
        fill(a, "Jane Doe", 2);
        a.findViewById(R.id.btnSend).performClick();
        waitFor(a::isFinishing);
        // The Backend records each posted order as a map of form fields, in the order the orders
        // arrive.
        Map<String, String> o = backend.orders().get(0);
        assertEquals("Jane Doe", o.get("name"));
        assertEquals("Plot 12, Kampala Road", o.get("alamat"));
        assertEquals("Home delivery", o.get("delivery"));
        assertEquals("+256700000001", o.get("phone"));
        assertEquals("t", o.get("token"));
        // The order text starts with the cart rows and ends with the total: 70000 plus 10% tax
        // gives 77000.
        assertTrue(o.get("order_list"), o.get("order_list").startsWith("2 Wireless Mouse 70000 UGX,\n"));
        assertTrue(o.get("order_list"), o.get("order_list").endsWith("Total: 77000 UGX"));
        assertTrue(CartItem.isCartEmpty());
    }

    @Test
    public void payOpensThePaymentPageWithTheTotal() {
        CheckoutActivity a = checkout(true);
        fill(a, "Jane Doe", 1);
        // This button posts the order before it opens the payment page.
        a.findViewById(R.id.dusu).performClick();
        waitFor(() -> backend.orders().size() == 1);
        waitFor(a::isFinishing);
        WebDetails w = start(a, WebDetails.class);
        // The amount is passed as a string: 15000 plus 10% tax, written as 16500.0.
        assertEquals("16500.0", w.getIntent().getStringExtra("amount"));
    }

    @Test
    public void aTaxServerErrorIsShownAndNoEmptyOrderIsSent() {
        // The Backend answers this path with HTTP 500, and the cart toasts that status.
        backend.fail("get-tax-and-currency.php");
        CartActivity c = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        new FcmToken("t").save();
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class, new Intent().putExtra("buyNow", true)
                .putExtra("orderList", "1 Cookbook Classics 15000 UGX").putExtra("orderPrice", 15000.0)).setup().get();
        // The wait is on the progress bar hiding, which marks the failed tax load as finished.
        waitFor(() -> a.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        fill(a, "Jane Doe", 1);
        a.findViewById(R.id.btnSend).performClick();
        // Sending is refused with the no-internet text, so no order goes out without tax data.
        assertEquals(a.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPayNowOrderSaysSoAndOpensNoPaymentPage() {
        CheckoutActivity a = checkout(true);
        fill(a, "Jane Doe", 1);
        backend.fail("add-reservation-mobile.php");
        a.findViewById(R.id.dusu).performClick();
        // The refusal is toasted with the ERROR: prefix; no payment page opens, and checkout stays
        // open.
        waitFor(() -> "ERROR: HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aCommaLocaleStillTotalsPricesWithCents() {
        Locale before = Locale.getDefault();
        // Under Locale.GERMANY the default decimal separator is a comma, yet the expected text
        // keeps a point in 3500.05, so these amounts do not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            new CartItem(4, "Wireless Mouse", 1, 35000L, 35000.5, null, "UGX").save();
            String s = screen(checkout(false));
            // 35000.5 shows as 35000, the tax is 10% of 35000.5 (3500.05), and their sum of
            // 38500.55 shows as 38500.
            assertTrue(s, s.contains("1 Wireless Mouse 35000 UGX,\n\nOrder: 35000 UGX\nTax: 10.0%: 3500.05 UGX\nTotal: 38500 UGX"));
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when the
            // assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void formRefusesMissingFieldsAndAnEmptyCart() {
        CheckoutActivity a = checkout(false);
        // With buyNow false and no saved rows, checkout shows No order and a zero amount.
        assertTrue(screen(a).contains("No order\nOrder: 0 UGX"));
        fill(a, "", 1);
        a.findViewById(R.id.btnSend).performClick();
        assertEquals(a.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());
        // Spinner position 0 counts as no choice and gets the same form alert as an empty name.
        fill(a, "Jane Doe", 0);
        a.findViewById(R.id.btnSend).performClick();
        assertEquals(a.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());
        fill(a, "Jane Doe", 1);
        a.findViewById(R.id.btnSend).performClick();
        // Once the form is valid, the empty cart is reported by its own order alert.
        assertEquals(a.getString(R.string.order_alert), ShadowToast.getTextOfLatestToast());
    }
}
