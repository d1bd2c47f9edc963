/*
 * Base class for the Robolectric tests: each test gets a freshly started Backend that is stopped
 * again afterwards, plus static helpers that drive the app on the main looper. waitFor pumps the
 * looper until asynchronous replies have reached the views; texts and screen flatten the visible
 * view tree into the strings that tests assert on; clickRow and pullToRefresh act as a finger
 * would.
 */
package ug.ulogic.shopmart;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.Backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * Each test runs the app under Robolectric against a fresh backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // The 20-second deadline limits the wait for a reply that never comes, and the test then
        // fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs queued callbacks, so a condition that is already true returns
            // after one pass, which is what waitFor(() -> true) relies on.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives network threads time to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() creates, starts and resumes the activity; idling then runs the work those steps
        // posted.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of every TextView shown under root, one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            // Lay out every row, as a user scrolling through would see them.
            view.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 4000, 4000);
        }
        // Empty TextViews are skipped, so blank labels add no empty lines to the expected strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first child order sets the line order that tests match, such as a row's name
        // before its quantity and price.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row at position, laid out first as on screen. */
    public static void clickRow(View root, int recyclerId, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(recyclerId);
        // texts is called for its layout side effect, because without laid-out rows
        // findViewHolderForAdapterPosition returns null.
        texts(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Pulls the list to refresh: the spinner shows and the screen's listener runs. */
    public static SwipeRefreshLayout pullToRefresh(Activity activity, int id) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(id);
        // setRefreshing only shows the spinner and never calls the listener, so the listener is
        // read from the private mListener field and run directly.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) getField(refresh, "mListener")).onRefresh();
        return refresh;
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
