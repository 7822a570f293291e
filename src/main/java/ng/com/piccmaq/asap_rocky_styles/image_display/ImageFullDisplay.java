/*
 * Full-screen image viewer screen: it reads which style list to show and the starting index from
 * the launching intent, builds a SectionsPagerAdapter over that list, and opens the ViewPager at
 * that index. The list key falls back to INTENT_STYLES_ALL, so the pager shows the all-styles data
 * unless the likes-only key is passed explicitly.
 */
package ng.com.piccmaq.asap_rocky_styles.image_display;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ng.com.piccmaq.asap_rocky_styles.R;
import ng.com.piccmaq.asap_rocky_styles.image_display.ui.main.SectionsPagerAdapter;

public class ImageFullDisplay extends AppCompatActivity {

    String mINTENT_STYLES_OBJECT_TO_DISPLAY;

    public static String INTENT_IMAGE_POSITION = "INTENT_IMAGE_POSITION";

    public static final String INTENT_STYLES_OBJECT_TO_DISPLAY = "INTENT_STYLES_OBJECT_TO_DISPLAY";
    public static final String INTENT_STYLES_ARRAY_POSITION = "INTENT_STYLES_ARRAY_POSITION";
    public static final String INTENT_STYLES_ALL = "INTENT_STYLES_ALL";
    public static final String INTENT_STYLES_LIKES_ONLY = "INTENT_STYLES_LIKES_ONLY";

    public static String INTENT_STYLES_OBJECT = "INTENT_STYLES_OBJECT";
    public static String INTENT_STYLES_OBJECT_AS_STRING = "INTENT_STYLES_OBJECT_AS_STRING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_display);

        mINTENT_STYLES_OBJECT_TO_DISPLAY = getIntent().getStringExtra(INTENT_STYLES_OBJECT_TO_DISPLAY);
        if(mINTENT_STYLES_OBJECT_TO_DISPLAY == null){
            mINTENT_STYLES_OBJECT_TO_DISPLAY = INTENT_STYLES_ALL;
        }
        // Index of the image to open first, 0 when the caller omits it. It goes to the adapter,
        // but setCurrentItem below is what actually selects the page.
        final int curPos = getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), mINTENT_STYLES_OBJECT_TO_DISPLAY, curPos);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);

        viewPager.setCurrentItem(curPos);
    }
}
