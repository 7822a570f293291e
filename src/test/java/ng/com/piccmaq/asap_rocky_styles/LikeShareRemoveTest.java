/*
 * Covers liking, sharing and removing styles. A double click on a grid cell, the list heart and a
 * double tap on the list image each toggle the like locally at once, and the server's liked list
 * follows. Unliking on the liked tab removes that row and clears the flag in the all-styles data,
 * while an error answer shows its message and leaves both lists as they were. Share goes through a
 * chooser, and removal needs a double click on a visible remove icon. An image answering 404 is
 * left out of later pages.
 */
package ng.com.piccmaq.asap_rocky_styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;

public class LikeShareRemoveTest extends AppTestBase {

    private void showLikedTab() {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_liked);
        // Waits for both the liked page and its adapter, since the fragment swap and its first
        // load finish at different times.
        waitFor(() -> home().is_liked_styles_page && list().getAdapter() != null);
    }

    @Test
    public void doubleTapOnAGridCellLikesOnTheServerWithABurst() {
        launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count is kept so the like burst can be detected as one extra view added to the
        // content frame.
        int contentViews = content.getChildCount();
        View cell = item(0);
        // Two clicks in a row are the grid cell's double click; no touch events are needed.
        cell.performClick();
        cell.performClick();
        // The like flag is set locally at once, before the server has answered.
        assertTrue(styles().get(0).getPostLikedByUser());
        assertEquals(contentViews + 1, content.getChildCount());
        waitFor(() -> item(0).findViewById(R.id.grid_style_item_like_image).getVisibility() == View.VISIBLE);
        // The server's liked list is updated in the background, so the test waits for it.
        waitFor(() -> likedOnServer().contains(101));

        showLikedTab();
        // 102 and 108 were liked before, and 101 now joins them.
        assertEquals(Arrays.asList(101, 102, 108), ids(styles()));
    }

    @Test
    public void listHeartAndImageDoubleTapToggleTheLike() {
        launch();
        showList();
        // In list mode a single click on the heart is enough to like.
        item(0).findViewById(R.id.linear_style_item_like_image).performClick();
        assertTrue(styles().get(0).getPostLikedByUser());
        waitFor(() -> likedOnServer().contains(101));

        // Touch events reach the zoomable image's double-tap listener, which toggles the like back
        // off.
        doubleTap(item(0).findViewById(R.id.linear_style_item_post_image));
        assertFalse(styles().get(0).getPostLikedByUser());
        waitFor(() -> !likedOnServer().contains(101));
    }

    @Test
    public void unlikingOnTheLikedTabRemovesThatRowAndSyncsTheAllStylesList() {
        launch();
        showLikedTab();
        // The liked tab starts with the two styles the server already has liked.
        assertEquals(Arrays.asList(102, 108), ids(styles()));
        View cell = item(1);
        cell.performClick();
        cell.performClick();
        waitFor(() -> styles().size() == 1);
        assertEquals(Arrays.asList(102), ids(styles()));
        // Index 7 of the all-styles page holds 108, since ids run from 101, so its flag has been
        // cleared there too.
        assertFalse(Singleton.getInstance().all_styles_page_home_fragment_data.current_style_object.getCelebStyles().get(7).getPostLikedByUser());
        assertEquals(Arrays.asList(102), likedOnServer());
    }

    @Test
    public void anErrorAnswerShowsItsMessageAndLeavesTheOtherListUnsynced() {
        launch();
        showLikedTab();
        showList();
        CelebStyle liked = styles().get(0);
        // An id the server does not know, so it answers with the error "Unknown style".
        liked.setPostId(999);
        item(0).findViewById(R.id.linear_style_item_like_image).performClick();
        waitForSnackbar("Unknown style");
        assertEquals(2, styles().size());
        // Index 1 of the all-styles page is 102, which stays liked because the error stopped the
        // sync.
        assertTrue(Singleton.getInstance().all_styles_page_home_fragment_data.current_style_object.getCelebStyles().get(1).getPostLikedByUser());
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() {
        launch();
        showList();
        item(1).findViewById(R.id.linear_style_item_share_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text sent is the style's share text, wrapped in a chooser intent.
        assertEquals("Denim jacket street look by @rocky", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void doubleTapOnTheRemoveIconRemovesARemovableStyleOnly() {
        launch();
        showList();
        View remove = item(2).findViewById(R.id.remove_image);
        // The remove icon shows only for removable styles: item 2 (id 103) has it and item 0 does
        // not.
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(View.GONE, item(0).findViewById(R.id.remove_image).getVisibility());
        // A single click removes nothing, even after 500 ms.
        remove.performClick();
        idle(500);
        assertEquals(12, styles().size());

        // A double click removes 103 and shows the image_removed toast.
        remove.performClick();
        remove.performClick();
        waitFor(() -> styles().size() == 11);
        assertFalse(ids(styles()).contains(103));
        assertEquals(activity.getString(R.string.image_removed), ShadowToast.getTextOfLatestToast());

        // The icon is forced onto 101, which the server refuses to remove, so the toast reads
        // unable_to_remove_image and 11 styles remain.
        styles().get(0).setPostShowDeleteIcon(true);
        list().getAdapter().notifyItemChanged(0);
        View refused = item(0).findViewById(R.id.remove_image);
        refused.performClick();
        refused.performClick();
        waitFor(() -> activity.getString(R.string.unable_to_remove_image).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, styles().size());
    }

    @Test
    public void anImageAnswering404IsReportedAndLeftOutOfLaterPages() throws Exception {
        launch();
        // The placeholder at item 4 disappears once the image load for 105 has finished.
        waitFor(() -> item(4).findViewById(R.id.grid_style_item_placeholder_image).getVisibility() == View.GONE);
        // A real sleep gives the report of the failed image time to reach the server, which runs
        // on its own thread.
        Thread.sleep(300);
        assertEquals(105, (int) styles().get(4).getPostId());
        // A new page one from the server leaves the unavailable style out.
        home().performSearch("");
        // The new page one still has 12 styles, but without 105, so 113 moves up to fill the last
        // slot.
        waitFor(() -> styles().size() == 12);
        assertFalse(ids(styles()).contains(105));
        assertEquals(113, (int) styles().get(11).getPostId());
    }
}
