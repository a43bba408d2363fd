/*
 * Robolectric tests that drive HomeActivity, and the screens it opens, against the backend object
 * from RojmailTestBase. Each test signs in with loginAmit or login, then works through drawer
 * items, dialogs and clicks. It checks which Intent was started or which fragment sits in
 * main_container, and inspects the backend's requests and records. Failures and slow replies are
 * set up with backend.fail and backend.slow before the screen that calls that endpoint loads.
 * waitFor is used wherever a value arrives asynchronously, so the assertions after it see the
 * settled screen.
 */
package com.cydanex.rojmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.AddPurchaseOrderActivity;
import com.cydanex.rojmail.activity.ConnectWithUsActivity;
import com.cydanex.rojmail.activity.CustomerListActivity;
import com.cydanex.rojmail.activity.EditprofileActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.ListTeamMemberActivity;
import com.cydanex.rojmail.activity.LoginActivity;
import com.cydanex.rojmail.activity.NotificationActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.cydanex.rojmail.fragment.CustomerSuppliersearchFragment;
import com.cydanex.rojmail.fragment.DashboardFragment;
import com.cydanex.rojmail.fragment.PrivacyPolicyFragment;
import com.cydanex.rojmail.fragment.TermsandConditionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home and drawer, log out, dashboard, edit profile, terms and privacy.
 */
public class HomeJobsTest extends RojmailTestBase {

