/*
 * Supplies the pages of the full-screen viewer: one ImageZoomAndViewFragment per CelebStyle in the
 * list chosen by the display key. The constructor resolves that list from the Singleton with the
 * same likes-only-versus-all rule the fragment uses, so page positions here and list indices in
 * the fragment refer to the same entries.
 */
package ng.com.piccmaq.asap_rocky_styles.image_display.ui.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ng.com.piccmaq.asap_rocky_styles.R;
import ng.com.piccmaq.asap_rocky_styles.Singleton;
import ng.com.piccmaq.asap_rocky_styles.image_display.ImageFullDisplay;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.StylesObject;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;
    StylesObject mStylesObject;
    String mINTENT_STYLES_OBJECT_TO_DISPLAY;
    int mCurrent_style_array_position;

    public SectionsPagerAdapter(Context context, FragmentManager fm, String display_objects, int current_style_array_position) {
        super(fm);
        mContext = context;
        mINTENT_STYLES_OBJECT_TO_DISPLAY = display_objects;
        mCurrent_style_array_position = current_style_array_position;
        if (ImageFullDisplay.INTENT_STYLES_LIKES_ONLY.equals(mINTENT_STYLES_OBJECT_TO_DISPLAY)) {
            mStylesObject = Singleton.getInstance().like_styles_page_home_fragment_data.current_style_object;
        } else {
            mStylesObject = Singleton.getInstance().all_styles_page_home_fragment_data.current_style_object;
        }

    }

    /**
     * The page position doubles as the style index the fragment reads; the stored start position
     * is not used here.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return ImageZoomAndViewFragment.newInstance(position, mINTENT_STYLES_OBJECT_TO_DISPLAY);
    }

    @Override
    public int getCount() {
        // Zero pages when the chosen list is null in the Singleton; otherwise one page per style,
        // so 12 styles give pages 0 to 11.
        return mStylesObject == null ? 0 : mStylesObject.getCelebStyles().size();
    }
}
