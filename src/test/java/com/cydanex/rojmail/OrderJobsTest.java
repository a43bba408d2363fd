/*
 * Exercises adding a purchase order: opening the form from home after the standard test login, and
 * the supplier, customer and transport pickers that write each pick into preferences for the form
 * to show. It also covers the form's field checks and confirm dialog, the photo permission and
 * crop path, and how each screen reacts when a backend call fails. Pickers are driven through the
 * base helper pick, which opens the search screen, types a query and taps a result row. Saved
 * orders are read back from the test backend's orders records, which hold three orders before a
 * test adds one.
 */
package com.cydanex.rojmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.AddPurchaseOrderActivity;
import com.cydanex.rojmail.activity.EditprofileActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.cydanex.rojmail.activity.SearchActivity;
import com.cydanex.rojmail.activity.TransportSearchActivity;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Adding a purchase order with its pickers and photo.
 */
public class OrderJobsTest extends RojmailTestBase {

    /**
     * Logs in, taps the add tile on home, and waits until the form shows the default company name
     * loaded from the backend, so later checks see a fully loaded form.
     */
    private AddPurchaseOrderActivity openAddOrder() {
        HomeActivity home = loginAmit();
        home.findViewById(R.id.llAdd).performClick();
        AddPurchaseOrderActivity add = next(home, AddPurchaseOrderActivity.class);
        waitFor(() -> text(add, R.id.tv_companyName_addOrder).equals("Shree Ganesh Textiles Pvt Ltd"));
        return add;
    }

