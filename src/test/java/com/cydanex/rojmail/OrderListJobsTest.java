/*
 * Covers the screens used once orders exist. These are the order list with its search, folding
 * rows, share button and edit round trip; the filter screen and its pickers, whose result reloads
 * the list; and group search. It also covers the edit screen's prefilled fields, checks, save and
 * read-only mode for a non-creator, the full-size image viewer, notifications, server failures,
 * and the redirect to login for stored user id 3. The helpers openList, orders and viewEdit chain
 * home to list to edit, waiting for each screen's backend data before acting. Edits change the
 * test backend's orders records in place, and later assertions read those records back.
 */
package com.cydanex.rojmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.Utils.Utils;
import com.cydanex.rojmail.activity.AddPurchaseOrderActivity;
import com.cydanex.rojmail.activity.EditOrderActivity;
import com.cydanex.rojmail.activity.FilterPurchaseActivity;
import com.cydanex.rojmail.activity.FullImageActivity;
import com.cydanex.rojmail.activity.GroupSearchActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.ListTeamMemberActivity;
import com.cydanex.rojmail.activity.LoginActivity;
import com.cydanex.rojmail.activity.NotificationActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.cydanex.rojmail.activity.SearchActivity;
import com.cydanex.rojmail.response.SavePurchaseOrderResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.google.gson.JsonObject;
import com.ramotion.foldingcell.FoldingCell;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Group picker, order list, filter, edit, full image, notifications.
 */
public class OrderListJobsTest extends RojmailTestBase {

    /**
     * Waits for home to show the user's name, which comes from the backend, before tapping the
     * list tile.
     */
    private PurchaseOrderListActivity openList(HomeActivity home) {
        waitFor(() -> text(home, R.id.tv_name).length() > 0);
        home.findViewById(R.id.llList).performClick();
        return next(home, PurchaseOrderListActivity.class);
    }

    private static RecyclerView orders(PurchaseOrderListActivity list) {
        return list.findViewById(R.id.rv_purchaseOrderList);
    }

    /**
     * Taps a row's view/edit button, then waits for the edit screen's company name to arrive from
     * the backend so later field checks see filled data.
     */
    private EditOrderActivity viewEdit(PurchaseOrderListActivity list, int position) {
        row(orders(list), position).findViewById(R.id.btnViewEdit_listOrder).performClick();
        EditOrderActivity edit = next(list, EditOrderActivity.class);
        waitFor(() -> text(edit, R.id.tv_companyName_addOrder).length() > 0);
        return edit;
    }

