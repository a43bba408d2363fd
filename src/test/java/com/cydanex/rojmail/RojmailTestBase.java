package com.cydanex.rojmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import host.AppRunner;

/**
 * Runs each job in Robolectric against a freshly seeded backend stand-in.
 */
@RunWith(AppRunner.class)
public abstract class RojmailTestBase {

    protected Backend backend;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the main looper run (Retrofit and Picasso post there) until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    /**
     * True once every call the app made has been answered and its reply handed to the main thread.
     */
    protected static boolean answered() {
        return ((okhttp3.OkHttpClient) com.cydanex.rojmail.retrofit.ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Brings the screen back to the front, as when the user returns from one it opened.
     */
    protected static void returnTo(Activity screen) {
        controllers.get(screen).pause().stop().restart().start().resume();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context, screen));
    }

    /**
     * Waits for the activity to start a screen, checks which, and opens it as the system would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = nextIntent(from);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    /**
     * The next screen the activity started, passing over the system's permission requests.
     */
    protected static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        return started[0];
    }

    /**
     * Logs in through the login screen, as a user would, and returns the Home screen it opens.
     */
    protected HomeActivity login(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_id, mobile);
        type(login, R.id.login_password, password);
        click(login, R.id.btnSign_in);
        return next(login, HomeActivity.class);
    }

    /**
     * Logs in as Amit and waits for the dashboard to load, as a user would before moving on.
     */
    protected HomeActivity loginAmit() {
        HomeActivity home = login("9876543210", "amit@123");
        waitFor(() -> text(home, R.id.tv_name).equals("Amit Sharma"));
        return home;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list shows rows, and returns the row at that position laid out.
     */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Picks a drawer item as a tap on it would.
     */
    protected static void drawer(HomeActivity home, int item) {
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a real PNG of the given size, as a picked photo would be, in three upright bands,
     * red | green | blue, and returns its Uri.
     */
    protected android.net.Uri photo(int width, int height) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x < width / 3 ? 0xCC2222 : x < width * 2 / 3 ? 0x22CC22 : 0x2222CC);
            }
        }
        java.io.File file = new java.io.File(context.getCacheDir(), "picked.png");
        javax.imageio.ImageIO.write(image, "png", file);
        return android.net.Uri.fromFile(file);
    }

    /**
     * Runs the crop screen that the activity started, picks the photo there, and hands the crop
     * screen's result back to the activity, as the system would. Returns the cropped file.
     */
    protected java.io.File cropInto(Activity activity, android.net.Uri picked) {
        Intent cropIntent = nextIntent(activity);
        org.robolectric.android.controller.ActivityController<com.theartofdev.edmodo.cropper.CropImageActivity> crop =
                Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropIntent).setup();
        Intent pick = shadowOf(crop.get()).getNextStartedActivityForResult().intent;
        assertEquals(pick, shadowOf(crop.get()).getNextStartedActivity());
        shadowOf(crop.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        return new java.io.File(com.theartofdev.edmodo.cropper.CropImage.getActivityResult(shadowOf(crop.get()).getResultIntent()).getUri().getPath());
    }

    /**
     * Taps a picker field, types into the screen it opens (when typed is given), taps the first
     * row of that screen's list, and returns to the field's screen.
     */
    protected static void pick(Activity host, int field, Class<? extends Activity> screen, int box, String typed, int list) {
        click(host, field);
        Activity picker = next(host, screen);
        if (typed != null) {
            type(picker, box, typed);
        }
        row((RecyclerView) picker.findViewById(list), 0).performClick();
        assertTrue(picker.isFinishing());
        returnTo(host);
    }

    /**
     * A picture file of the given size, as a multipart part under the given name.
     */
    protected okhttp3.MultipartBody.Part picturePart(String name, int size) throws java.io.IOException {
        java.io.File picture = new java.io.File(photo(size, size).getPath());
        return okhttp3.MultipartBody.Part.createFormData(name, picture.getName(),
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), picture));
    }

    /**
     * Changes the box's text in one edit, as a user would, and checks that every search request
     * that the edit sends carries the box's new text; the replies have then reached the screen.
     */
    protected void retype(Activity screen, int box, String text, String endpoint) {
        waitFor(RojmailTestBase::answered);
        int before = backend.requests(endpoint).size();
        type(screen, box, text);
        waitFor(RojmailTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<java.util.Map<String, String>> sent = backend.requests(endpoint);
        assertTrue(sent.size() > before);
        for (java.util.Map<String, String> request : sent.subList(before, sent.size())) {
            assertEquals(text, request.get("search_key"));
        }
    }

    /**
     * Types the older text, whose replies the server holds back, then the newer one, and lets
     * every reply reach the screen: the older replies arrive last, as they may on a slow line.
     */
    protected void typeWhileOlderRepliesLag(Activity screen, int box, String older, String newer) {
        backend.slow(request -> older.equals(request.get("search_key")));
        type(screen, box, older);
        type(screen, box, newer);
        waitFor(RojmailTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until every reply has reached the screen, and returns the latest toast.
     */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(RojmailTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
