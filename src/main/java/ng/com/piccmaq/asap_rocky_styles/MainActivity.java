/*
 * Hosts the two style pages in one container and swaps in a fresh fragment on each
 * bottom-navigation choice. Action-bar searches go to whichever HomeFragment the Singleton
 * currently holds. mQueryString remembers the last query sent, so emptying the search box reloads
 * only when a filter was active. A back press first goes to that fragment to leave list mode.
 * Fragments also get shared helpers here: snackbars anchored on the fragment container,
 * per-activity boolean preferences, and opening the privacy policy in WebViewActivity.
 */
package ng.com.piccmaq.asap_rocky_styles;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import ng.com.piccmaq.asap_rocky_styles.third_party.CopyrightBottomSheet;
import ng.com.piccmaq.asap_rocky_styles.ui.dashboard.LikedStylesFragment;
import ng.com.piccmaq.asap_rocky_styles.ui.home.HomeFragment;

/**
 * Hosts the all-styles and liked-styles pages behind a bottom navigation, with search and an
 * About action in the action bar.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Last query handed to search. It starts empty, so clearing a box that was never used sends
     * nothing.
     */
    public String mQueryString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than navigation_liked shows the all-styles page. A new instance
                // is made on every selection, so the fragment object itself keeps nothing across
                // tab switches.
                showFragment(item.getItemId() == R.id.navigation_liked ? new LikedStylesFragment() : new HomeFragment());
                // Returning true lets the bottom navigation mark the tapped item as selected.
                return true;
            }
        });

        // Runs only on a fresh start. After recreation the fragment manager restores the shown
        // page and the sheet itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
            // The sheet is tagged SHOW_COPYRIGHT_INFO, and that tag is how it is found again
            // later.
            new CopyrightBottomSheet().show(getSupportFragmentManager(), CopyrightBottomSheet.SHOW_COPYRIGHT_INFO);
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops the current page, and the transaction is not added to the back stack, so
        // back never returns to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The menu item must carry an androidx SearchView as its action view, or this cast fails.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                // Returning false lets the SearchView carry on with its own default handling after
                // the search is sent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box shows all styles again.
                if (newText.isEmpty() && !mQueryString.isEmpty()) search(newText);
                return false;
            }
        });
        return true;
    }

    private void search(String query) {
        mQueryString = query;
        // The search applies to whichever HomeFragment the Singleton holds at this moment, which
        // is the tab on screen.
        Singleton.getInstance().getCurrentDisplayedHomeFragment().performSearch(query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            // The About action opens the same sheet class under the SHOW_APP_INFO tag instead of
            // the notice tag.
            new CopyrightBottomSheet().show(getSupportFragmentManager(), CopyrightBottomSheet.SHOW_APP_INFO);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In list mode, back returns to the grid at its old position.
        HomeFragment homeFragment = Singleton.getInstance().getCurrentDisplayedHomeFragment();
        if (homeFragment != null && homeFragment.is_in_linear_layout_mode()) {
            homeFragment.change_layout_to_grid(true);
        } else {
            super.onBackPressed();
        }
    }

    public void showSnackBar(int message) {
        showSnackBar(getString(message));
    }

    public void showSnackBar(String message) {
        // Snackbar.make walks up from the fragment container to find a parent to attach to, so the
        // bar shows over the page.
        Snackbar.make(findViewById(R.id.nav_host_fragment), message, Snackbar.LENGTH_LONG).show();
    }

    public void setBooleanSharedPreference(String key, boolean value) {
        // The value goes to this activity's own preference file. apply writes to disk in the
        // background, but the in-memory value can be read back at once.
        getPreferences(MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanSharedPreference(String key, boolean default_value) {
        return getPreferences(MODE_PRIVATE).getBoolean(key, default_value);
    }

    public void loadPrivacyPolicyPage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The URL travels under EXTRA_STREAM because that is the key WebViewActivity reads.
        intent.putExtra(Intent.EXTRA_STREAM, getString(R.string.privacy_policy_url));
        startActivity(intent);
    }
}
