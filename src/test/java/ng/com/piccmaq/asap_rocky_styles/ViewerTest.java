/*
 * Tests the full-screen image viewer: openViewerAt, called first by every test, launches the list,
 * taps a row's image, checks the started intent and builds ImageFullDisplay from it, while page
 * finds a pager page's fragment by its tag. The tests cover opening at the tapped position, a
 * caption panel toggle that holds across pages, liking with rollback and an error toast when the
 * server is down, sharing through a chooser, and recolouring once the image has loaded.
 */
package ng.com.piccmaq.asap_rocky_styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ng.com.piccmaq.asap_rocky_styles.image_display.ImageFullDisplay;

public class ViewerTest extends AppTestBase {

    /**
     * Kept so a test can drive the viewer's lifecycle itself, as the closed-viewer like test does.
     */
    private ActivityController<ImageFullDisplay> viewerController;
    private ImageFullDisplay viewer;

    /** Taps the image of the list row at the position and opens the viewer it asks for. */
    private void openViewerAt(int position) {
        launch();
        showList();
        tap(item(position).findViewById(R.id.linear_style_item_post_image));
        // A single tap may be handled only once a double-click window has passed (200 ms in the
        // DoubleClick stub), so the looper idles beyond it before the started activity is read.
        idle(400);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFullDisplay.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the viewer starts with what the list sent; setup()
        // takes it through create, start and resume.
        viewerController = Robolectric.buildActivity(ImageFullDisplay.class, intent).setup();
        viewer = viewerController.get();
    }

    private ViewPager pager() {
        return viewer.findViewById(R.id.view_pager);
    }

    private View page(int position) {
        idle(100);
        // This is the tag FragmentPagerAdapter gives each page fragment; the short idle first lets
        // pending fragment transactions finish, and a page that has not been created has no
        // fragment, so the call fails.
        return viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    @Test
    public void aTapOnAListImageOpensTheViewerAtThatStyleAndSwipingShowsTheNext() {
        openViewerAt(3);
        assertEquals(12, pager().getAdapter().getCount());
        assertEquals(3, pager().getCurrentItem());
        assertEquals("Leather trench coat, worn by @rocky", ((TextView) page(3).findViewById(R.id.zoom_view_post_caption)).getText().toString());
        pager().setCurrentItem(4);
        assertEquals("Bucket hat summer fit, worn by @stylist_amy", ((TextView) page(4).findViewById(R.id.zoom_view_post_caption)).getText().toString());
    }

    @Test
    public void aTapTogglesTheCaptionPanelAndTheChoiceHoldsOnLaterPages() {
        openViewerAt(0);
        View panel = page(0).findViewById(R.id.zoom_view_bottomContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        page(0).findViewById(R.id.zoom_view_post_caption).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.zoom_view_like_btn).getVisibility());
        // Page 2 is checked after the toggle to show the hidden state is shared rather than per
        // page; the last assertion shows it lives in Singleton.
        pager().setCurrentItem(2);
        assertEquals(View.GONE, page(2).findViewById(R.id.zoom_view_bottomContainer).getVisibility());

        tap(page(2).findViewById(R.id.zoom_view_post_image));
        idle(400);
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.zoom_view_bottomContainer).getVisibility());
        assertFalse(Singleton.getInstance().isBottomContainerHidden());
    }

    @Test
    public void theLikeButtonLikesOnTheServerAndRollsBackWhenItCannotBeReached() {
        openViewerAt(0);
        page(0).findViewById(R.id.zoom_view_like_btn).performClick();
        assertTrue(styles().get(0).getPostLikedByUser());
        waitFor(() -> likedOnServer().contains(101));

        // With the server down the unlike shows at once, then rolls back to liked when the request
        // fails, and the fetch-error toast appears.
        server.stop();
        page(0).findViewById(R.id.zoom_view_like_btn).performClick();
        assertFalse(styles().get(0).getPostLikedByUser());
        waitFor(() -> styles().get(0).getPostLikedByUser());
        assertEquals(viewer.getString(R.string.api_fetch_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeThatFailsAfterTheViewerClosedStillShowsItsError() {
        openViewerAt(0);
        server.stop();
        page(0).findViewById(R.id.zoom_view_like_btn).performClick();
        // The viewer is destroyed before the failing request can answer; the test passes only if
        // the error toast still appears afterwards.
        viewerController.pause().stop().destroy();
        waitFor(() -> viewer.getString(R.string.api_fetch_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() {
        openViewerAt(1);
        page(1).findViewById(R.id.zoom_view_share_btn).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Denim jacket street look by @rocky",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLoadedImageRecoloursThePanelAndButtons() {
        openViewerAt(0);
        // Polls until the like button's background becomes a RippleDrawable, the sign used here
        // that colours from the loaded image were applied.
        waitFor(() -> page(0).findViewById(R.id.zoom_view_like_btn).getBackground() instanceof RippleDrawable);
        View panel = page(0).findViewById(R.id.zoom_view_bottomContainer);
        assertTrue(((ColorDrawable) panel.getBackground()).getColor() != 0xCC000000);
        assertEquals(View.GONE, page(0).findViewById(R.id.zoom_view_placeholder_image).getVisibility());
    }
}
