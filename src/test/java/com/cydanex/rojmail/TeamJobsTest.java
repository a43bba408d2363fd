/*
 * Drives the team list, a purchaser's customers, the customer/supplier search and the preset pages
 * as a user would, against the seeded backend, after logging in as Amit. Rows are read through
 * row, which waits for the adapter and lays the list out. The search tests use retype and
 * typeWhileOlderRepliesLag to check that replies for older text never replace results for newer
 * text. The error test uses backend.fail and backend.slow to make chosen endpoints fail or answer
 * late. It expects the error toast even when the reply lands after the user has left the screen.
 */
package com.cydanex.rojmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.Utils.Utils;
import com.cydanex.rojmail.activity.CustomerListActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.ListTeamMemberActivity;
import com.cydanex.rojmail.adapter.PagerAdapter;
import com.cydanex.rojmail.fragment.CustomerFragment;
import com.cydanex.rojmail.fragment.SupplierFragment;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.ramotion.foldingcell.FoldingCell;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Team, customers of a purchaser, customer/supplier search, preset pages.
 */
public class TeamJobsTest extends RojmailTestBase {

    @Test
    public void teamListsMembersSearchesPicksAndOpensTheirCustomers() throws Exception {
        loginAmit();
        // Uploads a 24-pixel picture as a profile photo straight through the API before the list
        // opens, so row 1's photo can be recognised below by its width.
        Map<String, RequestBody> ids = new HashMap<>();
        ids.put("agency_id", Utils.getRequestBodyParameter("1"));
        ids.put("user_id", Utils.getRequestBodyParameter("2"));
        ApiClient.getClient().create(ApiInterface.class).CallUpdateProfilePic(ids, picturePart("user_image", 24)).execute();

        ListTeamMemberActivity team = open(ListTeamMemberActivity.class);
        RecyclerView members = team.findViewById(R.id.rv_TeamMemberList);
        View neha = row(members, 1);
        // row has already waited for at least two items, so the count is checked only after the
        // list has loaded.
        assertEquals(3, count(members));
        assertEquals("Neha Verma", text(neha, R.id.tv_name_listOfTeamMember));
        assertEquals("Indore", text(neha, R.id.tv_branch_listOfTeamMember));
        assertEquals("9826012345", text(neha, R.id.tv_mobile_listOfTeamMember));
        assertEquals("1", text(neha, R.id.tv_customer_count));
        // The photo loads asynchronously and rows may be rebound, so the row is fetched again on
        // every poll.
        waitFor(() -> ((ImageView) row(members, 1).findViewById(R.id.iv_photo_listOfteamMember)).getDrawable() != null
                && ((ImageView) row(members, 1).findViewById(R.id.iv_photo_listOfteamMember)).getDrawable().getIntrinsicWidth() == 24);
        row(members, 0).performClick();
        // In the plain list, tapping a member leaves the screen open, unlike the picker mode
        // opened further down.
        assertFalse(team.isFinishing());

        // Row 2 has no customers and only shows a toast; row 0's count opens CustomerListActivity
        // for purchaser "1".
        row(members, 2).findViewById(R.id.ll_customer_count).performClick();
        assertEquals("No customer attached yet", ShadowToast.getTextOfLatestToast());
        row(members, 0).findViewById(R.id.ll_customer_count).performClick();
        Intent customers = nextIntent(team);
        assertEquals(CustomerListActivity.class.getName(), customers.getComponent().getClassName());
        assertEquals("1", customers.getStringExtra("purchaser_id"));

        TextView search = team.findViewById(R.id.et_searchOf_teamMember);
        search.setText("neha");
        // The search runs on the IME search action, and the wait lasts until the reply narrows the
        // list to one member.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(members) == 1);

        // With isFinish set, the list acts as a picker: a tap stores the member's name and id in
        // Preferences and finishes the screen.
        ListTeamMemberActivity picker = open(ListTeamMemberActivity.class, new Intent(context, ListTeamMemberActivity.class).putExtra("isFinish", true));
        row((RecyclerView) picker.findViewById(R.id.rv_TeamMemberList), 1).performClick();
        assertEquals("Neha Verma", Preferences.get(context, Preferences.KEY_PURCHASER_NAME));
        assertEquals("12", Preferences.get(context, Preferences.KEY_PURCHASER_NAME_ID));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void customersOfAPurchaserShowFlagsSearchAndCallOnlyWithPermission() {
        loginAmit();
        CustomerListActivity customers = open(CustomerListActivity.class, new Intent(context, CustomerListActivity.class).putExtra("purchaser_id", "1"));
        RecyclerView list = customers.findViewById(R.id.rv_search);
        View kamal = row(list, 0);
        View kavya = row(list, 1);
        assertEquals(2, count(list));
        assertEquals("Kamal Saree Centre", text(kamal, R.id.tv_supName));
        // Kamal carries no flags, while Kavya shows the dots, the lock and the redlight
        // background; tapping her dots explains the flag in a toast.
        assertEquals(View.GONE, kamal.findViewById(R.id.imgDots).getVisibility());
        assertEquals(View.GONE, kamal.findViewById(R.id.tv_lock).getVisibility());
        assertEquals(View.VISIBLE, kavya.findViewById(R.id.imgDots).getVisibility());
        assertEquals(View.VISIBLE, kavya.findViewById(R.id.tv_lock).getVisibility());
        assertEquals(context.getResources().getColor(R.color.redlight), ((ColorDrawable) kavya.findViewById(R.id.llMaster).getBackground()).getColor());
        kavya.findViewById(R.id.imgDots).performClick();
        assertEquals("Customer not billing from last 3 month", ShadowToast.getTextOfLatestToast());

        // The condition itself pops each started intent, so the empty body drains the permission
        // request made on opening and lets the null check below mean that the tap started nothing.
        while (shadowOf(customers).getNextStartedActivity() != null) {
            // the permission request made on opening
        }
        kamal.findViewById(R.id.tv_phone).performClick();
        assertNull(shadowOf(customers).getNextStartedActivity());
        // Once CALL_PHONE is granted, the same tap starts an ACTION_CALL to the customer's number.
        shadowOf(customers.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        kamal.findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(customers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9425044444", call.getDataString());

        // "kavz" is typed first, so that retype has to show every following request carrying
        // "kav". The lagging "kavz" replies then arrive last, yet the list must still hold the
        // single "kav" match.
        type(customers, R.id.et_searchbar, "kavz");
        retype(customers, R.id.et_searchbar, "kav", "getPartyListByPurchaser_id");
        typeWhileOlderRepliesLag(customers, R.id.et_searchbar, "kavz", "kav");
        assertEquals(1, count(list));
        assertEquals("Kavya Fashions", text(row(list, 0), R.id.tv_supName));
    }

    @Test
    public void customerSupplierSearchFindsAllPartiesHighlightsAndSharesOne() {
        HomeActivity home = loginAmit();
        drawer(home, R.id.customer_supplier_search);
        // Two letters send no request, while "silkz" does.
        type(home, R.id.et_searchOf_customer_supplier, "si");
        assertTrue(backend.requests("getCustomerSupplierList").isEmpty());
        type(home, R.id.et_searchOf_customer_supplier, "silkz");
        retype(home, R.id.et_searchOf_customer_supplier, "silk", "getCustomerSupplierList");
        typeWhileOlderRepliesLag(home, R.id.et_searchOf_customer_supplier, "silkz", "silk");
        RecyclerView list = home.findViewById(R.id.rv_CustomerSupplierSearch);
        View second = row(list, 1);
        assertEquals(2, count(list));
        assertEquals("Kiran Silk Traders", text(second, R.id.tv_supName));
        assertEquals("Surat Mills", text(second, R.id.tv_groupName));
        assertEquals("Surat", text(second, R.id.tv_addressing));
        assertEquals("24AABCK2222B1Z3", text(second, R.id.tv_gstNumber));

        row(list, 0).performClick();
        // Consumes whatever the first tap started, so the next intent read is the one from row 1.
        nextIntent(home);
        row(list, 1).performClick();
        // Only the last tapped row keeps the colorLight highlight; the previously tapped row goes
        // back to white.
        int light = context.getResources().getColor(R.color.colorLight);
        assertEquals(light, ((ColorDrawable) row(list, 1).getBackground()).getColor());
        assertEquals(context.getResources().getColor(R.color.colorWhite), ((ColorDrawable) row(list, 0).getBackground()).getColor());
        Intent chooser = nextIntent(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, whose text carries the party's details.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Party Name : Kiran Silk Traders"));
    }

    @Test
    public void teamAndPartySearchShowTheErrorWhenTheServerFails() {
        HomeActivity home = loginAmit();
        String error = context.getString(R.string.error_occured_server_message);
        backend.fail("getTeamMemberList");
        // Opening the team list while getTeamMemberList fails must end in the server-error toast.
        open(ListTeamMemberActivity.class);
        assertEquals(error, lastToast());

        backend.fail("getCustomerSupplierList");
        drawer(home, R.id.customer_supplier_search);
        // Clears the earlier toast so that lastToast can only return one raised by this search.
        ShadowToast.reset();
        type(home, R.id.et_searchOf_customer_supplier, "silk");
        assertEquals(error, lastToast());
        // The search fails after the user has left the screen.
        backend.slow(request -> "kiran".equals(request.get("search_key")));
        ShadowToast.reset();
        type(home, R.id.et_searchOf_customer_supplier, "kiran");
        drawer(home, R.id.dashboard);
        assertEquals(error, lastToast());
    }

    @Test
    public void presetPagesShowThreeRowsThatFoldOpen() {
        HomeActivity home = loginAmit();
        // Builds the two-page adapter directly, with page 0 expected to be SupplierFragment and
        // page 1 CustomerFragment.
        PagerAdapter pages = new PagerAdapter(home.getSupportFragmentManager(), 2, home);
        String[][] expected = {{"Alpha Traders", "City: Bhopal"}, {"Northwind Fabrics", "City: Bhopal"}};
        Class<?>[] kinds = {SupplierFragment.class, CustomerFragment.class};
        for (int page = 0; page < 2; page++) {
            Fragment fragment = pages.getItem(page);
            assertEquals(kinds[page], fragment.getClass());
            // commitNow attaches the fragment synchronously, so its view and list exist on the
            // next line.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
            RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView);
            View first = row(rows, 0);
            assertEquals(3, count(rows));
            assertEquals(expected[page][0], text(first, R.id.sname));
            assertEquals(expected[page][1], text(first, R.id.city));
            assertTrue(((ImageView) first.findViewById(R.id.image_user)).getDrawable() != null);
            first.performClick();
            // Unfolding is animated, so the wait continues until the cell reports itself unfolded.
            waitFor(((FoldingCell) first.findViewById(R.id.folding_cell))::isUnfolded);
        }
    }
}
