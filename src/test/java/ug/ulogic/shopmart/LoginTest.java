/*
 * Drives Login and Signup, opened from MainActivity's drawer, against the Backend's user records.
 * Each test checks the User row with id 1 that a login stores, the drawer header that shows it,
 * and the toasts and field errors of failed attempts. FirebaseAuth is signed out after each test,
 * so a Google sign-in does not carry over to the next.
 */
package ug.ulogic.shopmart;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ug.ulogic.shopmart.db.User;
import ug.ulogic.shopmart.shopping.CheckoutActivity;
import ug.ulogic.shopmart.user.Login;
import ug.ulogic.shopmart.user.Signup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    static Login open(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_login));
        // Login is built from the intent that the drawer item fired, so it is the screen the app
        // asked for.
        return Robolectric.buildActivity(Login.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types into the form and clicks Login; the progress bar hides when the answer has come. */
    static Login login(Login l, String email, String pass) {
        ((EditText) l.findViewById(R.id.input_email)).setText(email);
        ((EditText) l.findViewById(R.id.input_password)).setText(pass);
        l.findViewById(R.id.btn_login).performClick();
        // When validation stops the request the bar is already hidden, so the wait returns at
        // once; the empty-field test relies on that.
        waitFor(() -> l.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        return l;
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        // Returns null when the field has no error mark, so a cleared mark can be asserted.
        return e == null ? null : e.toString();
    }

    static String header(MainActivity main) {
        // Header view 0 is the drawer header, whose texts show the signed-in name and email.
        return texts(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0));
    }

    static String user() {
        User u = User.findById(User.class, 1);
        // The fields are joined with |, and a null would print as null, so empty parts mean empty
        // strings were stored.
        return u.userName + "|" + u.userEmail + "|" + u.phoneNumber + "|" + u.address;
    }

    @Test
    public void wrongPasswordIsInvalidRightOneStoresUserInDrawer() {
        MainActivity main = startMain();
        Login l = login(open(main), "jane@shop.example", "wrong");
        // A wrong password leaves Login open with the invalid message, and the same screen then
        // retries.
        assertTrue(screen(l).contains("Login Invalid"));
        assertFalse(l.isFinishing());
        login(l, "jane@shop.example", "secret123");
        assertTrue(l.isFinishing());
        assertEquals("Jane Doe|jane@shop.example|+256700000001|Plot 12, Kampala Road, Kampala", user());
        // Only the end of the path is checked, so the host part of the image URL is not fixed
        // here.
        assertTrue(User.findById(User.class, 1).userImage.endsWith("/upload/users/u1.jpg"));
        assertTrue(header(main).contains("Jane Doe\njane@shop.example"));
    }

    @Test
    public void aServerErrorSaysLoginFailed() {
        backend.fail("login.php");
        Login l = login(open(startMain()), "jane@shop.example", "secret123");
        assertTrue(screen(l).contains("Login Failed"));
        assertFalse(l.isFinishing());
    }

    @Test
    public void signedInUserIsKeptAndFillsCheckout() {
        MainActivity main = startMain();
        login(open(main), "jane@shop.example", "secret123");
        // With a user already stored, opening Login again finishes at once.
        assertTrue(open(main).isFinishing());
        assertEquals("Already Signed In", ShadowToast.getTextOfLatestToast());
        Activity c = Robolectric.buildActivity(CheckoutActivity.class,
                new Intent().putExtra("buyNow", false)).setup().get();
        assertEquals("Jane Doe", ((EditText) c.findViewById(R.id.edtName)).getText().toString());
        assertEquals("jane@shop.example", ((EditText) c.findViewById(R.id.edtEmail)).getText().toString());
        assertEquals("+256700000001", ((EditText) c.findViewById(R.id.edtPhone)).getText().toString());
        assertEquals("Plot 12, Kampala Road, Kampala", ((EditText) c.findViewById(R.id.edtAlamat)).getText().toString());
    }

    @Test
    public void formMarksShortOrEmptyFieldsAndSendsNothing() {
        Login l = login(open(startMain()), "", "");
        assertEquals("empty", error(l, R.id.input_email));
        assertEquals("empty", error(l, R.id.input_password));
        // Two characters fail the email rule while the password passes, and no request goes out.
        login(l, "ja", "secret123");
        assertEquals("empty", error(l, R.id.input_email));
        assertNull(error(l, R.id.input_password));
        assertFalse(screen(l).contains("Login Invalid"));
        // Three characters pass the local check, so the reply is the server's Login Invalid.
        login(l, "j@x", "secret123");
        assertNull(error(l, R.id.input_email));
        assertTrue(screen(l).contains("Login Invalid"));
    }

    @Test
    public void loginMatchesEmailInAnyCaseButPasswordExactly() {
        Login l = login(open(startMain()), "jane@shop.example", "SECRET123");
        assertTrue(screen(l).contains("Login Invalid"));
        assertFalse(l.isFinishing());
        // The email matches in any case, and the stored email is the server's record, not the
        // typed text.
        login(l, "JANE@Shop.Example", "secret123");
        assertTrue(l.isFinishing());
        assertEquals("jane@shop.example", User.findById(User.class, 1).userEmail);
    }

    @Test
    public void googleSignInStoresTheAccountsUser() {
        MainActivity main = startMain();
        Login l = open(main);
        l.findViewById(R.id.sign_in_button).performClick();
        // The click only fires the sign-in intent, so results are fed back by hand.
        Intent signIn = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.getAction());
        l.onActivityResult(0, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Sign in Failed", ShadowToast.getTextOfLatestToast());
        // receiveResult delivers the OK result, with its account, to the activity that asked for
        // it.
        shadowOf(l).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount("g1", "ann@gmail.example", "Ann Smith", "http://store.example/a.png")));
        waitFor(l::isFinishing);
        // An account sign-in carries no phone or address, so both are stored as empty strings.
        assertEquals("Ann Smith|ann@gmail.example||", user());
        assertEquals("http://store.example/a.png", User.findById(User.class, 1).userImage);
        assertTrue(User.findById(User.class, 1).isSignedIn());
        assertTrue(header(main).contains("Ann Smith\nann@gmail.example"));
    }

    @Test
    public void signUpThenLogsInWithTheNewAccount() {
        MainActivity main = startMain();
        Login l = open(main);
        // The sign-up link opens Signup, which is built from that intent just as open builds
        // Login.
        l.findViewById(R.id.link_signup).performClick();
        Signup s = Robolectric.buildActivity(Signup.class, shadowOf(l).getNextStartedActivity()).setup().get();
        int[] ids = {R.id.input_fname, R.id.input_lname, R.id.input_email, R.id.input_address, R.id.input_phone, R.id.input_password};
        String[] values = {"Bob", "Lee", "bob@shop.example", "Gulu", "+256700000009", "pw"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) s.findViewById(ids[i])).setText(values[i]);
        }
        s.findViewById(R.id.btn_signup).performClick();
        // Signup finishes only on the OK reply, which is also the latest toast.
        waitFor(s::isFinishing);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        // The same Login then signs in with the new account, whose stored name is the first and
        // last name joined by a space.
        login(l, "bob@shop.example", "pw");
        assertTrue(l.isFinishing());
        assertEquals("Bob Lee|bob@shop.example|+256700000009|Gulu", user());
        assertTrue(header(main).contains("Bob Lee"));
    }

    @Test
    public void signUpRefusesAUsedEmailAndMarksEmptyFields() {
        Signup s = Robolectric.buildActivity(Signup.class).setup().get();
        // A tap with everything empty marks the three required fields and sends nothing.
        s.findViewById(R.id.btn_signup).performClick();
        assertEquals("empty", error(s, R.id.input_fname));
        assertEquals("empty", error(s, R.id.input_email));
        assertEquals("empty", error(s, R.id.input_password));
        ((EditText) s.findViewById(R.id.input_fname)).setText("Jo");
        ((EditText) s.findViewById(R.id.input_email)).setText("JANE@shop.example");
        ((EditText) s.findViewById(R.id.input_password)).setText("x");
        s.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email already used", ShadowToast.getTextOfLatestToast());
        // A refusal leaves Signup open with its fields still filled.
        assertFalse(s.isFinishing());
    }
}
