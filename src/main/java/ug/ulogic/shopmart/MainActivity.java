/*
 * Hosts every main screen in one activity. Drawer items and searches swap fragments into
 * R.id.container, and showFragment adds each swap to the back stack. The cart toolbar button and
 * the login item start separate activities instead. The drawer header views are held in static
 * fields, so setUser can refresh them from outside once onCreate has run. On every launch it also
 * stores the current push token in FcmToken row 1.
 */
package ug.ulogic.shopmart;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.squareup.picasso.Picasso;

import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.FcmToken;
import ug.ulogic.shopmart.db.User;
import ug.ulogic.shopmart.events.Events;
import ug.ulogic.shopmart.home.HomeFragment;
import ug.ulogic.shopmart.services.ServicesCatActivity;
import ug.ulogic.shopmart.shopping.CartActivity;
import ug.ulogic.shopmart.shopping.ProductListActivity;
import ug.ulogic.shopmart.shopping.ShopActivity;
import ug.ulogic.shopmart.user.Login;

/**
 * The shell: a toolbar, the drawer and the container every screen fragment is placed in. It starts
 * on HomeFragment. The drawer header is static so that Login can show the signed-in user in it.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the inflated options menu (search and cart items) once onCreateOptionsMenu has run. It
     * is null before that.
     */
    public static Menu myMenu;
    /**
     * These stay null until onCreate finds them in the navigation header. setUser checks userName
     * to tell whether the shell exists yet.
     */
    static TextView userName, userEmail;
    static ImageView userImage;
    DrawerLayout drawer;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows its own two-part title in tit1 and tit2.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar's drawer button and opens or closes the drawer when it is
        // tapped. syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        userName = header.findViewById(R.id.userName);
        userEmail = header.findViewById(R.id.userEmail);
        userImage = header.findViewById(R.id.userImage);
        // Fills the header now that its views are set; before this line setUser would return
        // early.
        setUser();

        // Runs on every creation, so row 1 always holds the token current at the latest launch.
        saveToken();

        // After a recreation, the fragment manager restores the fragment that was showing.
        // Replacing it here would throw away the screen the user was on, so HomeFragment is placed
        // only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commit();
        }
    }

    /**
     * Keeps the push token as FcmToken row 1, which every order sends.
     */
    void saveToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only row 1 is read or updated, so repeated launches overwrite one token rather than
        // adding rows.
        FcmToken fcmToken = FcmToken.findById(FcmToken.class, 1);
        if (fcmToken == null) {
            fcmToken = new FcmToken(token);
        } else {
            fcmToken.token = token;
        }
        fcmToken.save();
    }

    /**
     * Shows the signed-in user (row 1) in the drawer header. Does nothing before the shell exists.
     */
    public static void setUser() {
        // Login may call this before the shell has been created; the header views are still null
        // then.
        if (userName == null) {
            return;
        }
        User user = User.findById(User.class, 1);
        // With no row 1 or a signed-out user, the header keeps whatever text and image it already
        // shows.
        if (user != null && user.isSignedIn()) {
            userName.setText(user.userName);
            userEmail.setText(user.userEmail);
            // Loads the picture only for a non-empty URL, so the header keeps its default image
            // otherwise.
            if (user.userImage != null && !user.userImage.isEmpty()) {
                Picasso.with(userImage.getContext()).load(user.userImage).into(userImage);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated into the same Menu, search first, so action_search and
        // action_cart can both be found in it.
        getMenuInflater().inflate(R.menu.search, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        myMenu = menu;
        // The badge shows CartItem.itemCount() on the cart icon. With 3 items it shows a red 3.
        ActionItemBadge.update(this, menu.findItem(R.id.action_cart), ContextCompat.getDrawable(this, R.drawable.ic_cart), ActionItemBadge.BadgeStyles.RED, CartItem.itemCount());

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; only a submitted
                // query searches.
                return false;
            }
        });
        return true;
    }

    /**
     * Lists the products of every category whose names match the keyword.
     */
    public void search(String keyword) {
        // With both leading arguments null, the list is driven by the keyword alone.
        showFragment(ProductListActivity.newInstance(null, null, keyword));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Home replaces the container without a back-stack entry, unlike the other
                // screens, which use showFragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commit();
                break;
            case R.id.nav_shop:
                showFragment(ShopActivity.newInstance());
                break;
            case R.id.nav_services:
                showFragment(ServicesCatActivity.newInstance());
                break;
            case R.id.nav_events:
                showFragment(new Events());
                break;
            case R.id.nav_login:
                startActivity(new Intent(this, Login.class));
                break;
        }
        // Closes the drawer for every item, including login, which leaves this activity
        // underneath.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    void showFragment(android.support.v4.app.Fragment fragment) {
        // Each screen is pushed under the "fragBack" name, so Back returns to the previous screen
        // before it leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("fragBack").commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only then pops fragments or finishes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
