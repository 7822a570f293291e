/*
 * Drives the all-styles tab. It checks that grid and list layouts keep the same position, that
 * coming to rest at the bottom appends the next page until none remain, and that pull-to-refresh
 * reloads page one. It also checks that action-bar searches filter both tabs and that empty or
 * failed replies show the right snackbar. The asserted data has 12 styles on page one and 18 in
 * all, with ids from 101 upwards.
 */
package ng.com.piccmaq.asap_rocky_styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;

public class HomeTabTest extends AppTestBase {

    private int firstVisible() {
        // Idling first lets any pending layout run before the first visible position is read.
        idle(100);
        return home().get_recyclerview_position();
    }

    private void scrollToBottomAndStop() {
        // 100,000 px is more than the whole list, so the scroll reaches the end. The 2 s idle lets
        // it finish and come to rest.
        list().smoothScrollBy(0, 100_000);
        idle(2000);
    }

    private boolean shows(int position) {
        idle(100);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list().getLayoutManager();
        // Both ends are inclusive, so a partly visible row counts as shown.
        return layoutManager.findFirstVisibleItemPosition() <= position && position <= layoutManager.findLastVisibleItemPosition();
    }

    private SearchView searchView() {
        return findSearchView(activity.getWindow().getDecorView());
    }

    private static SearchView findSearchView(View view) {
        // Depth-first; the first SearchView found in the window is returned.
        if (view instanceof SearchView) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private SwipeRefreshLayout swipe() {
        return activity.findViewById(R.id.swipe_refresh_layout);
    }

    private void pullToRefresh() throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(swipe())).onRefresh();
    }

    @Test
    public void layoutButtonsGridTapAndBackSwitchLayoutsAtTheSamePosition() {
        launch();
        // Scrolling to 11 makes the first visible grid position non-zero, so the position checks
        // that follow mean something.
        list().scrollToPosition(11);
        int gridPosition = firstVisible();
        assertTrue(gridPosition > 0);

        showList();
        assertTrue(home().is_in_linear_layout_mode());
        assertEquals(gridPosition, firstVisible());
        activity.findViewById(R.id.grid_layout_rb).performClick();
        assertFalse(home().is_in_linear_layout_mode());
        // The grid comes back at the old position, not reset to the top.
        assertTrue(shows(gridPosition) && !shows(0));

        // Tapping a grid cell opens list mode with that cell's style as the first visible row.
        list().findViewHolderForAdapterPosition(gridPosition + 1).itemView.performClick();
        idle(300);
        assertTrue(home().is_in_linear_layout_mode());
        assertEquals(gridPosition + 1, ((LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());

        // Back in list mode returns to the grid at its old position and does not finish the
        // activity.
        activity.onBackPressed();
        assertFalse(home().is_in_linear_layout_mode());
        assertTrue(shows(gridPosition) && !shows(0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stoppingAtTheBottomAppendsTheNextPageUntilThereAreNoMore() {
        launch();
        List<CelebStyle> firstPage = styles();
        scrollToBottomAndStop();
        // 12 styles from page one plus 6 from page two make 18.
        waitFor(() -> styles().size() == 18);
        // The same list object is kept, so page two was appended rather than replacing page one.
        assertSame(firstPage, styles());
        assertEquals(Arrays.asList(113, 114, 115, 116, 117, 118), ids(styles().subList(12, 18)));
        assertEquals(18, list().getAdapter().getItemCount());

        // Stopping again loads nothing new; once that finishes, a further stop must show
        // no_more_result_found while the count stays 18.
        scrollToBottomAndStop();
        waitFor(() -> !swipe().isRefreshing());
        scrollToBottomAndStop();
        waitForSnackbar(R.string.no_more_result_found);
        assertEquals(18, styles().size());
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        launch();
        scrollToBottomAndStop();
        waitFor(() -> styles().size() == 18);
        List<CelebStyle> before = styles();

        pullToRefresh();
        // Compared by identity: a refresh replaces the list object, unlike paging.
        waitFor(() -> styles() != before);
        assertEquals(12, styles().size());
        // 12 styles starting at 101 means page one again, not the 18 shown before.
        assertEquals(101, (int) styles().get(0).getPostId());
    }

    @Test
    public void searchFiltersTheShownTabAndTheOtherTabWhenShown() {
        launch();
        searchView().setQuery("denim", true);
        // The submitted query is recorded on the activity.
        assertEquals("denim", activity.mQueryString);
        waitFor(() -> styles().size() == 2);
        // Only 102 and 115 match "denim" in the server's data.
        assertEquals(Arrays.asList(102, 115), ids(styles()));

        searchView().setQuery("no such look", true);
        waitFor(() -> !swipe().isRefreshing());
        assertTrue(styles().isEmpty());
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_liked);
        waitForSnackbar(R.string.no_result_found);
        assertTrue(home().is_liked_styles_page);
        assertTrue(styles().isEmpty());
    }

    @Test
    public void aSearchSentWhileAnotherLoadsShowsOnlyItsOwnResults() {
        launch();
        searchView().setQuery("denim", true);
        // The second search is sent before the first has answered.
        searchView().setQuery("coat", true);
        waitFor(() -> ids(styles()).equals(Arrays.asList(104, 110)));
        // The extra 500 ms gives the earlier "denim" reply time to arrive; the list must still
        // show only the "coat" results.
        idle(500);
        assertEquals(Arrays.asList(104, 110), ids(styles()));
        assertEquals("coat", home().homeFragmentData.current_search_query);
    }

    @Test
    public void aReplyWithoutAStyleListCountsAsAnEmptyPage() throws Exception {
        launch();
        // The next styles reply is an object with no celeb_styles list.
        server.answerNext("pmq_celeb_app_get_styles", "{}");
        scrollToBottomAndStop();
        waitFor(() -> !swipe().isRefreshing());
        // The empty page adds nothing, so the count stays at 12.
        assertEquals(12, list().getAdapter().getItemCount());
        scrollToBottomAndStop();
        waitForSnackbar(R.string.no_more_result_found);

        // The same empty reply to a refresh leaves an empty list and shows no_result_found.
        server.answerNext("pmq_celeb_app_get_styles", "{}");
        pullToRefresh();
        waitForSnackbar(R.string.no_result_found);
        assertTrue(styles().isEmpty());
    }

    @Test
    public void anUnreachableServerShowsItsMessage() {
        // The server is stopped before the activity is built, so the first request fails. launch
        // is not used because it waits for an adapter.
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForSnackbar(R.string.api_fetch_error_server_unreachable);
    }
}
