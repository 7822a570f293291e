/*
 * Shows the fragment-owned list of styles as cards with caption, author, like button, share button
 * and an optional delete icon. Every item is read from
 * homeFragment.homeFragmentData.current_style_object at bind time and again at tap time. Each
 * card's picture is loaded with Picasso into a zoomable image. The holder routes taps to private
 * adapter methods, which log an analytics event and then open the full-screen viewer, launch a
 * share chooser, ask the fragment to remove the post, or flip the like state and send it to the
 * server.
 */
package ng.com.piccmaq.asap_rocky_styles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pedromassango.doubleclick.DoubleClick;
import com.pedromassango.doubleclick.DoubleClickListener;
import com.plattysoft.leonids.ParticleSystem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ng.com.piccmaq.asap_rocky_styles.image_display.ImageFullDisplay;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.RetrofitBuilder;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.SuccessOrError;
import ng.com.piccmaq.asap_rocky_styles.ui.home.HomeFragment;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

public class LinearImageRecyclerAdapter extends RecyclerView.Adapter<LinearImageRecyclerAdapter.ViewHolder> {

    /**
     * Set from the parent when a holder is inflated, so it is in place before any tap handler that
     * reads it can run.
     */
    Context context;
    HomeFragment homeFragment;

    public LinearImageRecyclerAdapter(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.style_row_item_linear, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Binding stops at the first missing link: the style object, its list or the item at this
        // position. The holder's views then keep what they last showed.
        if (homeFragment.homeFragmentData.current_style_object == null ||
                homeFragment.homeFragmentData.current_style_object.getCelebStyles() == null ||
                homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position) == null)
            return;

