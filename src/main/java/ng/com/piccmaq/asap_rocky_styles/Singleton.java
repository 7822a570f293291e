/*
 * Keeps one process-wide instance, created on first use. It holds a HomeFragmentData for each tab,
 * the page fragment now on screen, and a flag for the bottom container. Fragments made anew on
 * every tab switch or recreation read and write this shared state, which lets a page resume its
 * list, query and scroll position.
 */
package ng.com.piccmaq.asap_rocky_styles;

import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.StylesObject;
import ng.com.piccmaq.asap_rocky_styles.ui.home.HomeFragment;

/**
 * Holds the data of both style pages for the life of the process, so it outlasts their views.
 */
public class Singleton {

    private static Singleton instance;

    public HomeFragmentData all_styles_page_home_fragment_data = new HomeFragmentData();
    public HomeFragmentData like_styles_page_home_fragment_data = new HomeFragmentData();

    private HomeFragment currentDisplayedHomeFragment;
    private boolean bottomContainerHidden = false;

    public static Singleton getInstance() {
        // Created lazily on the first call, and the same object is returned afterwards for the
        // life of the process.
        if (instance == null) instance = new Singleton();
        return instance;
    }

    public HomeFragment getCurrentDisplayedHomeFragment() {
        return currentDisplayedHomeFragment;
    }

    public void setCurrentDisplayedHomeFragment(HomeFragment currentDisplayedHomeFragment) {
        this.currentDisplayedHomeFragment = currentDisplayedHomeFragment;
    }

    public boolean isBottomContainerHidden() {
        return bottomContainerHidden;
    }

    public void setBottomContainerHidden(boolean bottomContainerHidden) {
        this.bottomContainerHidden = bottomContainerHidden;
    }

    /**
     * State for one page. Its defaults mean nothing has loaded yet: an empty query, the grid
     * layout and position 0.
     */
    public static class HomeFragmentData {
        public StylesObject current_style_object;
        public String current_search_query = "";
        public String current_ids_to_skip;
        public HomeFragment.LayoutManagerType current_layout_manager_type = HomeFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
        public int current_layout_position = 0;
        /**
         * The first visible grid position, kept when the page switches to list mode so that going
         * back can restore it.
         */
        public int grid_position_before_linear_change = 0;
    }
}
