/*
 * Drives the sign-in screens end to end under Robolectric against the test backend held by the
 * shared test base. It covers how the splash screen picks its next screen from stored preferences,
 * the login form's field checks, the request it sends and the values it stores, the offline and
 * server-failure paths, forgot password, and the contact link. Each test opens a screen, acts
 * through the base class's click and type helpers, then checks recorded requests, stored
 * preferences, toasts or the next started intent. Preferences persist between steps inside a test,
 * so the order of saves changes what later steps see.
 */
package com.cydanex.rojmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;

import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.ConnectWithUsActivity;
import com.cydanex.rojmail.activity.ForgetPasswordActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.LoginActivity;
import com.cydanex.rojmail.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Splash, log in, forgot password, connect with us.
 */
public class LoginJobsTest extends RojmailTestBase {

    /**
     * Returns the class name of the activity the splash launches, so one test can call it several
     * times after changing stored preferences, each call starting from a new splash screen.
     */
    private String splashTarget() {
        SplashScreenActivity splash = open(SplashScreenActivity.class);
        String target = nextIntent(splash).getComponent().getClassName();
        // The splash thread finishes the screen just after starting the next one.
        waitFor(splash::isFinishing);
        return target;
    }

    @Test
    public void splashOpensLoginUntilLoggedInThenHome() {
        // Nothing is stored yet, so the splash picks the login screen.
        assertEquals(LoginActivity.class.getName(), splashTarget());
        // Only an agency id stored: the fallback path counts it as logged in.
        Preferences.save(context, Preferences.KEY_AGENCY_ID, "1");
        assertEquals(HomeActivity.class.getName(), splashTarget());
        // Clearing the agency id to an empty string and storing the login flag "1" still leads
        // home, so either stored marker on its own is enough for the splash.
        Preferences.save(context, Preferences.KEY_AGENCY_ID, "");
        Preferences.save(context, Preferences.KEY_IS_LOGIN, "1");
        assertEquals(HomeActivity.class.getName(), splashTarget());
    }

    @Test
    public void loginChecksFieldsThenStoresTheUserAndOpensHome() {
        LoginActivity login = open(LoginActivity.class);
        // With an empty form the mobile field is checked first and gets the error. The password
        // error appears only once a number is typed, and no login request goes out while either
        // field is missing.
        click(login, R.id.btnSign_in);
        assertEquals("Enter mobile number", ((EditText) login.findViewById(R.id.user_id)).getError().toString());
        type(login, R.id.user_id, "9876543210");
        click(login, R.id.btnSign_in);
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.login_password)).getError().toString());
        assertTrue(backend.requests("login").isEmpty());

        type(login, R.id.login_password, "wrong");
        click(login, R.id.btnSign_in);
        // A wrong password does reach the backend. Its reply arrives asynchronously, hence the
        // wait, and shows as a toast while the login screen stays open.
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "amit@123");
        click(login, R.id.btnSign_in);
        // The right password opens home and finishes login.
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        // The reply's user fields are stored in preferences.
        assertEquals("1", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        assertEquals("1", Preferences.get(context, Preferences.KEY_USER_ID));
        assertEquals("Amit", Preferences.get(context, Preferences.KEY_FIRST_NAME));
        assertEquals("Sharma", Preferences.get(context, Preferences.KEY_LAST_NAME));
        assertEquals("Bhopal", Preferences.get(context, Preferences.KEY_BRANCH_NAME));
        // The typed mobile number is stored as the user name.
        assertEquals("9876543210", Preferences.get(context, Preferences.KEY_USER_NAME));
        // A missing picture is stored as an empty string, not null.
        assertEquals("", Preferences.get(context, Preferences.KEY_USER_IMAGE));
        assertEquals("1", Preferences.get(context, Preferences.KEY_IS_LOGIN));
    }

    @Test
    public void loginOfflineSendsNothingAndStaysOnLogin() {
        // Clearing the active network makes the app see no connection.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_id, "9876543210");
        type(login, R.id.login_password, "amit@123");
        click(login, R.id.btnSign_in);
        assertEquals("Please check internet connection data save inn local database", ShadowToast.getTextOfLatestToast());
        // Offline, the toast appears and the next started intent is the login screen itself rather
        // than home.
        assertEquals(LoginActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        // The backend records no login request.
        assertTrue(backend.requests("login").isEmpty());
    }

    @Test
    public void loginSendsTheDeviceTokenOnlyOnceOneIsStored() {
        // A fresh run has no stored device token.
        assertNull(Preferences.get(context, Preferences.KEY_TOKEN));
        loginAmit();
        // Without a stored token the first request leaves out the device_token field entirely.
        assertFalse(backend.requests("login").get(0).containsKey("device_token"));
        Preferences.save(context, Preferences.KEY_TOKEN, "token-1");
        loginAmit();
        // Once a token is saved, the second request carries it.
        assertEquals("token-1", backend.requests("login").get(1).get("device_token"));
    }

    @Test
    public void forgotPasswordKnowsOnlyRegisteredNumbers() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forgot = next(login, ForgetPasswordActivity.class);
        // Spaces alone count as empty, so the field shows the enter-number error.
        type(forgot, R.id.et_forgotpass, "  ");
        click(forgot, R.id.btn_submit_forgot);
        assertEquals(context.getString(R.string.please_enter_mob_no), ((EditText) forgot.findViewById(R.id.et_forgotpass)).getError().toString());

        type(forgot, R.id.et_forgotpass, "9000000000");
        click(forgot, R.id.btn_submit_forgot);
        // An unregistered number gets a toast and the screen stays open.
        waitFor(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        type(forgot, R.id.et_forgotpass, "9826012345");
        click(forgot, R.id.btn_submit_forgot);
        // A registered number returns to login, and the toast names that number.
        next(forgot, LoginActivity.class);
        assertEquals("Your password has been sent to 9826012345", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAndForgotPasswordShowTheErrorWhenTheServerFails() {
        String error = context.getString(R.string.error_occured_server_message);
        // backend.fail makes the named call fail; the screen then shows the shared server error
        // string as a toast and stays open.
        backend.fail("login");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_id, "9876543210");
        type(login, R.id.login_password, "amit@123");
        click(login, R.id.btnSign_in);
        assertEquals(error, lastToast());
        assertFalse(login.isFinishing());

        backend.fail("forgotPassword");
        // Resetting toasts stops lastToast from returning the login failure's toast when the
        // forgot-password check runs.
        ShadowToast.reset();
        ForgetPasswordActivity forgot = open(ForgetPasswordActivity.class);
        type(forgot, R.id.et_forgotpass, "9826012345");
        click(forgot, R.id.btn_submit_forgot);
        assertEquals(error, lastToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void connectWithUsOpensFromLogin() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_ConnectWithUs);
        // The contact link opens the connect screen, and its title is checked.
        assertEquals("Connect with us", next(login, ConnectWithUsActivity.class).getTitle().toString());
    }
}
