/*
 * Checks the home screen built from Backend replies: three banners, lists with prices, and a
 * recently viewed list filled from ViewedItem records saved before start. It also checks that each
 * list row and each button opens its screen in the container, that a failing or unreachable
 * Backend shows No internet connection with the progress bar hidden, and that the content comes
 * back on return and on pull to refresh.
 */
package ug.ulogic.shopmart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;

import ug.ulogic.shopmart.db.ViewedItem;
import ug.ulogic.shopmart.events.EventDetail;
import ug.ulogic.shopmart.events.Events;
import ug.ulogic.shopmart.home.HomeFragment;
import ug.ulogic.shopmart.services.DetailActivity;
import ug.ulogic.shopmart.services.ServicesCatActivity;
import ug.ulogic.shopmart.shopping.ProductDetailActivity;
import ug.ulogic.shopmart.shopping.ShopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    @Test
    public void showsBannersListsWithPricesAndRecentlyViewed() {
        // The ViewedItem saved before startMain is what fills the Recently viewed list.
        new ViewedItem(8, "Coffee Maker", 210000L, "http://store.example/ecommerce/upload/p8.jpg", "UGX").save();
        MainActivity activity = startMain();
        waitFor(() -> screen(activity).contains("Passport Photos"));
        String screen = screen(activity);
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        for (int i = 0; i < 3; i++) {
            // Moving without animation lets each banner's URL be read in turn; the banners are
            // numbered from 1.
            slider.setCurrentPosition(i, false);
            assertEquals("http://store.example/ecommerce/upload/banner" + (i + 1) + ".jpg", slider.getCurrentSlider().getUrl());
        }
        assertTrue(screen.contains("Kampala Main Store\nGrand Opening Sale"));
        assertTrue(screen.contains("New products\nCookbook Classics\n15000 UGX"));
        assertTrue(screen.contains("Passport Photos\n10000 UGX"));
        // A service with no fixed price shows Varies in place of an amount.
        assertTrue(screen.contains("Hedge Trimming\nVaries\n"));
        assertTrue(screen.contains("Recently viewed\nCoffee Maker\n210000 UGX"));
        assertTrue(ViewedItem.isDatabase());
    }

    @Test
    public void eachListAndButtonOpensItsScreen() {
        new ViewedItem(8, "Coffee Maker", 210000L, "upload/p8.jpg", "UGX").save();
        MainActivity activity = startMain();
        waitFor(() -> screen(activity).contains("Passport Photos"));
        int[] lists = {R.id.recycler_view2, R.id.recycler_view, R.id.recycler_view3, R.id.recycler_view_recent};
        Class<?>[] opened = {ProductDetailActivity.class, EventDetail.class, DetailActivity.class, ProductDetailActivity.class};
        for (int i = 0; i < lists.length; i++) {
            // Rows are looked up under the container, and popping the back stack returns to home
            // before the next list is tried.
            clickRow(activity.findViewById(R.id.container), lists[i], 0);
            assertEquals(opened[i], shown(activity).getClass());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        int[] buttons = {R.id.buttonProducts, R.id.buttonServices, R.id.buttonEvents};
        Class<?>[] screens = {ShopActivity.class, ServicesCatActivity.class, Events.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // A condition that is always true just idles the looper once, so the fragment
            // transaction commits.
            waitFor(() -> true);
            assertEquals(screens[i], shown(activity).getClass());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void aServerErrorSaysNoInternetAndHomeLoadsAgainOnReturn() {
        // Only one request fails, yet the home screen shows the no-internet text.
        backend.fail("bestSellers.php");
        MainActivity activity = startMain();
        waitFor(() -> screen(activity).contains("No internet connection"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        activity.findViewById(R.id.buttonProducts).performClick();
        waitFor(() -> shown(activity) instanceof ShopActivity);
        backend.fail();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Home loads in full after the return, so coming back fetches again and does not keep the
        // failed state.
        waitFor(() -> screen(activity).contains("Passport Photos"));
    }

    @Test
    public void pullToRefreshReloadsAndAnUnreachableBackendSaysSo() {
        MainActivity activity = startMain();
        waitFor(() -> screen(activity).contains("Passport Photos"));
        assertTrue(shown(activity) instanceof HomeFragment);
        // A stopped Backend makes the refresh fail to connect at all.
        backend.stop();
        pullToRefresh(activity, R.id.myRefresh);
        waitFor(() -> screen(activity).contains("No internet connection"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The new Backend goes into the field, so the @After hook stops it.
        backend = stub.Backend.start();
        SwipeRefreshLayout refresh = pullToRefresh(activity, R.id.myRefresh);
        // The spinner stopping shows that the refresh reply has been handled.
        waitFor(() -> !refresh.isRefreshing());
        assertTrue(screen(activity).contains("Passport Photos"));
    }
}
