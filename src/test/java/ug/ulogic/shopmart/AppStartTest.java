/*
 * Starts MainActivity through startMain and waits until the home lists have arrived. It then
 * prints the banner URL and the whole screen text, and checks the title, the cart menu item and
 * that startup stored exactly one FCM token row.
 */
package ug.ulogic.shopmart;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;

import ug.ulogic.shopmart.db.FcmToken;
import ug.ulogic.shopmart.home.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a user would; README's start command runs this and prints the first screen.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsOnTheHomeScreenFilledFromTheBackend() {
        MainActivity activity = startMain();
        assertTrue(shown(activity) instanceof HomeFragment);
        // Both texts are awaited because the lists fill in asynchronously after startup; checking
        // only the fragment would race them.
        waitFor(() -> screen(activity).contains("Best sellers") && screen(activity).contains("UGX"));
        String screen = screen(activity);
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        System.out.println("=== ShopMart home screen ===\nBanner: " + slider.getCurrentSlider().getUrl() + "\n" + screen);
        assertTrue(screen.contains("Shop\nMart"));
        assertNotNull(MainActivity.myMenu.findItem(R.id.action_cart));
        // Exactly one row, found under id 1, shows that startup saved one token and no more.
        assertEquals(1, FcmToken.listAll(FcmToken.class).size());
        assertNotNull(FcmToken.findById(FcmToken.class, 1).getToken());
    }
}
