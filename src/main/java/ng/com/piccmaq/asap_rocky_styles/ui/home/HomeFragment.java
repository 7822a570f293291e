/*
 * Shows a list of styles in a RecyclerView that can switch between a three-column grid and a
 * single column, with pull-to-refresh and infinite scroll. List, query, skip ids, layout type and
 * scroll index live in a HomeFragmentData held by Singleton, one for each page, so they outlive
 * the view. Data flows from loadData or a user action through performSearch or initStyleLists to a
 * Retrofit call. The response is stored or appended, then either the attached adapter is notified
 * or setRecyclerViewLayoutManager builds a new adapter and layout manager. Like changes are copied
 * into both pages' lists, and image problems are reported to analytics and the server.
 */
package ng.com.piccmaq.asap_rocky_styles.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ng.com.piccmaq.asap_rocky_styles.GridImageRecyclerAdapter;
import ng.com.piccmaq.asap_rocky_styles.LinearImageRecyclerAdapter;
import ng.com.piccmaq.asap_rocky_styles.MainActivity;
import ng.com.piccmaq.asap_rocky_styles.R;
import ng.com.piccmaq.asap_rocky_styles.Singleton;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.RetrofitBuilder;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.StylesObject;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.SuccessOrError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    // spanCount: This value decides how many photos appear on each horizontal row
    private static final int SPAN_COUNT = 3;

    /**
     * Points at one of the two shared objects in Singleton, chosen by is_liked_styles_page; field
     * writes through it change the object Singleton holds, so they persist across view recreation.
     */
    @SuppressWarnings("WeakerAccess") public Singleton.HomeFragmentData homeFragmentData;

    /**
     * Set from getActivity in onCreate and onCreateView; the snack bar methods cast it to
     * MainActivity, and loadData reads the current query from it.
     */
    Context context;
    protected ImageButton mLinearLayoutButton;
    protected ImageButton mGridLayoutButton;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    SwipeRefreshLayout swipe_refresh_layout;
    ApiInterface apiInterface;
    /**
     * Becomes false when a page comes back empty, after which scrolling to the bottom shows a
     * message instead of sending a request; any call that gets past the checks in initStyleLists
     * sets it back to true.
     */
    private boolean can_load_more_results = true;
    /**
     * Selects both the shared data object and whether the liked or the all-styles endpoint is
     * called; the liked subclass sets it before each parent lifecycle call.
     */
    @SuppressWarnings("WeakerAccess") public boolean is_liked_styles_page = false;

    /**
     * Set just before a request is sent and cleared in both callbacks; initStyleLists drops
     * non-search calls while it is set.
     */
    boolean request_is_loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
        // Runs before the view exists, so a fetch can start early; if a list is already cached,
        // the layout call inside stops at once because swipe_refresh_layout is still null.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate layout
        View rootview = inflater.inflate(R.layout.fragment_home, container, false);
        this.context = this.getActivity();
        // Chosen again here because the flag can change between onCreate and this call.
        if (this.is_liked_styles_page) {
            this.homeFragmentData = Singleton.getInstance().like_styles_page_home_fragment_data;
        }else{
            this.homeFragmentData = Singleton.getInstance().all_styles_page_home_fragment_data;
        }
        Singleton.getInstance().setCurrentDisplayedHomeFragment(this);

        mRecyclerView = rootview.findViewById(R.id.recyclerView);
        mLinearLayoutButton = rootview.findViewById(R.id.linear_layout_rb);
        mGridLayoutButton = rootview.findViewById(R.id.grid_layout_rb);
        this.swipe_refresh_layout = rootview.findViewById(R.id.swipe_refresh_layout);

        // The grid button starts highlighted; setRecyclerViewLayoutManager recolors both buttons
        // to match the stored type once it runs.
        mGridLayoutButton.setColorFilter(this.context.getResources()
                .getColor(R.color.home_fragment_active_layout_button_color));

        mLinearLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping linear while already linear rebuilds it at the top; from grid it keeps
                // the current first visible item, so if grid shows items 6 to 8 first, linear
                // opens at item 6.
                if(homeFragmentData.current_layout_manager_type == LayoutManagerType.LINEAR_LAYOUT_MANAGER){
                    setRecyclerViewLayoutManager(LayoutManagerType.LINEAR_LAYOUT_MANAGER, 0);
                }else {
                    setRecyclerViewLayoutManager(LayoutManagerType.LINEAR_LAYOUT_MANAGER, get_recyclerview_position());
                }
            }
        });

        mGridLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From linear, the switch keeps the current first visible item; tapping grid while
                // already in grid rebuilds it at the top.
                if(homeFragmentData.current_layout_manager_type == LayoutManagerType.LINEAR_LAYOUT_MANAGER){
                    change_layout_to_grid(false);
                }else {
                    setRecyclerViewLayoutManager(LayoutManagerType.GRID_LAYOUT_MANAGER, 0);
                }
            }
        });

        this.swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh asks for the first page and is not a search, so it is dropped if
                // another request is still running.
                initStyleLists(false, false);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // VERTICAL is 1, a positive direction, so this asks whether the list can still
                // scroll down; once it can't and scrolling has stopped, the next page is
                // requested.
                if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMoreResults();
                }
            }
        });
        // A cached list is redrawn at the saved layout and index with no request; otherwise
        // loadData decides what to fetch.
        if(this.homeFragmentData == null || this.homeFragmentData.current_style_object == null){
            loadData();
        }else{
            setRecyclerViewLayoutManager(this.homeFragmentData.current_layout_manager_type, this.homeFragmentData.current_layout_position);
        }
        return rootview;
    }

    /**
     * Compares the activity's current query with the last one used: a changed query starts a
     * search, a missing list starts a first-page fetch, and otherwise the cached list is shown.
     * Example: stored query "" and activity query "red" leads to performSearch("red"). The query
     * read from MainActivity must not be null, since equals is called on it.
     */
    private void loadData() {
        if (this.is_liked_styles_page) {
            this.homeFragmentData = Singleton.getInstance().like_styles_page_home_fragment_data;
        }else{
            this.homeFragmentData = Singleton.getInstance().all_styles_page_home_fragment_data;
        }
        String mQueryString;
        // Without a context the stored query is used, so the query never counts as changed.
        if(this.context != null) {
            mQueryString = ((MainActivity) this.context).mQueryString;
        }else{
            mQueryString = this.homeFragmentData.current_search_query;
        }

        boolean search_query_changed = !mQueryString.equals(this.homeFragmentData.current_search_query);
        if(this.homeFragmentData.current_style_object == null || search_query_changed){
            if(search_query_changed){
                performSearch(mQueryString);
            }else{
                initStyleLists(false, false);
            }
        }else{
            setRecyclerViewLayoutManager(this.homeFragmentData.current_layout_manager_type, this.homeFragmentData.current_layout_position);
        }
    }

    /**
     * Returns the index of the first fully visible item, so a layout switch keeps the same item at
     * the top. In linear mode it falls back to the first partly visible item when none is fully
     * visible, such as a single tall item; in grid mode it can return -1, which
     * setRecyclerViewLayoutManager turns into 0.
     */
    public int get_recyclerview_position() {
        // get the position to maintain between view change
        if(this.mRecyclerView.getLayoutManager() == null){
            return 0;
        }
        int currsmallestpos;
        // The cast follows the stored type, so the attached manager must match it, except that a
        // GridLayoutManager also passes the linear cast because it extends LinearLayoutManager.
        if(this.homeFragmentData.current_layout_manager_type == LayoutManagerType.LINEAR_LAYOUT_MANAGER){
            currsmallestpos = ((LinearLayoutManager)this.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int fullyVisiblePos = ((LinearLayoutManager)this.mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            currsmallestpos = (fullyVisiblePos!=-1) ? fullyVisiblePos : currsmallestpos;
        } else {
            currsmallestpos = ((GridLayoutManager)this.mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        return currsmallestpos;
    }

    /**
     * Records the requested type in the shared data, builds a new layout manager and adapter for
     * it, recolors the two buttons and scrolls to the given index. Among the methods here it is
     * the only one that attaches an adapter; the response handler calls it when it can't just
     * notify an existing one.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType, int scrollPosition) {
        //check if the fragment's view has been created
        if(this.swipe_refresh_layout == null) return;
        homeFragmentData.current_layout_manager_type = layoutManagerType;
        // Determine which layout manager to use based on the requested type
        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                this.mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                // Set the color for the active selected layout button
                mGridLayoutButton.setColorFilter(this.context.getResources()
                        .getColor(R.color.home_fragment_active_layout_button_color));
                // Set the color for the inactive layout button
                mLinearLayoutButton.setColorFilter(this.context.getResources()
                        .getColor(R.color.home_fragment_inactive_layout_button_color));
                break;
            default:
                this.mLayoutManager = new LinearLayoutManager(getActivity());
                // The stored type is already linear at this point, but the RecyclerView still
                // holds the old manager; the index saved here is what change_layout_to_grid(true)
                // returns to.
                this.homeFragmentData.grid_position_before_linear_change = get_recyclerview_position();

                // Set the color for the inactive layout button
                mGridLayoutButton.setColorFilter(this.context.getResources()
                        .getColor(R.color.home_fragment_inactive_layout_button_color));
                // Set the color for the active selected layout button
                mLinearLayoutButton.setColorFilter(this.context.getResources()
                        .getColor(R.color.home_fragment_active_layout_button_color));
                break;
        }

        // With no list yet, the new manager is kept in mLayoutManager but not attached and no
        // adapter is set; a later response calls this method again.
        if (this.homeFragmentData.current_style_object == null) {
            showSnackBar(R.string.loading);
            return;
        }
        // An empty list still gets an adapter below, so the screen shows an empty list along with
        // the message.
        if(this.homeFragmentData.current_style_object.getCelebStyles().size() == 0){
            if(this.homeFragmentData.current_style_object.getError() != null){
                showSnackBar(this.homeFragmentData.current_style_object.getError());
            }else {
                showSnackBar(R.string.no_result_found);
            }
        }
        if(this.swipe_refresh_layout != null) this.swipe_refresh_layout.setRefreshing(true);
        // Out-of-range indexes fall back to the top: with 25 items, 40 becomes 0 while 25 is kept,
        // since the test is size < position, and -1 also becomes 0.
        if(scrollPosition < 0 ||
                this.homeFragmentData.current_style_object.getCelebStyles() == null ||
                this.homeFragmentData.current_style_object.getCelebStyles().size() < scrollPosition)
        {
            scrollPosition = 0;
        }
        RecyclerView.Adapter mAdapter;
        // Set appropriate adapter based on GridLayoutManager or LinearLayoutManager
        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mAdapter = new GridImageRecyclerAdapter(this);
                mRecyclerView.setAdapter(mAdapter);
                break;
            default:
                mAdapter = new LinearImageRecyclerAdapter(this);
                mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(scrollPosition);
        this.swipe_refresh_layout.setRefreshing(false);
    }

    @SuppressWarnings("unused")
    public void showSnackBar(int message){
        ((MainActivity) context).showSnackBar(message);
    }

    @SuppressWarnings("unused")
    public void showSnackBar(String message){
        ((MainActivity) context).showSnackBar(message);
    }

    /**
     * Stores the current first visible index in the shared data, where onCreateView and loadData
     * pick it up.
     */
    public void save_position(){
        homeFragmentData.current_layout_position = get_recyclerview_position();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here lets the next onCreateView restore the same item through
        // setRecyclerViewLayoutManager.
        save_position();
    }

    @SuppressWarnings("ConstantConditions")
    private void initStyleLists(final boolean is_load_next_page, final boolean reset_view_or_is_search) {
        // Only one request runs at a time, except that a search is always sent; an answer for an
        // older query is then dropped as outdated. Other triggers are dropped, not queued.
        if(this.request_is_loading && !reset_view_or_is_search) return;
        if(this.swipe_refresh_layout != null) this.swipe_refresh_layout.setRefreshing(true);
        // A next-page call after an empty page stops here.
        if(is_load_next_page && !this.can_load_more_results){
            return;
        }
        this.can_load_more_results = true;
        // A missing query is sent as an empty string, which the stale-response check below
        // compares against.
        this.homeFragmentData.current_search_query = this.homeFragmentData.current_search_query == null?
                "": this.homeFragmentData.current_search_query;
        // A first page or refresh sends an empty skip list; only a next-page call sends the ids
        // that the previous response returned.
        this.homeFragmentData.current_ids_to_skip = this.homeFragmentData.current_ids_to_skip == null || !is_load_next_page?
                "": this.homeFragmentData.current_ids_to_skip;
        this.request_is_loading = true;
        this.apiInterface = RetrofitBuilder.getClient(this.context).create(ApiInterface.class);
        // The page flag picks the endpoint; both take the same skip ids and query.
        Call<StylesObject> call =
                (this.is_liked_styles_page)?
                    this.apiInterface.doGetAllLikedStyles(this.homeFragmentData.current_ids_to_skip, this.homeFragmentData.current_search_query):
                    this.apiInterface.doGetAllStyles(this.homeFragmentData.current_ids_to_skip, this.homeFragmentData.current_search_query);
        call.enqueue(new Callback<StylesObject>() {


            @Override
            public void onResponse(Call<StylesObject> call, Response<StylesObject> response) {
                // Cleared first, so a later trigger can run even when this reply is dropped below.
                HomeFragment.this.request_is_loading = false;
                if(HomeFragment.this.swipe_refresh_layout != null) HomeFragment.this.swipe_refresh_layout.setRefreshing(false);

                // Check if we got a response body; ignore responses for an outdated search query
                if(response.body() == null){
                    showSnackBar(R.string.api_fetch_error);
                    return;
                }else if (response.body().getQuery() != null)
                {
                    // A reply for an older query is dropped: if the query moved from "a" to "ab"
                    // while "a" was in flight, the answer tagged "a" no longer matches and is
                    // ignored. A reply with no query is accepted.
                    if (!HomeFragment.this.homeFragmentData.current_search_query.equals(response.body().getQuery()))
                    {
                        return;
                    }
                }

                if(response.body().getError() != null){
                    showSnackBar(response.body().getError());
                    return;
                }

                // A missing page counts as an empty one, so the stored list is never null.
                if(response.body().getCelebStyles() == null) response.body().setCelebStyles(new ArrayList<CelebStyle>());
                // An empty page marks the end, so further bottom-of-list events show the
                // no-more-results message.
                HomeFragment.this.can_load_more_results = response.body().getCelebStyles() != null && response.body().getCelebStyles().size() > 0;
                // Check if we have tried requesting for more photos using infinite scroll
                int oldDataSize = 0;
                // Next-page path: for example, with 30 items held and 15 arriving, oldDataSize is
                // 30 and the list grows to 45. Any other call replaces the whole stored object,
                // including its query and error fields.
                if(is_load_next_page && HomeFragment.this.homeFragmentData.current_style_object != null
                        && HomeFragment.this.homeFragmentData.current_style_object.getCelebStyles() != null
                        && response.body().getCelebStyles() != null){
                    oldDataSize = HomeFragment.this.homeFragmentData.current_style_object.getCelebStyles().size();
                    // Append the new result set to old ones
                    HomeFragment.this.homeFragmentData.current_style_object.getCelebStyles().addAll(oldDataSize, response.body().getCelebStyles());
                }else {
                    HomeFragment.this.homeFragmentData.current_style_object = response.body();
                }

                // When the reply has no skip ids, the previous ones are kept for the next page.
                if(response.body().getIdsToSkip() != null){
                    HomeFragment.this.homeFragmentData.current_ids_to_skip = response.body().getIdsToSkip();
                }

                // Check if we want to notify the UI that the model has new items instead of refreshing
                // the layout manager
                if (!reset_view_or_is_search && mRecyclerView != null &&  mRecyclerView.getAdapter() != null
                        && is_load_next_page && HomeFragment.this.homeFragmentData.current_style_object.getCelebStyles() != null)
                {
                    // Only the new rows are inserted, 15 at index 30 in the example above, so the
                    // current scroll position stays where it is.
                    mRecyclerView.getAdapter().notifyItemRangeInserted(oldDataSize,
                            HomeFragment.this.homeFragmentData.current_style_object.getCelebStyles().size() - oldDataSize);
                }else if (reset_view_or_is_search && mRecyclerView != null &&  mRecyclerView.getAdapter() != null) {
                    // A search replaced the whole list, so the attached adapter redraws
                    // everything.
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }else{
                    // Reached on a first load with no adapter, or on a plain refresh; a refresh
                    // rebuilds at the top, while a next-page call keeps the current first visible
                    // item.
                    setRecyclerViewLayoutManager(HomeFragment.this.homeFragmentData.current_layout_manager_type,
                            (is_load_next_page)? get_recyclerview_position(): 0);
                }
            }

            @Override
            public void onFailure(Call<StylesObject> call, Throwable t) {
                // Clearing the flag lets a later refresh or scroll retry.
                HomeFragment.this.request_is_loading = false;
                HomeFragment.this.swipe_refresh_layout.setRefreshing(false);
                showSnackBar(R.string.api_fetch_error_server_unreachable);
            }
        });

    }

    /**
     * Stores the new query, empties the shown list at once if an adapter is attached, then sends a
     * request that ignores the in-flight guard. The newest query wins because replies for older
     * ones are dropped in onResponse.
     */
    public void performSearch(String query) {
        this.homeFragmentData.current_search_query = query;
        if(this.mRecyclerView != null && this.mRecyclerView.getAdapter() != null) {
            // An adapter is only attached after a list exists, and the list is never set back to
            // null here, so current_style_object is present.
            this.homeFragmentData.current_style_object.setCelebStyles(new ArrayList<CelebStyle>());
            this.mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        initStyleLists(false, true);
    }

    /**
     * Called when the list reaches the bottom; after an empty page it only shows a message.
     */
    public void loadMoreResults() {
        if(this.can_load_more_results) {
            initStyleLists(true, false);
        }else{
            showSnackBar(R.string.no_more_result_found);
        }
    }

    /**
     * With true it returns to the index saved when grid was last left for linear; with false it
     * keeps the current first visible item.
     */
    public void change_layout_to_grid(boolean change_to_old_position) {
        setRecyclerViewLayoutManager(LayoutManagerType.GRID_LAYOUT_MANAGER,
                (change_to_old_position)?
                        this.homeFragmentData.grid_position_before_linear_change: get_recyclerview_position());
    }

    public boolean is_in_linear_layout_mode() {
        return this.homeFragmentData.current_layout_manager_type == LayoutManagerType.LINEAR_LAYOUT_MANAGER;
    }

    /**
     * Copies the new like state to every entry with the same post id in both pages' lists, so the
     * other page shows it without a refetch. On the liked page, an unlike also removes the row at
     * position from this page's list; position must be its index in that list.
     */
    public void onAfterLiked(CelebStyle celebStyle, int position) {
        if(Singleton.getInstance().like_styles_page_home_fragment_data != null
                && Singleton.getInstance().like_styles_page_home_fragment_data.current_style_object != null){
            // Find the style in the liked styles list and update the like status
            for (CelebStyle style: Singleton.getInstance().like_styles_page_home_fragment_data.current_style_object.getCelebStyles()){
                if(style.getPostId().equals(celebStyle.getPostId())) style.setPostLikedByUser(celebStyle.getPostLikedByUser());
            }
        }

        if(Singleton.getInstance().all_styles_page_home_fragment_data != null
                && Singleton.getInstance().all_styles_page_home_fragment_data.current_style_object != null){
            // Find the style in the all styles list and update the like status
            for (CelebStyle style: Singleton.getInstance().all_styles_page_home_fragment_data.current_style_object.getCelebStyles()){
                if(style.getPostId().equals(celebStyle.getPostId())) style.setPostLikedByUser(celebStyle.getPostLikedByUser());
            }
        }
        if (this.is_liked_styles_page && !celebStyle.getPostLikedByUser()){
            // If we are on the liked styles page and the post had just been unliked, remove the unliked style
            // from the liked styles page list
            this.homeFragmentData.current_style_object.getCelebStyles().remove(position);
            if(mRecyclerView.getAdapter() != null){
                mRecyclerView.getAdapter().notifyItemRemoved(position);
            }
        }
    }


    /**
     * Logs an analytics event with the image URL and post id, then reports the post to the server;
     * nothing is done with the reply.
     */
    public void inform_server_about_image_inavailability(CelebStyle celebStyle, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", celebStyle.getPostImageUrl());
        // Concatenating with "" turns the id into a string whatever its type.
        bundle.putString("post_id", ""+celebStyle.getPostId());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        mFirebaseAnalytics.logEvent("pmq_unavailable_image", bundle);
        RetrofitBuilder.getClient(this.context).create(ApiInterface.class).unavailableStyle(
                celebStyle.getPostId()
        ).enqueue(new Callback<SuccessOrError>() {
            @Override
            public void onResponse(Call<SuccessOrError> call, Response<SuccessOrError> response) {

            }

            @Override
            public void onFailure(Call<SuccessOrError> call, Throwable t) {

            }
        });
    }

    /**
     * Logs an analytics event, then asks the server to remove the post, and shows a toast for
     * either outcome. On success the row at position is removed only if an adapter is attached;
     * position is taken when the call is made, so it must still point at that row when the reply
     * arrives.
     */
    public void inform_server_about_image_removal(CelebStyle celebStyle, final int position) {
        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", celebStyle.getPostImageUrl());
        bundle.putString("post_id", ""+celebStyle.getPostId());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        mFirebaseAnalytics.logEvent("pmq_admin_removed_image", bundle);
        RetrofitBuilder.getClient(context).create(ApiInterface.class).removeStyle(celebStyle.getPostId()).enqueue(new Callback<SuccessOrError>() {
            @Override
            public void onResponse(Call<SuccessOrError> call, Response<SuccessOrError> response) {
                // Success means a body is present and its success field is not null; any other
                // reply counts as a failure.
                if(response.body() != null && response.body().getSuccess() != null){
                    if(mRecyclerView != null && mRecyclerView.getAdapter() != null){
                        HomeFragment.this.homeFragmentData.current_style_object.getCelebStyles().remove(position);
                        mRecyclerView.getAdapter().notifyItemRemoved(position);
                    }
                    Toast.makeText(HomeFragment.this.context, R.string.image_removed, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(HomeFragment.this.context, R.string.unable_to_remove_image, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessOrError> call, Throwable t) {
                Toast.makeText(HomeFragment.this.context, R.string.unable_to_remove_image, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stored in the shared data so the chosen layout survives view recreation; in the switches
     * here, any value other than GRID_LAYOUT_MANAGER takes the linear path.
     */
    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
}
