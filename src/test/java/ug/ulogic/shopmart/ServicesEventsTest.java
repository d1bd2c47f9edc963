/*
 * Checks the services and events screens, reached by passing a drawer menu item straight to
 * onNavigationItemSelected instead of opening the drawer. Service categories appear in a grid.
 * Tapping one opens ServicesActivity with only that category's services, and a service row opens
 * DetailActivity. An empty category and each failing endpoint must show a message and still stop
 * the swipe-refresh spinner. Events are checked for backend order and for the detail of one row.
 */
package ug.ulogic.shopmart;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import org.junit.Test;

import ug.ulogic.shopmart.events.EventDetail;
import ug.ulogic.shopmart.services.DetailActivity;
import ug.ulogic.shopmart.services.ServicesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServicesEventsTest extends AppTest {

    /**
     * Returns as soon as the item is selected; the callers wait for the content themselves.
     */
    static MainActivity openFromDrawer(int item) {
        MainActivity activity = startMain();
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        return activity;
    }

    @Test
    public void aServiceCategoryListsItsOwnServicesAndOneOpensItsDetail() {
        MainActivity activity = openFromDrawer(R.id.nav_services);
        // The category grid counts as loaded once the "Moving" category shows.
        waitFor(() -> screen(activity).contains("Moving"));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.svcCategory);
        ImageView icon = (ImageView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumb);
        // The second category's icon must be a FontAwesome leaf drawable, so category icons are
        // drawn from the icon font.
        assertEquals(FontAwesome.Icon.faw_leaf, ((IconicsDrawable) icon.getDrawable()).getIcon());

        clickRow(activity.findViewById(R.id.container), R.id.svcCategory, 0);
        waitFor(() -> screen(activity).contains("Laptop Servicing"));
        assertTrue(shown(activity) instanceof ServicesActivity);
        String screen = screen(activity);
        assertTrue(screen.startsWith("Repairs\n"));
        assertTrue(screen.contains("Phone Screen Repair\n50000"));
        // The list starts with the category name and must leave out services of other categories,
        // such as Lawn Mowing.
        assertFalse(screen.contains("Lawn Mowing"));

        clickRow(activity.findViewById(R.id.container), R.id.listMenus, 0);
        assertTrue(shown(activity) instanceof DetailActivity);
        assertTrue(screen(activity).contains("Phone Screen Repair\n50000\nScreen replaced within a day."));
    }

    @Test
    public void aCategoryWithNoServicesSaysSo() {
        MainActivity activity = openFromDrawer(R.id.nav_services);
        waitFor(() -> screen(activity).contains("Moving"));
        // Category index 3 is the one expected to have no services.
        clickRow(activity.findViewById(R.id.container), R.id.svcCategory, 3);
        waitFor(() -> screen(activity).contains("No Services"));
        SwipeRefreshLayout refresh = pullToRefresh(activity, R.id.swipe_refresh2);
        // Pulling on the empty list must still end the refresh.
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void serverErrorsSayNoInternetAndEndTheRefresh() {
        backend.fail("get-service-category.php");
        MainActivity activity = openFromDrawer(R.id.nav_services);
        waitFor(() -> screen(activity).contains("No internet connection"));
        // Arming only the service request here lets the category grid load again when the item is
        // reselected, so this call replaces the earlier failure.
        backend.fail("get-service.php");
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_services));
        waitFor(() -> screen(activity).contains("Moving"));
        clickRow(activity.findViewById(R.id.container), R.id.svcCategory, 0);
        // The failure must show inside ServicesActivity, after the tap has opened it.
        waitFor(() -> shown(activity) instanceof ServicesActivity && screen(activity).contains("No internet connection"));
        SwipeRefreshLayout refresh = pullToRefresh(activity, R.id.swipe_refresh2);
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void eventsListTheBackendsEventsAndOneOpensItsDetail() {
        MainActivity activity = openFromDrawer(R.id.nav_events);
        waitFor(() -> screen(activity).contains("Fashion Show"));
        assertTrue(screen(activity).contains("Kampala Main Store\nGrand Opening Sale\nEntebbe Mall\nTech Week\nJinja Town Hall\nFashion Show"));
        // Row 1 is Tech Week; its detail shows the title, then the venue.
        clickRow(activity.findViewById(R.id.container), R.id.eventList, 1);
        assertTrue(shown(activity) instanceof EventDetail);
        assertTrue(screen(activity).contains("Tech Week\nEntebbe Mall"));
    }
}
