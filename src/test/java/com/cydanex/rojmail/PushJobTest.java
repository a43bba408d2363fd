/*
 * Checks how the app's Firebase messaging service turns data messages into notifications and what
 * it does with a new device token. The first test sends an empty message and expects nothing to be
 * posted. It then sends messages through receive, which posts a fixed title and text with an
 * optional click_action and reads back notification 0. It passes that notification to opens, which
 * reports the activity its content intent starts. The second test checks that a token handed to
 * onNewToken is sent with login and with saveFirebaseToken.
 */
package com.cydanex.rojmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.EditOrderActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.ListTeamMemberActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.cydanex.rojmail.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages.
 */
public class PushJobTest extends RojmailTestBase {

    /**
     * The later asserts read every notification at id 0, so they only pass if each message is
     * posted under that same id and replaces the previous one.
     */
    private Notification receive(MyFirebaseMessagingService service, String clickAction) {
        Bundle data = new Bundle();
        data.putString("title", "Order PO-1001");
        data.putString("message", "40 Pcs still to come");
        // A null action leaves the key out entirely; the last assert of the first test expects
        // Home in that case.
        if (clickAction != null) {
            data.putString("click_action", clickAction);
        }
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
    }

    private static String opens(Notification notification) {
        // Follows the PendingIntent to the Intent it wraps and returns the explicit target class
        // name.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensItsScreen() {
        loginAmit();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // An empty Bundle has no title or message, and the empty notification list shows that such
        // a message posts nothing at all.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        Notification notification = receive(service, "ACTIVITY_PURCHASE_ORDER_LIST");
        assertEquals("Order PO-1001", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("40 Pcs still to come", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(PurchaseOrderListActivity.class.getName(), opens(notification));
        assertEquals(ListTeamMemberActivity.class.getName(), opens(receive(service, "activity_list_team_meamber")));
        // Any unrecognised action, or none, falls back to Home.
        assertEquals(HomeActivity.class.getName(), opens(receive(service, "something_else")));
        assertEquals(HomeActivity.class.getName(), opens(receive(service, null)));

        // Opens the edit screen with exactly the intent the notification would fire, so the tap
        // below runs against whatever extras the service put on it.
        EditOrderActivity edit = open(EditOrderActivity.class, shadowOf(receive(service, "ACTIVITY_EDIT_ORDER").contentIntent).getSavedIntent());
        click(edit, R.id.tv_view);
        assertEquals("No Image Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewTokenIsStoredAndSentByLoginAndHome() {
        // The token arrives before any login and must already be stored in Preferences under
        // KEY_TOKEN.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-7");
        assertEquals("token-7", Preferences.get(context, Preferences.KEY_TOKEN));
        loginAmit();
        assertEquals("token-7", backend.requests("login").get(0).get("device_token"));
        // saveFirebaseToken goes out asynchronously once Home is up, so the main looper is pumped
        // until the backend has recorded it.
        waitFor(() -> !backend.requests("saveFirebaseToken").isEmpty());
        assertEquals("token-7", backend.requests("saveFirebaseToken").get(0).get("device_token"));
    }
}