        CelebStyle style =
                homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position);

        // The liked flag is a nullable Boolean that is unboxed below, so an item without it is
        // skipped here rather than throwing.
        if (style.getPostLikedByUser() == null)
            return;

        viewHolder.post_caption.setText(style.getPostFormattedCaption());
        viewHolder.post_author.setText(style.getPostAuthorIgPageFormattedUsername());

        // A liked post shows the filled heart and any other post the outline; this is set on every
        // bind because holders are recycled.
        if (style.getPostLikedByUser())
            viewHolder.like_image.setImageResource(R.drawable.ic_image_liked);
        else
            viewHolder.like_image.setImageResource(R.drawable.ic_baseline_favorite_outline_24);

        // The delete icon appears only when the item's getPostShowDeleteIcon is true.
        viewHolder.remove_image.setVisibility(style.getPostShowDeleteIcon() ? View.VISIBLE : View.GONE);

        // The placeholder GIF covers the card until Picasso reports success or failure, and both
        // outcomes hide it.
        Picasso.get()
                .load(style.getPostImageUrl())
                .into(viewHolder.post_image,
                        new Callback() {
                            @Override
                            public void onSuccess() {

                                viewHolder.placeholder_image.setVisibility(View.GONE);

                            }

                            @Override
                            public void onError(Exception e) {

                                // A failure whose message contains "40" is reported to the
                                // fragment with this item and position; every failure then shows
                                // the fallback drawable.
                                if(e.getMessage() != null && e.getMessage().contains("40") ) {

                                    homeFragment
                                            .inform_server_about_image_inavailability(
                                                    style,
                                                    position
                                            );

                                }

                                viewHolder.placeholder_image.setVisibility(View.GONE);
                                Picasso.get().load(R.drawable.error_404).into(viewHolder.post_image);
                            }
                        }
                );

    }

    @Override
    public int getItemCount() {

        // Zero until the fragment has a style object, so the card list starts empty.
        return (homeFragment.homeFragmentData.current_style_object == null) ?
                0 :
                homeFragment.homeFragmentData.current_style_object.getCelebStyles().size();

    }


    /**
     * Finds the card's views once and wires their listeners. Each listener resolves the adapter
     * and position at tap time, so a recycled holder acts on the item it now shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView post_caption;
        public TextView post_author;
        public CSImageZoom post_image;
        public GifImageView placeholder_image;
        public ImageView like_image;
        public ImageView share_image_btn;
        public ImageView remove_image;

        public ViewHolder(View view) {
            super(view);
            post_caption = view.findViewById(R.id.linear_style_item_post_caption);
            post_author = view.findViewById(R.id.linear_style_item_post_author);
            post_image = view.findViewById(R.id.linear_style_item_post_image);
            placeholder_image = view.findViewById(R.id.linear_style_item_placeholder_image);
            like_image = view.findViewById(R.id.linear_style_item_like_image);
            share_image_btn = view.findViewById(R.id.linear_style_item_share_image);
            remove_image = view.findViewById(R.id.remove_image);

            // The like button passes post_image, not itself, so the heart burst in onLiked rises
            // from the picture.
            like_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapter() != null)
                        ((LinearImageRecyclerAdapter) getBindingAdapter()).onLiked(getBindingAdapterPosition(), post_image);
                }
            });

            share_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapter() != null)
                        ((LinearImageRecyclerAdapter) getBindingAdapter()).onShare(getBindingAdapterPosition(), v);
                }
            });

            // A single tap on the picture opens the full-screen viewer. A double tap, handled by
            // CSImageZoom's own listener, toggles the like just as the button does.
            post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapter() != null)
                        ((LinearImageRecyclerAdapter) getBindingAdapter()).onOpenZoomImage(getBindingAdapterPosition(), v);
                }
            });

            post_image.setOnDoubleClickListener(new CSImageZoom.onCSImageDoubleClickListener() {
                @Override
                public void onDoubleClick(boolean isZoomed) {
                    if (getBindingAdapter() != null)
                        ((LinearImageRecyclerAdapter) getBindingAdapter()).onLiked(getBindingAdapterPosition(), post_image);
                }
            });

            // Removal needs two taps: a single tap on the delete icon does nothing, and only a
            // double tap calls onRemoveImage.
            remove_image.setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    return;
                }

                @Override
                public void onDoubleClick(View v) {
                    if (getBindingAdapter() != null)
                        ((LinearImageRecyclerAdapter) getBindingAdapter()).onRemoveImage(getBindingAdapterPosition(), v);
                }
            }));


        }
    }

    /**
     * Starts the full-screen viewer at this position and tells it whether to show only liked
     * styles or all of them, matching the page the fragment is showing.
     */
    private void onOpenZoomImage(int position, View view) {

        // The intent and the launch use the tapped view's context; the analytics call below uses
        // the adapter's context field.
        Context context = view.getContext();
        Intent i = new Intent(context, ImageFullDisplay.class);
        i.putExtra(ImageFullDisplay.INTENT_IMAGE_POSITION, position);

        if (homeFragment.is_liked_styles_page)
            i.putExtra(ImageFullDisplay.INTENT_STYLES_OBJECT_TO_DISPLAY, ImageFullDisplay.INTENT_STYLES_LIKES_ONLY);
        else
            i.putExtra(ImageFullDisplay.INTENT_STYLES_OBJECT_TO_DISPLAY, ImageFullDisplay.INTENT_STYLES_ALL);

        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position).getPostImageUrl());
        bundle.putString("post_id", homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position).getPostId()+"");
        FirebaseAnalytics.getInstance(this.context).logEvent("pmq_open_zoom_image", bundle );

        // Start ImageFullDisplay Activity
        context.startActivity(i);
    }

    /**
     * Logs the share, then sends the style's share text as plain text through the system chooser,
     * so the user picks the target app each time.
     */
    private void onShare(int position, View view) {
        final CelebStyle style = homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", style.getPostImageUrl());
        bundle.putString("post_id", style.getPostId()+"");
        FirebaseAnalytics.getInstance(context).logEvent("pmq_share_image", bundle );

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, style.getPostShareText());
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, null);
        context.startActivity(shareIntent);
    }

    /**
     * Removal itself is left to the fragment, which gets the style and its position.
     */
    private void onRemoveImage(int position, View view) {
        homeFragment.inform_server_about_image_removal(homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position), position);
    }

    /**
     * Flips the like state locally, plays a heart burst on a new like, logs it and sends the
     * matching like or unlike request. The reply only decides which message is shown and whether
     * the fragment's onAfterLiked runs.
     */
    private void onLiked(int position, View view) {

        // This local context comes from the tapped view, and the particle effect casts it to
        // Activity; analytics and Retrofit use the field instead.
        final Context context = view.getContext();
        final CelebStyle style = homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", style.getPostImageUrl());
        bundle.putString("post_id", style.getPostId() + "");
        // Computed from the state before the flip, so a liked post sends IS_UNLIKE and an unliked
        // one sends IS_LIKE.
        ApiInterface.IS_LIKE_TYPE is_like_type_param = style.getPostLikedByUser() ? ApiInterface.IS_LIKE_TYPE.IS_UNLIKE : ApiInterface.IS_LIKE_TYPE.IS_LIKE;
        if (style.getPostLikedByUser())
            style.setPostLikedByUser(false);
        else {
            // like
            style.setPostLikedByUser(true);
            // Up to 100 heart particles, each living 800 ms, emitted once from the given view;
            // both callers pass the post image.
            ParticleSystem system = new ParticleSystem((Activity) context, 100, R.drawable.ic_baseline_favorite_24, 800);
            system.setScaleRange(0.7f, 1.3f);
            system.setSpeedRange(0.1f, 0.25f);
            system.setAcceleration(0.0001f, 90);
            system.setRotationSpeedRange(90, 180);
            system.setFadeOut(200, new AccelerateInterpolator());
            system.oneShot(view, 100);
        }

        FirebaseAnalytics.getInstance(this.context).logEvent("pmq_like_image", bundle );

        ApiInterface apiInterface = RetrofitBuilder.getClient(this.context).create(ApiInterface.class);
        Call<SuccessOrError> call = apiInterface.likeStyle(style.getPostId(), is_like_type_param);
        call.enqueue(new retrofit2.Callback<SuccessOrError>() {
            @Override
            public void onResponse(Call<SuccessOrError> call, Response<SuccessOrError> response) {
                // No body gives the generic fetch error, and a body with an error shows the
                // server's text.
                if (response.body() == null)
                    homeFragment.showSnackBar(R.string.api_fetch_error);
                else if (response.body().getError() != null)
                    homeFragment.showSnackBar(response.body().getError());

                // A success value hands the style and position to onAfterLiked, separately from
                // the error check above.
                if(response.body() != null && response.body().getSuccess() != null){
                    homeFragment.onAfterLiked(style, position);
                }
            }

            @Override
            public void onFailure(Call<SuccessOrError> call, Throwable t) {
                // A failed call shows the server-unreachable message instead of the generic fetch
                // error.
                homeFragment.showSnackBar(R.string.api_fetch_error_server_unreachable);
            }
        });

        // Redraws the card right away from the flipped flag, before the server replies.
        notifyItemChanged(position);
    }

}