    /**
     * Returns the fragment currently in main_container, the slot the drawer's fragment items swap.
     * It is null before any fragment has been added.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void homeShowsTheUserPostsTheTokenAndOpensEachDrawerItem() {
        // The nav header shows the first and last name joined by one space.
        HomeActivity home = loginAmit();
        assertEquals("Amit Sharma", ((TextView) ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        // The token post is asynchronous, so the test waits for exactly one saveFirebaseToken
        // request and then checks that it carries user_id 1.
        waitFor(() -> backend.requests("saveFirebaseToken").size() == 1);
        assertEquals("1", backend.requests("saveFirebaseToken").get(0).get("user_id"));
        // The dashboard is the first fragment shown after login.
        waitFor(() -> shown(home) instanceof DashboardFragment);

        // Drawer items that start activities are checked through the next started Intent's
        // component. Items that swap fragments are checked through shown.
        drawer(home, R.id.AddPurchaseOrder);
        assertEquals(AddPurchaseOrderActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        drawer(home, R.id.Connect_with_us);
        assertEquals(ConnectWithUsActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        drawer(home, R.id.TeamMember);
        assertEquals(ListTeamMemberActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        drawer(home, R.id.TermAndConditions);
        assertTrue(shown(home) instanceof TermsandConditionFragment);
        drawer(home, R.id.PrivacyPolicy);
        assertTrue(shown(home) instanceof PrivacyPolicyFragment);
        drawer(home, R.id.customer_supplier_search);
        assertTrue(shown(home) instanceof CustomerSuppliersearchFragment);
        drawer(home, R.id.dashboard);
        assertTrue(shown(home) instanceof DashboardFragment);

        // The toolbar's notification link starts NotificationActivity rather than swapping a
        // fragment.
        click(home, R.id.notification_link);
        assertEquals(NotificationActivity.class.getName(), nextIntent(home).getComponent().getClassName());

        // The drawer opens without animation. Back must then close the drawer instead of finishing
        // Home, which is why the test asserts isFinishing is false.
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // Closing the drawer is animated, so the poll keeps stepping it until the drawer reports
        // closed.
        waitFor(() -> {
            drawerLayout.computeScroll(); // as each frame drawn does
            return !drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutAsksFirstAndClearsTheSessionOnlyOnSure() {
        HomeActivity home = loginAmit();
        drawer(home, R.id.Logout);
        // The latest dialog is the logout confirmation. Its negative button must dismiss it and
        // leave KEY_USER_ID at "1".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("1", Preferences.get(context, Preferences.KEY_USER_ID));

        // The second attempt confirms. The test then waits, because clearing the session and
        // opening Login happen after the click.
        drawer(home, R.id.Logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Preferences.get(context, Preferences.KEY_USER_ID) == null);
        Intent login = nextIntent(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login starts a fresh task, so Back from it can't return to the cleared session.
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with freshTask checks that both flags are set and ignores any other flags on the
        // Intent.
        assertEquals(freshTask, login.getFlags() & freshTask);
    }

    @Test
    public void dashboardShowsTheServersCountsAndOpensItsTiles() {
        HomeActivity home = loginAmit();
        assertEquals("Amit Sharma", text(home, R.id.tv_name));
        // The counts arrive asynchronously. The assertions below do not wait, so they rely on the
        // pieces and customer counts being set by the time the order count reads 3.
        waitFor(() -> text(home, R.id.tv_order_count).equals("3"));
        assertEquals("3", text(home, R.id.tv_pcs_count));
        assertEquals("2", text(home, R.id.tv_customer));
        // The toolbar and the fragment each have their own tvNotificationCount view. The
        // inequality proves the test reads two distinct badges, and both must be visible and show
        // 2.
        TextView toolbarBadge = home.findViewById(R.id.tvNotificationCount);
        TextView badge = shown(home).getView().findViewById(R.id.tvNotificationCount);
        assertTrue(toolbarBadge != badge);
        for (TextView shown : new TextView[]{toolbarBadge, badge}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals("2", shown.getText().toString());
        }
        // Nothing stored yet: the count changed, so it shows red; the next load shows it normal.
        assertEquals(context.getResources().getColor(R.color.red), ((TextView) home.findViewById(R.id.tv_customer)).getCurrentTextColor());
        // Emptying the backend's notification records makes the next dashboard load report no
        // notifications.
        com.google.gson.JsonArray notifications = backend.records("notifications");
        while (notifications.size() > 0) {
            notifications.remove(0);
        }
        // Picking dashboard again replaces the fragment, so its view is fetched anew and polled
        // until tv_name is filled.
        drawer(home, R.id.dashboard);
        View reloaded = shown(home).getView();
        waitFor(() -> text(reloaded, R.id.tv_name).length() > 0);
        assertEquals(context.getResources().getColor(R.color.colorbtnDark), ((TextView) reloaded.findViewById(R.id.tv_customer)).getCurrentTextColor());
        // With no notifications, both badges become GONE, including the toolbar badge captured
        // before the reload.
        assertEquals(View.GONE, reloaded.findViewById(R.id.tvNotificationCount).getVisibility());
        assertEquals(View.GONE, toolbarBadge.getVisibility());

        View dashboard = shown(home).getView();
        dashboard.findViewById(R.id.llAdd).performClick();
        assertEquals(AddPurchaseOrderActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        dashboard.findViewById(R.id.llList).performClick();
        assertEquals(PurchaseOrderListActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        dashboard.findViewById(R.id.ll_customer_click).performClick();
        Intent customers = nextIntent(home);
        assertEquals(CustomerListActivity.class.getName(), customers.getComponent().getClassName());
        // The customer tile passes the logged-in user's id, "1", as the purchaser_id extra.
        assertEquals("1", customers.getStringExtra("purchaser_id"));
        dashboard.findViewById(R.id.llPcount).performClick();
        assertEquals(ListTeamMemberActivity.class.getName(), nextIntent(home).getComponent().getClassName());
    }

    @Test
    public void dashboardLogsOutABlockedUser() {
        // This account's login is expected to end straight back at LoginActivity with KEY_USER_ID
        // cleared.
        HomeActivity home = login("9300011122", "ravi@123");
        assertEquals(LoginActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        assertNull(Preferences.get(context, Preferences.KEY_USER_ID));
    }

    @Test
    public void editProfileLoadsChecksAndSavesNamesAndPhoto() throws Exception {
        HomeActivity home = loginAmit();
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.edit_profile).performClick();
        // The header's edit_profile button opens EditprofileActivity, whose fields are filled from
        // the profile reply.
        EditprofileActivity edit = next(home, EditprofileActivity.class);
        waitFor(() -> text(edit, R.id.ed_first_name).equals("Amit"));
        assertEquals("Sharma", text(edit, R.id.ed_last_name));
        assertEquals("9876543210", text(edit, R.id.tv_mobileNo_eP));
        assertEquals("Shree Ganesh Textiles Pvt Ltd", text(edit, R.id.tv_companyName));

        // Camera and storage permissions are granted before the click, so the photo flow runs
        // without a permission prompt.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.floating_edit);
        // A 60 by 40 photo is cropped. The stored KEY_USER_IMAGE URL must serve bytes identical to
        // the cropped file.
        java.io.File cropped = cropInto(edit, photo(60, 40));
        waitFor(() -> Preferences.get(context, Preferences.KEY_USER_IMAGE).startsWith("http://localhost/uploads/profilePic/"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(cropped.toPath()),
                new java.net.URL(Preferences.get(context, Preferences.KEY_USER_IMAGE)).openStream().readAllBytes());
        waitFor(() -> ((ImageView) edit.findViewById(R.id.profile_image)).getDrawable() != null);

        // An empty first name must set an error on the field and send no updateProfile request.
        type(edit, R.id.ed_first_name, "");
        click(edit, R.id.btnSave);
        assertNotNull(((EditText) edit.findViewById(R.id.ed_first_name)).getError());
        assertTrue(backend.requests("updateProfile").isEmpty());

        // A valid name saves and reopens Home. Both the header and the backend's first users
        // record must show Amitabh.
        type(edit, R.id.ed_first_name, "Amitabh");
        click(edit, R.id.btnSave);
        HomeActivity updated = next(edit, HomeActivity.class);
        assertEquals("Amitabh Sharma", ((TextView) ((com.google.android.material.navigation.NavigationView) updated.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("Amitabh", backend.records("users").get(0).getAsJsonObject().get("firstname").getAsString());
        ImageView header = ((com.google.android.material.navigation.NavigationView) updated.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.profile_image);
        // The header picture is expected to load at an intrinsic width of 40.
        waitFor(() -> header.getDrawable() != null && header.getDrawable().getIntrinsicWidth() == 40);
    }

    @Test
    public void homeScreensShowTheErrorWhenTheServerFails() {
        // With the dashboard count failing, a toast appears and tv_name stays empty. lastToast is
        // read here but not asserted.
        backend.fail("getDashboardCount");
        HomeActivity home = login("9876543210", "amit@123");
        lastToast();
        assertEquals("", text(home, R.id.tv_name));

        // Terms and Privacy both use getDefaultCompany, so one failure covers both screens.
        backend.fail("getDefaultCompany");
        drawer(home, R.id.TermAndConditions);
        assertEquals("Error occured server message", lastToast());
        // Clearing earlier toasts means the next lastToast reflects only the privacy screen.
        ShadowToast.reset();
        drawer(home, R.id.PrivacyPolicy);
        assertEquals("Error occured server message", lastToast());

        backend.fail("getUserProfile");
        ShadowToast.reset();
        // open starts the activity directly instead of going through the header.
        EditprofileActivity edit = open(EditprofileActivity.class);
        assertEquals("Error occured server message", lastToast());
        backend.fail("updateProfile");
        ShadowToast.reset();
        type(edit, R.id.ed_first_name, "Amit");
        type(edit, R.id.ed_last_name, "Sharma");
        click(edit, R.id.btnSave);
        assertEquals("Error occured server message", lastToast());
        // A failed save must leave the edit screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void leavingTheDashboardBeforeItsCountsArrive() {
        // Only getDashboardCount is slowed, so the switch to Terms happens while that reply is
        // still outstanding.
        backend.slow(request -> "getDashboardCount".equals(request.get("endpoint")));
        HomeActivity home = login("9876543210", "amit@123");
        drawer(home, R.id.TermAndConditions);
        lastToast();
        // The test passes only if the Terms fragment replaces the dashboard while the count reply
        // is still pending.
        assertTrue(shown(home) instanceof TermsandConditionFragment);
    }

    @Test
    public void termsAndPrivacyShowTheDefaultCompany() {
        HomeActivity home = loginAmit();
        // Terms and Privacy each show the company name from the default company reply, which is
        // why each waits for that text.
        drawer(home, R.id.TermAndConditions);
        waitFor(() -> text(home, R.id.tv_companyName_termCondition).equals("Shree Ganesh Textiles Pvt Ltd"));
        drawer(home, R.id.PrivacyPolicy);
        waitFor(() -> text(home, R.id.tv_companyName_privacyPolicy).equals("Shree Ganesh Textiles Pvt Ltd"));
    }
}
