/*
 * Shows one style image per pager page with pinch zoom, its caption, and like and share buttons.
 * onCreate picks the shared style list from the Singleton by display key. onCreateView reads the
 * entry at the page index, fills the caption and like icon, and starts a Picasso load; when the
 * bitmap arrives a Palette pass runs, and onGenerated recolours the backdrop, panel, caption and
 * buttons. The bottom panel's hidden state lives in the Singleton, so hiding it on one page
 * carries over to pages created afterwards. Likes are flipped locally first and reverted when the
 * server call fails or returns no success value.
 */
package ng.com.piccmaq.asap_rocky_styles.image_display.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.media.Image;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import ng.com.piccmaq.asap_rocky_styles.PicassoTarget;
import ng.com.piccmaq.asap_rocky_styles.R;
import ng.com.piccmaq.asap_rocky_styles.Singleton;
import ng.com.piccmaq.asap_rocky_styles.image_display.ImageFullDisplay;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface.IS_LIKE_TYPE;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.RetrofitBuilder;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.StylesObject;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.SuccessOrError;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageZoomAndViewFragment extends Fragment implements Palette.PaletteAsyncListener, View.OnClickListener {

    /**
     * Captured in onCreateView and used later by the Toasts, analytics, the share intent and the
     * drawable lookup in onGenerated.
     */
    Context context;
    /**
     * The pager's container view, used as the scene root for the slide transitions.
     */
    private ViewGroup current_container;
    private Bitmap bitmap;
    private Image image;
    String mINTENT_STYLES_OBJECT_TO_DISPLAY;
    /**
     * Index into the chosen style list, equal to this fragment's page position in the pager.
     */
    int mCurrent_style_array_position = 0;
    /**
     * The same list object held by the Singleton, so like toggles written to its entries are seen
     * by anything else reading that data.
     */
    StylesObject mStyleObject;

    /**
     * Kept in a field so onDestroy can cancel the pending Picasso request for it.
     */
    private PicassoTarget target;
    /**
     * Handle of the running palette generation, cancelled in onDestroy.
     */
    private AsyncTask paletteTask;

    FloatingActionButton like_btn, share_btn;
    ImageViewTouch post_image;
    GifImageView placeholder_image;
    TextView post_caption;
    ScrollView bottomContainer;

    /**
     * Arguments go in a Bundle so the framework can recreate the fragment with the same position
     * and list key.
     */
    public static ImageZoomAndViewFragment newInstance(int current_style_array_position, String display_objects) {
        ImageZoomAndViewFragment fragment = new ImageZoomAndViewFragment();
        Bundle args = new Bundle();
        args.putString(ImageFullDisplay.INTENT_STYLES_OBJECT_TO_DISPLAY, display_objects);
        args.putInt(ImageFullDisplay.INTENT_STYLES_ARRAY_POSITION, current_style_array_position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mINTENT_STYLES_OBJECT_TO_DISPLAY = getArguments().getString(ImageFullDisplay.INTENT_STYLES_OBJECT_TO_DISPLAY);
            mCurrent_style_array_position = getArguments().getInt(ImageFullDisplay.INTENT_STYLES_ARRAY_POSITION);
        }

        // A missing key falls back to the all-styles list, matching the activity's default.
        if(mINTENT_STYLES_OBJECT_TO_DISPLAY == null){
            mINTENT_STYLES_OBJECT_TO_DISPLAY = ImageFullDisplay.INTENT_STYLES_ALL;
        }

        // Only the exact likes-only key selects the liked list; any other value selects all
        // styles.
        if (ImageFullDisplay.INTENT_STYLES_LIKES_ONLY.equals(mINTENT_STYLES_OBJECT_TO_DISPLAY)) {
            mStyleObject = Singleton.getInstance().like_styles_page_home_fragment_data.current_style_object;
        } else {
            mStyleObject = Singleton.getInstance().all_styles_page_home_fragment_data.current_style_object;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_zoom, container, false);
        context = getContext();
        current_container = container;

        post_image = root.findViewById(R.id.zoom_view_post_image);
        post_caption = root.findViewById(R.id.zoom_view_post_caption);
        bottomContainer = root.findViewById(R.id.zoom_view_bottomContainer);
        share_btn = root.findViewById(R.id.zoom_view_share_btn);
        placeholder_image = root.findViewById(R.id.zoom_view_placeholder_image);


        // onClick reads the entry again by the same index rather than keeping this reference.
        final CelebStyle current_style_array_object = mStyleObject.getCelebStyles().get(mCurrent_style_array_position);
        // Restores the hidden or shown state last chosen on any page, so a newly created page
        // matches the one the user left.
        toggleOnlyBottomContainerLayout(Singleton.getInstance().isBottomContainerHidden());

        post_caption.setText(current_style_array_object.getPostFullFormattedCaption());
        like_btn = root.findViewById(R.id.zoom_view_like_btn);
        like_btn.setOnClickListener(this);
        post_caption.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);
        share_btn.setOnClickListener(this);

        // FIT_WIDTH scales the image to the view width at the initial zoom; a single tap toggles
        // the panel and buttons.
        post_image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_WIDTH);
        post_image.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                toggleBottomContainerLayout();
            }
        });


        like_btn.setImageResource(current_style_array_object.getPostLikedByUser() ? R.drawable.ic_image_liked : R.drawable.ic_image_unliked);

        // On load the bitmap replaces the animated placeholder, and a Palette of up to 32 colours
        // is generated asynchronously with this fragment as listener, so the result arrives in
        // onGenerated.
        target = new PicassoTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
                super.onBitmapLoaded(bitmap, from);
                bitmap = bmp;
                post_image.setImageBitmap(bitmap);
                placeholder_image.setVisibility(View.GONE);
                paletteTask = new Palette
                        .Builder(bitmap)
                        .maximumColorCount(32)
                        .generate(ImageZoomAndViewFragment.this);
            }
        };
        Picasso.get().load(current_style_array_object.getPostImageUrl()).into(target);
        return root;

    }


    /**
     * Flips the panel and both buttons together. The stored flag is computed from the visibility
     * before the change, so a visible panel records hidden as true. beginDelayedTransition must
     * run before the setVisibility calls so the 600 ms slide animates them.
     */
    private void toggleBottomContainerLayout() {

        int visibilityFlag = bottomContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        Singleton.getInstance().setBottomContainerHidden(bottomContainer.getVisibility() == View.VISIBLE);

        Transition transition = new Slide(Gravity.BOTTOM);
        transition.setDuration(600);
        transition.addTarget(bottomContainer);
        transition.addTarget(like_btn);
        transition.addTarget(share_btn);

        TransitionManager.beginDelayedTransition(current_container, transition);
        bottomContainer.setVisibility(visibilityFlag);
        like_btn.setVisibility(visibilityFlag);
        share_btn.setVisibility(visibilityFlag);

    }

    /**
     * Sets only the panel to the requested state; the like and share buttons keep their current
     * visibility. It also writes the state back to the Singleton.
     */
    private void toggleOnlyBottomContainerLayout(boolean isHide) {

        int visibilityFlag = View.GONE;

        if(!isHide)
            visibilityFlag = View.VISIBLE;

        Singleton.getInstance().setBottomContainerHidden(isHide);

        Transition transition = new Slide(Gravity.BOTTOM);
        transition.setDuration(600);
        transition.addTarget(bottomContainer);

        TransitionManager.beginDelayedTransition(current_container, transition);
        bottomContainer.setVisibility(visibilityFlag);
    }

    @Override
    public void onDestroy() {
        // Stops pending work that would otherwise call back into this fragment's views after it is
        // destroyed.
        cancelPaletteTask();
        if (target != null) {
            Picasso.get().cancelRequest(target);
            target = null;
        }
        bitmap = null;
        super.onDestroy();
    }

    private void cancelPaletteTask() {
        if (paletteTask != null) {
            paletteTask.cancel(true);
            paletteTask = null;
        }
    }

    /**
     * Each palette getter returns its fallback when the image has no such swatch: black for the
     * panel, white for the caption and button colours.
     */
    @Override
    public void onGenerated(Palette palette) {
        target = null;
        final int blackColor = getResources().getColor(android.R.color.black);
        final int whiteColor = getResources().getColor(android.R.color.white);

        final int bottomContainerBackgroundColor = palette.getDarkMutedColor(blackColor);
        final int caption_color = palette.getVibrantColor(whiteColor);
        final int fabColor = palette.getLightMutedColor(whiteColor);

        // The light muted colour becomes the image backdrop at alpha 229 of 255, about 90 percent
        // opaque, and is also the caption text colour.
        int imageViewShadeColorRed = Color.red(fabColor),
                imageViewShadeColorGreen = Color.green(fabColor),
                imageViewShadeColorBlue = Color.blue(fabColor);
        post_image.setBackgroundColor(Color.argb(229,imageViewShadeColorRed,imageViewShadeColorGreen,imageViewShadeColorBlue));
        bottomContainer.setBackgroundColor(bottomContainerBackgroundColor);
        post_caption.setTextColor(fabColor);

        // Fades the panel to full opacity once its colours are set.
        bottomContainer.animate().alpha(1f).setDuration(200L).start();

        // The button background is tinted by multiplying it with the vibrant colour.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.info_background);
        drawable.setColorFilter(caption_color, PorterDuff.Mode.MULTIPLY);

        // From Lollipop up the tinted drawable is wrapped in a ripple coloured like the panel;
        // older versions use the tinted drawable directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList rippleColor = new ColorStateList(new int[][]{new int[0]}, new int[]{bottomContainerBackgroundColor});
            RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, drawable, null);
            like_btn.setBackground(rippleDrawable);
            // Each button gets its own copy, so a press shows only on the button pressed.
            share_btn.setBackground(rippleDrawable.getConstantState().newDrawable());
        } else {
            like_btn.setBackground(drawable);
            share_btn.setBackground(drawable.getConstantState().newDrawable());
        }


    }

    /**
     * Handles clicks from the like button, caption, panel and share button. The analytics bundle
     * with image URL and post id as text is built for every click, but only like and share log it.
     */
    @Override
    public void onClick(View v) {
        CelebStyle current_style_array_object = mStyleObject.getCelebStyles().get(mCurrent_style_array_position);
        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", current_style_array_object.getPostImageUrl());
        bundle.putString("post_id", current_style_array_object.getPostId() + "");
        switch (v.getId()) {
            case R.id.zoom_view_like_btn:
                // The request type comes from the state before the flip: a liked post sends
                // IS_UNLIKE, an unliked one IS_LIKE.
                final IS_LIKE_TYPE isLikeType = current_style_array_object.getPostLikedByUser() ? IS_LIKE_TYPE.IS_UNLIKE : IS_LIKE_TYPE.IS_LIKE;

                // current_style_array_object is this same list entry, so the icon below reads the
                // new state; for example, liked true becomes false and shows ic_image_unliked.
                mStyleObject.getCelebStyles().get(mCurrent_style_array_position).setPostLikedByUser(!current_style_array_object.getPostLikedByUser());
                FirebaseAnalytics.getInstance(context).logEvent("pmq_like_image", bundle);
                like_btn.setImageResource(current_style_array_object.getPostLikedByUser() ? R.drawable.ic_image_liked : R.drawable.ic_image_unliked);

                RetrofitBuilder.getClient(context).create(ApiInterface.class).likeStyle(current_style_array_object.getPostId(), isLikeType).enqueue(new Callback<SuccessOrError>() {
                    @Override
                    public void onResponse(@NonNull Call<SuccessOrError> call, @NonNull Response<SuccessOrError> response) {

                        // A null body shows a generic error message; a body carrying an error
                        // shows that message.
                        if (response.body() == null) {
                            Toast.makeText(context, R.string.api_fetch_error, Toast.LENGTH_SHORT).show();
                        } else {
                            if (response.body().getError() != null) {
                                Toast.makeText(context, response.body().getError(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Undo the optimistic like toggle when the server did not confirm it
                        if(response.body() == null || response.body().getSuccess() == null){
                            mStyleObject.getCelebStyles().get(mCurrent_style_array_position).setPostLikedByUser(!current_style_array_object.getPostLikedByUser());
                            like_btn.setImageResource(current_style_array_object.getPostLikedByUser() ? R.drawable.ic_image_liked : R.drawable.ic_image_unliked);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<SuccessOrError> call, @NonNull Throwable t) {
                        // A network failure reverts the local flip, restores the previous icon and
                        // shows the generic error.
                        mStyleObject.getCelebStyles().get(mCurrent_style_array_position).setPostLikedByUser(!current_style_array_object.getPostLikedByUser());
                        like_btn.setImageResource(current_style_array_object.getPostLikedByUser() ? R.drawable.ic_image_liked : R.drawable.ic_image_unliked);
                        Toast.makeText(context, R.string.api_fetch_error, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.zoom_view_post_caption:
            case R.id.zoom_view_bottomContainer:
                toggleBottomContainerLayout();
                break;
            // Sends the post's share text as plain text through the system chooser, started from
            // the fragment's context.
            case R.id.zoom_view_share_btn:
                FirebaseAnalytics.getInstance(context).logEvent("pmq_share_image", bundle);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, current_style_array_object.getPostShareText());
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                context.startActivity(shareIntent);
                break;
        }
    }

}
