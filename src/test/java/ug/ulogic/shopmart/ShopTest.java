/*
 * Exercises the shop flow: the category grid, its subcategories, and the product list, reached by
 * browsing, through the drawer or by search. The tests cover sort order, the grid and list
 * layouts, pull to refresh, rotation, a load that finishes while paused, and failures of named
 * backend endpoints. Loads are awaited with waitFor before any assertion. The static helpers rows,
 * badge, expect, grid and tap are shared with ProductDetailTest, which relies on this list and
 * menu layout.
 */
package ug.ulogic.shopmart;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.shopping.ProductListActivity;
import ug.ulogic.shopmart.shopping.ProductSubCats;
import ug.ulogic.shopmart.shopping.ShopActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    /** The product list's names, in order. */
    static String rows(MainActivity a) {
        RecyclerView r = a.findViewById(R.id.listMenu);
        texts(r);
        String s = "";
        // Names are read from view holders by position, so every row must have a bound holder. A
        // null adapter or an empty list gives an empty string, which is how a list with no
        // products reads.
        for (int i = 0; r.getAdapter() != null && i < r.getAdapter().getItemCount(); i++)
            s += ((TextView) r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtText)).getText() + ",";
        return s;
    }

    static String badge() {
        // Reads the badge through the static MainActivity.myMenu, so it shows the menu of
        // whichever activity last set that field.
        return ((TextView) MainActivity.myMenu.findItem(R.id.action_cart).getActionView().findViewById(R.id.menu_badge)).getText().toString();
    }

    static void expect(MainActivity a, String order) {
        try {
            waitFor(() -> shown(a) instanceof ProductListActivity && rows(a).equals(order));
        } catch (AssertionError e) {
            // If waitFor times out, its AssertionError is caught and turned into assertEquals, so
            // the report shows the expected and the actual order.
            assertEquals(order, rows(a));
        }
    }

    static GridView grid(MainActivity a) {
        // Every caller expects exactly four categories, so a different count times out here.
        waitFor(() -> a.findViewById(R.id.listCategory) != null && ((GridView) a.findViewById(R.id.listCategory)).getChildCount() == 4);
        return a.findViewById(R.id.listCategory);
    }

    static void tap(GridView grid, int i) {
        // Passes i as both the position and the id of the clicked item.
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void productsButtonShowsCategoriesThenSubcategoriesThenTheirProducts() {
        MainActivity a = startMain();
        a.findViewById(R.id.buttonProducts).performClick();
        GridView grid = grid(a);
        assertEquals("Electronics\nFashion\nHome & Kitchen\nBooks\n", texts(grid));
        for (int i = 0; i < 4; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.imgThumb);
            waitFor(() -> {
                // Each check advances the main looper by 300 ms of fake time, so delayed work
                // posted there can run before the drawable is read.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
                return image.getDrawable() != null;
            });
        }
        tap(grid, 0);
        waitFor(() -> shown(a) instanceof ProductSubCats);
        RecyclerView subs = a.findViewById(R.id.subcatList);
        assertEquals("Phones\nComputers\n", texts(subs));
        subs.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Subcategory 1, Computers, lists two products and puts its name in the list title.
        expect(a, "Wireless Mouse,Laptop Pro 14,");
        assertEquals("Computers", ((TextView) a.findViewById(R.id.tit1)).getText().toString());
    }

    @Test
    public void drawerShopShowsTheCartCountAndOpensTheListOfACategoryWithoutSubcategories() {
        new CartItem(5, "Leather Bag", 1, 120000L, 120000.0, "", "UGX").save();
        // Two cart rows saved before start make the badge read 2 without any add.
        new CartItem(8, "Coffee Maker", 1, 210000L, 210000.0, "", "UGX").save();
        MainActivity a = startMain();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_shop, 0);
        // Category 2 has no subcategories, so the tap opens the product list directly.
        tap(grid(a), 2);
        expect(a, "Chef Knife Set,Coffee Maker,");
        assertTrue(screen(a).contains("Home & Kitchen\n"));
        assertTrue(screen(a).contains("75000 UGX\nFive-piece knife set"));
        assertEquals("2", badge());
    }

    @Test
    public void searchListsMatchesOfAllCategoriesSortedByTheChosenLabel() {
        MainActivity a = startMain();
        ((SearchView) MainActivity.myMenu.findItem(R.id.action_search).getActionView()).setQuery("p", true);
        // Positions 1 and 3 are the reverse of 0 and 2. Position 2 rises by price: 64999.50,
        // 180000, 650000, 900000, using the prices the detail tests show.
        String[] orders = {
                "Canvas Backpack,Laptop Pro 14,Budget Phone,Galaxy Phone,",
                "Galaxy Phone,Budget Phone,Laptop Pro 14,Canvas Backpack,",
                "Canvas Backpack,Budget Phone,Galaxy Phone,Laptop Pro 14,",
                "Laptop Pro 14,Galaxy Phone,Budget Phone,Canvas Backpack,"};
        expect(a, orders[0]);
        for (int i = 1; i < 4; i++) {
            ((Spinner) a.findViewById(R.id.spinner)).setSelection(i);
            expect(a, orders[i]);
        }
        // The title shows the search keyword, not a category name.
        assertEquals("p", ((TextView) a.findViewById(R.id.tit1)).getText().toString());
    }

    @Test
    public void unmatchedKeywordShowsNotFound() {
        MainActivity a = startMain();
        a.search("zzz");
        waitFor(() -> screen(a).contains("No products found"));
        // With no match there are no rows, so rows gives an empty string.
        assertEquals("", rows(a));
    }

    @Test
    public void listSwitchesBetweenGridAndListAndReloadsOnPull() {
        MainActivity a = startMain();
        a.search("phone");
        expect(a, "Budget Phone,Galaxy Phone,");
        RecyclerView r = a.findViewById(R.id.listMenu);
        a.findViewById(R.id.grid).performClick();
        assertTrue(r.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // The grid layout shows only name and price; the list layout below adds the description.
        assertEquals("Budget Phone\n180000 UGX\nGalaxy Phone\n650000 UGX\n", texts(r));
        a.findViewById(R.id.list).performClick();
        assertTrue(texts(r).startsWith("Budget Phone\n180000 UGX\nAffordable everyday phone"));
        RecyclerView.Adapter before = r.getAdapter();
        SwipeRefreshLayout swipe = pullToRefresh(a, R.id.swipe_refresh);
        // A reload counts only once a new adapter replaces the old one, not just when the spinner
        // stops.
        waitFor(() -> r.getAdapter() != before && !swipe.isRefreshing());
        assertEquals("Budget Phone,Galaxy Phone,", rows(a));
    }

    @Test
    public void theListComesBackAfterARotation() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().search("phone");
        expect(c.get(), "Budget Phone,Galaxy Phone,");
        // recreate stands for a rotation; the list must come back in the same order.
        expect(c.recreate().get(), "Budget Phone,Galaxy Phone,");
    }

    @Test
    public void failedLoadsSayNoInternetAndAPullLoadsTaxAndProductsAgain() {
        backend.fail("get-tax-and-currency.php", "get-menu-data-by-category-id.php");
        MainActivity a = startMain();
        a.search("phone");
        waitFor(() -> shown(a) instanceof ProductListActivity && screen(a).contains("No internet connection"));
        backend.fail("get-menu-data-by-category-id.php");
        SwipeRefreshLayout swipe = pullToRefresh(a, R.id.swipe_refresh);
        waitFor(() -> !swipe.isRefreshing());
        a.findViewById(R.id.grid).performClick();
        // With only the product request still failing, the pull leaves no rows, and switching to
        // the grid must cope with that empty list.
        assertEquals("", rows(a));
        backend.fail();
        pullToRefresh(a, R.id.swipe_refresh);
        // With nothing failing, one pull reloads both tax and products.
        expect(a, "Budget Phone,Galaxy Phone,");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void shopServerErrorsSayNoInternetAndEndTheRefresh() {
        MainActivity a = startMain();
        a.findViewById(R.id.buttonProducts).performClick();
        GridView grid = grid(a);
        // Failures are armed only after the grid has loaded, so the pull below fails over a grid
        // already shown.
        backend.fail("get-all-category-data.php", "get-service-subcategory.php");
        SwipeRefreshLayout swipe = pullToRefresh(a, R.id.swipe_refresh);
        waitFor(() -> !swipe.isRefreshing() && screen(a).contains("No internet connection"));
        tap(grid, 0);
        waitFor(() -> a.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        // A failing subcategory request must end the loading and leave the shop screen in place.
        assertTrue(shown(a) instanceof ShopActivity);
    }

    @Test
    public void aCategoryAnsweredWhileTheAppIsAwayOpensOnReturn() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.buttonProducts).performClick();
        GridView grid = grid(a);
        // The tap happens while the activity is stopped; the subcategory screen must still open,
        // and be filled once it resumes.
        c.pause().stop();
        tap(grid, 0);
        waitFor(() -> shown(a) instanceof ProductSubCats);
        c.start().resume();
        assertEquals("Phones\nComputers\n", texts(a.findViewById(R.id.subcatList)));
    }
}
