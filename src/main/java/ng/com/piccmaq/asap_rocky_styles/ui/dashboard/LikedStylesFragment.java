/*
 * Reuses the home styles screen for the liked-styles list by setting the inherited page flag
 * before each parent lifecycle step.
 */
package ng.com.piccmaq.asap_rocky_styles.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.com.piccmaq.asap_rocky_styles.ui.home.HomeFragment;

public class LikedStylesFragment extends HomeFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag must be set before super.onCreate, because the parent loads data there and
        // reads the flag to choose the list.
        this.is_liked_styles_page = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.is_liked_styles_page = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
