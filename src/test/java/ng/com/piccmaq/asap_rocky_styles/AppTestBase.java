/*
 * Base for the app's Robolectric tests. Before each test it resets the Singleton's page data and
 * the process-wide Picasso and SnackbarManager instances, starts an AppApiServer on the app's
 * api_base_url and registers Picasso's content provider; after each test it stops the server.
 * Subclasses call launch to build MainActivity, then drive it with helpers for taps, scrolling,
 * server lookups and finding snackbars. Helpers that trigger UI work call idle afterwards, which
 * moves the main looper's clock on so that posted and delayed work actually runs.
 */
package ng.com.piccmaq.asap_rocky_styles;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appapi.AppApiServer;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.RetrofitBuilder;
import ng.com.piccmaq.asap_rocky_styles.third_party.CopyrightBottomSheet;
import ng.com.piccmaq.asap_rocky_styles.ui.home.HomeFragment;

/** Starts the stand-in server and launches MainActivity as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server is started for each test and stopped after it.
     */
    protected AppApiServer server;
    /**
     * Set by launch, or directly by tests that build the activity themselves; the view helpers
     * read it.
     */
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // The Singleton outlives each test in the same process. Without this reset a test would
        // start with the previous test's list, query, positions and bottom-container flag.
        Singleton singleton = Singleton.getInstance();
        singleton.all_styles_page_home_fragment_data = new Singleton.HomeFragmentData();
        singleton.like_styles_page_home_fragment_data = new Singleton.HomeFragmentData();
        singleton.setBottomContainerHidden(false);
        // Picasso and material's SnackbarManager live for the whole process; a test that ends with
        // an image loading or a snackbar showing would leave them waiting, so each test starts anew.
        clearInstance(Picasso.class, "singleton");
        // Looked up by name because SnackbarManager is not a public class.
        clearInstance(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
        // The server listens on the same base URL the app reads, so the app's requests reach it
        // unchanged.
        server = AppApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // After the Picasso instance is cleared, registering the provider again supplies the
        // context Picasso needs to build a new one.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void clearInstance(Class<?> type, String name) throws ReflectiveOperationException {
        // The field is static, so the receiver passed to set is null.
        field(type, name).set(null, null);
    }

    /** A private field, opened for reading and writing. */
    protected static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void stopServer() {
        // Frees the address so the next test can start its own server on the same URL.
        server.stop();
    }

    protected MainActivity launch() {
        // setup runs the activity through create, start, resume and visible. launch then returns
        // only once the home RecyclerView has an adapter.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list().getAdapter() != null);
        return activity;
    }

    protected HomeFragment home() {
        // This is null until a HomeFragment has been stored in the Singleton.
        return Singleton.getInstance().getCurrentDisplayedHomeFragment();
    }

    protected RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    protected List<CelebStyle> styles() {
        // Reads the page's loaded list straight from the fragment's data, so it is the same object
        // the adapter shows.
        return home().homeFragmentData.current_style_object.getCelebStyles();
    }

    protected static List<Integer> ids(List<CelebStyle> styles) {
        List<Integer> ids = new ArrayList<>();
        for (CelebStyle style : styles) ids.add(style.getPostId());
        return ids;
    }

    protected List<Integer> likedOnServer() {
        try {
            // Runs a blocking execute on the test thread with a fresh client, asking for the liked
            // list with both arguments empty. The main-thread callback executor plays no part
            // here.
            return ids(RetrofitBuilder.getClient(activity).create(ApiInterface.class)
                    .doGetAllLikedStyles("", "").execute().body().getCelebStyles());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected CopyrightBottomSheet sheet(String tag) {
        // Idling first lets the pending fragment transaction commit, so the lookup by tag can find
        // the sheet.
        idle(100);
        return (CopyrightBottomSheet) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void showList() {
        // Clicking the list-layout button switches the page to list mode; the idle lets the new
        // layout run.
        activity.findViewById(R.id.linear_layout_rb).performClick();
        idle(100);
    }

    /** A finger's tap on the view's centre; a single tap is confirmed once the looper moves on. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down time and sit at the view's centre, making a tap of zero
            // length.
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    protected static void doubleTap(View view) {
        tap(view);
        // A 60 ms gap falls inside Android's double-tap window, which by default is 40 to 300 ms,
        // so the second tap counts as a double tap.
        idle(60);
        tap(view);
    }

    /** Lays the list out and returns the item view at the position. */
    protected View item(int position) {
        // Scrolling and then idling makes sure a view holder is bound for the position before it
        // is looked up.
        list().scrollToPosition(position);
        idle(100);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void idle(long millis) {
        // Moves the main looper's clock forward and runs everything that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, moving its clock on, until the condition holds or 10 s have passed. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because server replies arrive on other threads. Each
        // round advances the looper by 50 ms and sleeps 10 ms of real time so those threads can
        // progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForSnackbar(int message) {
        waitForSnackbar(activity.getString(message));
    }

    protected void waitForSnackbar(String text) {
        waitFor(() -> snackbarShows(activity.getWindow().getDecorView(), text));
    }

    private static boolean snackbarShows(View view, String text) {
        // A depth-first search of the whole window for a snackbar_text view. contentEquals
        // compares the characters only, so styled text still matches.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (snackbarShows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