    /**
     * Reads a field's error text, giving null when no error is set so a test can tell a missing
     * error from an empty one.
     */
    private String error(AddPurchaseOrderActivity add, int field) {
        CharSequence error = ((TextView) add.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void addOrderChecksInOrderConfirmsAndSavesOnTheServer() throws Exception {
        AddPurchaseOrderActivity add = openAddOrder();
        // Each press of done reports only the first problem, in the order supplier, order number,
        // customer, transport, quantity. The test fills the fields one at a time and checks the
        // next error after each press.
        click(add, R.id.btnDone);
        assertEquals("Select Supplier Name", error(add, R.id.et_suppler_name_addOrder));
        pick(add, R.id.et_suppler_name_addOrder, SearchActivity.class, R.id.et_searchbar, "krishna", R.id.rv_search);
        assertEquals("Krishna Silk Mills", text(add, R.id.et_suppler_name_addOrder));
        // A picked supplier is shown in the accent colour.
        assertEquals(context.getResources().getColor(R.color.colorAccent), ((TextView) add.findViewById(R.id.et_suppler_name_addOrder)).getCurrentTextColor());
        click(add, R.id.btnDone);
        assertEquals("Enter valid Purxhase No", error(add, R.id.et_purchase_orderNumber_addOrder));
        type(add, R.id.et_purchase_orderNumber_addOrder, "PO-2001");
        click(add, R.id.btnDone);
        assertEquals("Select Customer Name", error(add, R.id.et_Customer_name_addOrder));
        pick(add, R.id.et_Customer_name_addOrder, SearchActivity.class, R.id.et_searchbar, "kavya", R.id.rv_search);
        click(add, R.id.btnDone);
        assertEquals("Select Transport Name", error(add, R.id.tv_transport__addOrder));
        pick(add, R.id.tv_transport__addOrder, TransportSearchActivity.class, R.id.et_search_transport, "maruti", R.id.rv_search);
        assertEquals("Shree Maruti Roadways", text(add, R.id.tv_transport__addOrder));
        click(add, R.id.btnDone);
        assertEquals("Enter Quantity", error(add, R.id.et_quantity_purchase_order));

        // Spinner index 1 is saved as unit "Meter" and order type "Urgent", as the record checks
        // below show.
        type(add, R.id.et_quantity_purchase_order, "50");
        type(add, R.id.et_rate_addOrder, "325");
        type(add, R.id.et_remark_addOrder, "Blue only");
        ((Spinner) add.findViewById(R.id.sp_unit_addOrder)).setSelection(1);
        ((Spinner) add.findViewById(R.id.sp_order_type)).setSelection(1);
        // Granting camera and storage permissions first lets the photo tap start the cropper.
        // Without them the tap opens app settings, as the photo test shows. cropInto returns the
        // cropped file used below.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add, R.id.iv_purchase_orderPhoto);
        File cropped = cropInto(add, photo(40, 40));

        // Done now passes every check and shows a confirm dialog, whose negative button cancels.
        click(add, R.id.btnDone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the dismissal posted before the check that no save
        // request went out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(backend.requests("savePurchaseOrder").isEmpty());

        // The positive button sends the save, and the form returns to home with a success toast.
        click(add, R.id.btnDone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(add, HomeActivity.class);
        assertEquals("Purchase order saved", ShadowToast.getTextOfLatestToast());
        // The backend already holds three orders, so the new one sits at index 3.
        JsonObject saved = backend.records("orders").get(3).getAsJsonObject();
        assertEquals("PO-2001", saved.get("purchase_order_number").getAsString());
        // Supplier, customer and transport are sent as ids, not names.
        assertEquals("101", saved.get("supplier_id").getAsString());
        assertEquals("202", saved.get("customer_id").getAsString());
        assertEquals("1", saved.get("transport_id").getAsString());
        assertEquals("Meter", saved.get("unit").getAsString());
        assertEquals("Urgent", saved.get("order_type").getAsString());
        assertEquals("50", saved.get("quantity").getAsString());
        assertEquals("325", saved.get("rate").getAsString());
        assertEquals("Blue only", saved.get("remark").getAsString());
        // The date sent is the text shown in the form's date field.
        assertEquals(text(add, R.id.tv_date_add_order), saved.get("date").getAsString());
        // The uploaded image, fetched from the server's order-form upload path under the file name
        // the record returns, must match the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()),
                new URL("http://localhost/uploads/orderform/" + saved.get("image").getAsString()).openStream().readAllBytes());
    }

    @Test
    public void addOrdersListButtonOpensTheOrderList() {
        AddPurchaseOrderActivity add = openAddOrder();
        pick(add, R.id.et_suppler_name_addOrder, SearchActivity.class, R.id.et_searchbar, "krishna", R.id.rv_search);
        click(add, R.id.fb_list_purchase_order);
        // The list button starts the purchase order list screen.
        assertEquals(PurchaseOrderListActivity.class.getName(), nextIntent(add).getComponent().getClassName());
        // The list clears the stored supplier id, so the form no longer shows the supplier either.
        returnTo(add);
        click(add, R.id.btnDone);
        assertEquals("Select Supplier Name", error(add, R.id.et_suppler_name_addOrder));
    }

    @Test
    public void addOrderAndItsPickersShowTheErrorWhenTheServerFails() {
        AddPurchaseOrderActivity add = openAddOrder();
        // With the party list call failing, a supplier search (type extra true) shows the error
        // toast as soon as a query is typed; the transport search does the same below.
        backend.fail("getPartyList");
        SearchActivity suppliers = open(SearchActivity.class, new Intent(context, SearchActivity.class).putExtra("type", true));
        type(suppliers, R.id.et_searchbar, "krishna");
        assertEquals("Error occured server message", lastToast());
        backend.fail("getTransportList");
        ShadowToast.reset();
        TransportSearchActivity transports = open(TransportSearchActivity.class);
        type(transports, R.id.et_search_transport, "maruti");
        assertEquals("Error occured server message", lastToast());

        // With save failing, a fully picked and typed form still reaches the confirm dialog.
        backend.fail("savePurchaseOrder");
        pick(add, R.id.et_suppler_name_addOrder, SearchActivity.class, R.id.et_searchbar, "krishna", R.id.rv_search);
        pick(add, R.id.et_Customer_name_addOrder, SearchActivity.class, R.id.et_searchbar, "kavya", R.id.rv_search);
        pick(add, R.id.tv_transport__addOrder, TransportSearchActivity.class, R.id.et_search_transport, "maruti", R.id.rv_search);
        type(add, R.id.et_purchase_orderNumber_addOrder, "PO-2001");
        type(add, R.id.et_quantity_purchase_order, "50");
        click(add, R.id.btnDone);
        // Toasts are reset after done so the toast checked comes from the failed save.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Error occured server message", lastToast());
        // The record count stays at three, so nothing was stored.
        assertEquals(3, backend.records("orders").size());

        backend.fail("getDefaultCompany");
        ShadowToast.reset();
        // Opening a new form requests the default company again, so that failure toasts too.
        open(AddPurchaseOrderActivity.class);
        assertEquals("Error occured server message", lastToast());
    }

    @Test
    public void searchSendsNothingUnder3LettersThenSearchesByTypeAndGroup() {
        loginAmit();
        // The stored supplier group id is sent as group_id by the supplier search below.
        Preferences.save(context, Preferences.KEY_SUPPLIER_GROUP_ID, "2");
        SearchActivity suppliers = open(SearchActivity.class, new Intent(context, SearchActivity.class).putExtra("type", true));
        // A two-letter query sends no request.
        type(suppliers, R.id.et_searchbar, "la");
        assertTrue(backend.requests("getPartyList").isEmpty());
        type(suppliers, R.id.et_searchbar, "laxmiz");
        retype(suppliers, R.id.et_searchbar, "laxmi", "getPartyList");
        typeWhileOlderRepliesLag(suppliers, R.id.et_searchbar, "laxmiz", "laxmi");
        android.view.View row = row((RecyclerView) suppliers.findViewById(R.id.rv_search), 0);
        // A supplier search (type extra true) sends type "2" together with the group id saved
        // above.
        assertEquals("2", backend.requests("getPartyList").get(0).get("type"));
        assertEquals("2", backend.requests("getPartyList").get(0).get("group_id"));
        assertEquals("Laxmi Looms", text(row, R.id.tv_supName));
        // The address column joins area, city and state with commas.
        assertEquals("Padma Nagar,Bhiwandi,Maharashtra", text(row, R.id.tv_addressing));
        assertEquals("27AABCL3333C1Z1", text(row, R.id.tv_gstNumber));
        // Tapping a row stores the supplier's name and id in preferences for the form to read.
        row.performClick();
        assertEquals("Laxmi Looms", Preferences.get(context, Preferences.KEY_SUPPLIER_NAME));
        assertEquals("103", Preferences.get(context, Preferences.KEY_SUPPLIER_ID));

        // An empty customer group id is stored before the customer search runs.
        Preferences.save(context, Preferences.KEY_CUSTOMER_GROUP_ID, "");
        SearchActivity customers = open(SearchActivity.class, new Intent(context, SearchActivity.class).putExtra("type", false));
        type(customers, R.id.et_searchbar, "MEHTA");
        row((RecyclerView) customers.findViewById(R.id.rv_search), 0).performClick();
        // A customer search (type extra false) sends type "1". The tap stores the customer's name
        // and id and closes the search screen.
        assertEquals("1", backend.requests("getPartyList").get(backend.requests("getPartyList").size() - 1).get("type"));
        assertEquals("Mehta Cloth House", Preferences.get(context, Preferences.KEY_CUSTOMER_NAME));
        assertEquals("203", Preferences.get(context, Preferences.KEY_CUSTOMER_ID));
        assertTrue(customers.isFinishing());
    }

    @Test
    public void transportSearchStoresThePickedTransport() {
        loginAmit();
        TransportSearchActivity transports = open(TransportSearchActivity.class);
        // Transport search also sends nothing for two letters.
        type(transports, R.id.et_search_transport, "sh");
        assertTrue(backend.requests("getTransportList").isEmpty());
        type(transports, R.id.et_search_transport, "shivamz");
        retype(transports, R.id.et_search_transport, "shivam", "getTransportList");
        typeWhileOlderRepliesLag(transports, R.id.et_search_transport, "shivamz", "shivam");
        android.view.View row = row((RecyclerView) transports.findViewById(R.id.rv_search), 0);
        assertEquals("Loha Mandi,Indore,Madhya Pradesh", text(row, R.id.tv_addressing));
        // Tapping a transport row stores its name and id and closes the screen.
        row.performClick();
        assertEquals("Shivam Cargo", Preferences.get(context, Preferences.KEY_TRANSPORT_NAME));
        assertEquals("2", Preferences.get(context, Preferences.KEY_TRANSPORT_ID));
        assertTrue(transports.isFinishing());
    }

    @Test
    public void photoTapCropsThePickedImageSquareOrSendsToSettingsWithoutPermission() throws Exception {
        AddPurchaseOrderActivity add = openAddOrder();
        click(add, R.id.iv_purchase_orderPhoto);
        // Without granted permissions the photo tap opens the app details settings screen and
        // toasts a request to grant permission there.
        Intent settings = nextIntent(add);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(context.getString(R.string.please_grant_permission_from_setting), ShadowToast.getTextOfLatestToast());

        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add, R.id.iv_purchase_orderPhoto);
        // With permissions granted, the tap starts the crop screen for a result.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(add).peekNextStartedActivityForResult().requestCode);
        // A 90 by 30 photo is cropped to a 30 by 30 square, the shorter side, and written to the
        // app's cache directory.
        File cropped = cropInto(add, photo(90, 30));
        assertEquals(add.getCacheDir(), cropped.getParentFile());
        BufferedImage square = ImageIO.read(cropped);
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());
        // Sampling the left edge, centre and right edge of the middle row checks that the square
        // holds the photo's colour across its full width.
        for (int x : new int[]{0, 15, 29}) {
            assertEquals(0xFF22CC22, square.getRGB(x, 15));
        }

        // The profile edit button opens the cropper with an oval shape. A 60 by 40 photo comes out
        // 40 wide, its corners have alpha 0 (the top byte of the ARGB value, taken by the shift of
        // 24), and its centre keeps the opaque colour.
        EditprofileActivity profile = open(EditprofileActivity.class);
        click(profile, R.id.floating_edit);
        BufferedImage oval = ImageIO.read(cropInto(profile, photo(60, 40)));
        assertEquals(40, oval.getWidth());
        assertEquals(0, oval.getRGB(0, 0) >>> 24);
        assertEquals(0, oval.getRGB(39, 39) >>> 24);
        assertEquals(0xFF22CC22, oval.getRGB(20, 20));
    }
}