    @Test
    public void orderListShowsSearchesFoldsSharesAndUpdatesAnEditedRow() {
        PurchaseOrderListActivity list = openList(loginAmit());
        View first = row(orders(list), 0);
        // There are three seeded orders. Each value field carries a ": " prefix, and the date is
        // day-month-year without zero padding.
        assertEquals(3, count(orders(list)));
        assertEquals(": PO-1001", text(first, R.id.tv_orderNo));
        assertEquals("5-12-2026", text(first, R.id.tv_date));
        assertEquals(": Kamal Saree Centre", text(first, R.id.tv_custName));
        assertEquals(": Krishna Silk Mills", text(first, R.id.tv_suppName));
        assertEquals(": Bhopal", text(first, R.id.tv_cityName));
        assertEquals(": Bhopal Retail", text(first, R.id.tv_customerGroup_listOrder));
        assertEquals(": Surat Mills", text(first, R.id.tv_supplierGroup_listOrder));
        assertEquals(": 40", text(first, R.id.tv_remainingQuantity_listOrder));
        assertEquals(": V-5001", text(first, R.id.tv_voucherNo_listOrder));
        assertEquals(": Amit Sharma", text(first, R.id.tv_Purchaser));
        // The title backgrounds of an open and a finished order are read from each row's
        // GradientDrawable and compared with two fixed colours, so the colour follows the order's
        // status.
        int open = ((GradientDrawable) first.findViewById(R.id.cell_title_view).getBackground()).getColor().getDefaultColor();
        int finished = ((GradientDrawable) row(orders(list), 1).findViewById(R.id.cell_title_view).getBackground()).getColor().getDefaultColor();
        assertEquals(0xFFFFF3E0, open);
        assertEquals(0xFFE8F5E9, finished);

        type(list, R.id.et_searchOf_purchaseOrder, "kavyz");
        retype(list, R.id.et_searchOf_purchaseOrder, "kavya", "getPurchaseOrderList");
        typeWhileOlderRepliesLag(list, R.id.et_searchOf_purchaseOrder, "kavyz", "kavya");
        // The search leaves one matching order.
        assertEquals(1, count(orders(list)));
        first = row(orders(list), 0);
        assertEquals(": PO-1003", text(first, R.id.tv_orderNo));

        // Clicking the folding cell starts its unfold animation, so the test waits for it before
        // using the share button inside.
        FoldingCell cell = first.findViewById(R.id.folding_cell);
        cell.performClick();
        waitFor(cell::isUnfolded);

        // With activity checking on, Robolectric throws for intents no activity can handle. With
        // no messaging app installed, the first share tap therefore takes the not-installed toast
        // path.
        shadowOf(list.getApplication()).checkActivities(true);
        first.findViewById(R.id.imgShare).performClick();
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        // Registering an activity in the messaging package with an ACTION_SEND filter for
        // text/plain lets the second tap resolve. The share intent targets that package, and its
        // text opens with the order number wrapped in asterisks.
        shadowOf(list.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(list.getPackageManager()).addIntentFilterForActivity(whatsapp, send);
        first.findViewById(R.id.imgShare).performClick();
        Intent shared = nextIntent(list);
        assertEquals("com.whatsapp", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Order Number : *PO-1003*"));
        // Turning the check off again lets the edit screen start later in this test.
        shadowOf(list.getApplication()).checkActivities(false);

        // Changing the quantity and confirming finishes the edit screen with result code 101.
        EditOrderActivity edit = viewEdit(list, 0);
        type(edit, R.id.et_quantity_purchase_order, "150");
        click(edit, R.id.btnDone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        assertEquals(101, shadowOf(edit).getResultCode());
        // Once that result and its intent are handed to the list, the first row shows the new
        // quantity.
        shadowOf(list).receiveResult(edit.getIntent(), 101, shadowOf(edit).getResultIntent());
        assertEquals(": 150", text(row(orders(list), 0), R.id.tv_quant));

    }

    @Test
    public void filterPicksNamesGroupsPurchaserTypeAndDatesAndTheListReloads() {
        PurchaseOrderListActivity list = openList(loginAmit());
        row(orders(list), 2);
        // The filter menu item starts the filter screen. The test opens it with that same intent
        // so its result can be fed back to the list.
        shadowOf(list).clickMenuItem(R.id.menu_Filter);
        Intent filterIntent = nextIntent(list);
        FilterPurchaseActivity filter = open(FilterPurchaseActivity.class, filterIntent);

        pick(filter, R.id.et_supplier_name_FilterOrder, SearchActivity.class, R.id.et_searchbar, "krishna", R.id.rv_search);
        assertEquals("Krishna Silk Mills", text(filter, R.id.et_supplier_name_FilterOrder));
        pick(filter, R.id.et_customer_group_FilterOrder, GroupSearchActivity.class, R.id.et_groupBar, "bhopal", R.id.rv_group);
        assertEquals("Bhopal Retail", text(filter, R.id.et_customer_group_FilterOrder));
        // The purchaser picker has no search box, hence 0 and null; pick just taps a team member
        // row.
        pick(filter, R.id.et_purchaser_name_FilterOrder, ListTeamMemberActivity.class, 0, null, R.id.rv_TeamMemberList);
        assertEquals("Amit Sharma", text(filter, R.id.et_purchaser_name_FilterOrder));

        ((Spinner) filter.findViewById(R.id.sp_order_type_FilterOrder)).setSelection(1);
        ((Spinner) filter.findViewById(R.id.sp_pending_FilterOrder)).setSelection(1);
        click(filter, R.id.tv_date_range_from);
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 shows as 12 in the from field, formatted
        // day-month-year without padding.
        from.updateDate(2026, 11, 1);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1-12-2026", text(filter, R.id.tv_date_range_from));
        // The to field takes typed text directly.
        type(filter, R.id.tv_date_range_to, "31-12-2026");
        click(filter, R.id.btnSearch_FilterOrder);
        assertTrue(filter.isFinishing());

        // Delivering the filter's result to the list reloads it, and only one order matches.
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> count(orders(list)) == 1);
        assertEquals(": PO-1001", text(row(orders(list), 0), R.id.tv_orderNo));
        // The last list request sends ids under the name keys: supplier_name carries the supplier
        // id and purchaser_name the team member id. Index 1 of the filter's type and pending
        // spinners is sent as "Regular" and "Pending".
        Map<String, String> sent = backend.requests("getPurchaseOrderList").get(backend.requests("getPurchaseOrderList").size() - 1);
        assertEquals("101", sent.get("supplier_name"));
        assertEquals("3", sent.get("customer_group"));
        assertEquals("11", sent.get("purchaser_name"));
        assertEquals("Regular", sent.get("order_type"));
        assertEquals("Pending", sent.get("pending_order"));
    }

    @Test
    public void groupSearchNeeds3LettersForSupplierGroupsAndStoresThePick() {
        loginAmit();
        GroupSearchActivity suppliers = open(GroupSearchActivity.class, new Intent(context, GroupSearchActivity.class).putExtra("type", true));
        TextView box = suppliers.findViewById(R.id.et_groupBar);
        // For supplier groups, pressing search with fewer than three letters toasts and sends no
        // request.
        box.setText("su");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please Enter Minimum Three word", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("getGroupList").isEmpty());
        box.setText("surz");
        retype(suppliers, R.id.et_groupBar, "sur", "getGroupList");
        typeWhileOlderRepliesLag(suppliers, R.id.et_groupBar, "surz", "sur");
        View row = row((RecyclerView) suppliers.findViewById(R.id.rv_group), 0);
        assertEquals("Surat Mills", text(row, R.id.tv_group));
        assertEquals("Ring Road, Surat", text(row, R.id.tv_location));
        assertEquals("395002", text(row, R.id.tv_pinCode));
        row.performClick();
        // Tapping a group row stores its name and id under the supplier group keys and closes the
        // screen.
        assertEquals("Surat Mills", Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP));
        assertEquals("1", Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP_ID));
        assertTrue(suppliers.isFinishing());

        // Customer groups have no such minimum. A search with an empty box returns both customer
        // groups, and tapping the second stores its name and id.
        GroupSearchActivity customers = open(GroupSearchActivity.class, new Intent(context, GroupSearchActivity.class).putExtra("type", false));
        ((TextView) customers.findViewById(R.id.et_groupBar)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = customers.findViewById(R.id.rv_group);
        waitFor(() -> count(found) == 2);
        row(found, 1).performClick();
        assertEquals("Indore Wholesale", Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP));
        assertEquals("4", Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP_ID));
    }

    @Test
    public void editOrderIsFilledChecksAndSavesForItsCreatorOnly() {
        PurchaseOrderListActivity list = openList(loginAmit());
        EditOrderActivity edit = viewEdit(list, 0);
        // The edit screen is filled from the first order.
        assertEquals("Krishna Silk Mills", text(edit, R.id.et_suppler_name_addOrder));
        assertEquals("Kamal Saree Centre", text(edit, R.id.et_Customer_name_addOrder));
        assertEquals("Shree Maruti Roadways", text(edit, R.id.tv_transport__addOrder));
        assertEquals("PO-1001", text(edit, R.id.et_purchase_orderNumber_addOrder));
        assertEquals("120", text(edit, R.id.et_quantity_purchase_order));
        assertEquals("450", text(edit, R.id.et_rate_addOrder));
        assertEquals("Red borders", text(edit, R.id.et_remark_addOrder));
        assertEquals("5-12-2026", text(edit, R.id.tv_date_add_order));
        assertEquals("Regular", ((Spinner) edit.findViewById(R.id.sp_order_type)).getSelectedItem());
        // With no image stored, the view link only toasts.
        click(edit, R.id.tv_view);
        assertEquals("No Image Found", ShadowToast.getTextOfLatestToast());

        // Emptying the order number blocks the save with an error.
        type(edit, R.id.et_purchase_orderNumber_addOrder, "");
        click(edit, R.id.btnDone);
        assertEquals("Enter valid Purxhase No", ((TextView) edit.findViewById(R.id.et_purchase_orderNumber_addOrder)).getError().toString());
        // A new number and spinner index 2 are saved into the first order's record in place as
        // order type "Sample", with the customer id unchanged. The new number also comes back in
        // the result intent under Purchase_order_no.
        type(edit, R.id.et_purchase_orderNumber_addOrder, "PO-1001A");
        ((Spinner) edit.findViewById(R.id.sp_order_type)).setSelection(2);
        click(edit, R.id.btnDone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        JsonObject saved = backend.records("orders").get(0).getAsJsonObject();
        assertEquals("PO-1001A", saved.get("purchase_order_number").getAsString());
        assertEquals("Sample", saved.get("order_type").getAsString());
        assertEquals("201", saved.get("customer_id").getAsString());
        assertEquals("PO-1001A", shadowOf(edit).getResultIntent().getStringExtra("Purchase_order_no"));

        // After preferences are cleared, a second user who did not create the order logs in.
        // Opening the order toasts the no-access message and disables done, the quantity field and
        // the order type spinner.
        Preferences.clearPreference(context);
        EditOrderActivity other = viewEdit(openList(login("9826012345", "neha@123")), 0);
        assertEquals("You didn't have access for editing the details", ShadowToast.getTextOfLatestToast());
        assertFalse(other.findViewById(R.id.btnDone).isClickable());
        assertFalse(other.findViewById(R.id.et_quantity_purchase_order).isFocusable());
        assertFalse(other.findViewById(R.id.sp_order_type).isEnabled());
    }

    @Test
    public void editsViewOpensTheOrdersUploadedImageFullSize() throws Exception {
        HomeActivity home = loginAmit();
        // Saves an image for the second order straight through the API client, wrapping each form
        // field as a RequestBody and attaching a 20-pixel picture part.
        Map<String, RequestBody> fields = new HashMap<>();
        for (String[] field : new String[][]{{"purchase_order_id", "2"}, {"agency_id", "1"}, {"user_id", "2"}, {"supplier_id", "103"},
                {"customer_id", "203"}, {"purchase_order_number", "PO-1002"}, {"quantity", "300"}}) {
            fields.put(field[0], Utils.getRequestBodyParameter(field[1]));
        }
        SavePurchaseOrderResponse saved = ApiClient.getClient().create(ApiInterface.class).CallSavePurchaseOrder(fields, picturePart("order_image", 20)).execute().body();
        assertTrue(saved.getStatus());

        // The second row's edit screen loads that image, and the view link opens it full size.
        // Both waits require the drawable to be 20 pixels wide, which ties it to the uploaded
        // picture.
        EditOrderActivity edit = viewEdit(openList(home), 1);
        ImageView photo = edit.findViewById(R.id.img_purchaseEdit);
        waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 20);
        click(edit, R.id.tv_view);
        FullImageActivity full = next(edit, FullImageActivity.class);
        ImageView image = full.findViewById(R.id.img_purchase_order);
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 20);
    }

    @Test
    public void notificationsListTheUsersAndATapOpensThatOrder() {
        loginAmit();
        NotificationActivity notifications = open(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rv_notification);
        View first = row(list, 0);
        // There are two notifications.
        assertEquals(2, count(list));
        assertEquals("Order PO-1002 dispatched", text(first, R.id.tv_notofication_title));
        assertEquals("10-12-2026", text(first, R.id.tv_notofication_Date));
        // Tapping the first starts the edit screen with the order's id, number and creator as
        // extras, and stores that order's supplier id in preferences.
        first.findViewById(R.id.ll_master).performClick();
        Intent edit = nextIntent(notifications);
        assertEquals(EditOrderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("order_id"));
        assertEquals("PO-1002", edit.getStringExtra("Purchase_order_no"));
        assertEquals(2, edit.getIntExtra("created_by", 0));
        assertEquals("103", Preferences.get(context, Preferences.KEY_SUPPLIER_ID));
    }

    @Test
    public void orderScreensShowTheErrorWhenTheServerFails() {
        HomeActivity home = loginAmit();
        String error = context.getString(R.string.error_occured_server_message);
        // A failing list load, notification load or group search each shows the server error
        // toast.
        backend.fail("getPurchaseOrderList");
        openList(home);
        assertEquals(error, lastToast());
        backend.fail("getNotificationList");
        ShadowToast.reset();
        open(NotificationActivity.class);
        assertEquals(error, lastToast());
        backend.fail("getGroupList");
        GroupSearchActivity groups = open(GroupSearchActivity.class, new Intent(context, GroupSearchActivity.class).putExtra("type", false));
        ((TextView) groups.findViewById(R.id.et_groupBar)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Error occured server message", lastToast());

        // When fetching a single order fails, tapping view/edit in the list or a notification row
        // toasts the error instead of opening the edit screen.
        backend.fail("getPurchaseOrderListById");
        PurchaseOrderListActivity list = openList(home);
        row(orders(list), 0).findViewById(R.id.btnViewEdit_listOrder).performClick();
        assertEquals("Error occurred server message", lastToast());
        ShadowToast.reset();
        NotificationActivity notifications = open(NotificationActivity.class);
        row((RecyclerView) notifications.findViewById(R.id.rv_notification), 0).findViewById(R.id.ll_master).performClick();
        assertEquals("Error occurred server message", lastToast());

        // A failed save toasts and keeps the edit screen open.
        backend.fail("savePurchaseOrder");
        EditOrderActivity edit = viewEdit(list, 0);
        click(edit, R.id.btnDone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Error occured server message", lastToast());
        assertFalse(edit.isFinishing());
        backend.fail("getDefaultCompany");
        ShadowToast.reset();
        // Reopening edit with the same intent requests the default company again, so that failure
        // toasts too.
        open(EditOrderActivity.class, edit.getIntent());
        assertEquals("Error occured server message", lastToast());
    }

    @Test
    public void aBlockedUserIsSentToLoginFromAddOrderTheListAndTheTeam() {
        // Each of the three screens gets the same stored values: user id 3 with empty group, party
        // and purchaser ids. Opening the screen starts login and removes the stored user id, which
        // is why the values are saved again on every pass.
        for (Class<? extends android.app.Activity> screen : new Class[]{AddPurchaseOrderActivity.class, PurchaseOrderListActivity.class, ListTeamMemberActivity.class}) {
            for (String[] stored : new String[][]{{Preferences.KEY_AGENCY_ID, "1"}, {Preferences.KEY_USER_ID, "3"}, {Preferences.KEY_SUPPLIER_GROUP_ID, ""},
                    {Preferences.KEY_CUSTOMER_GROUP_ID, ""}, {Preferences.KEY_SUPPLIER_ID, ""}, {Preferences.KEY_CUSTOMER_ID, ""}, {Preferences.KEY_PURCHASER_NAME_ID, ""}}) {
                Preferences.save(context, stored[0], stored[1]);
            }
            android.app.Activity opened = open(screen);
            assertEquals(LoginActivity.class.getName(), nextIntent(opened).getComponent().getClassName());
            assertNull(Preferences.get(context, Preferences.KEY_USER_ID));
        }
    }
}
