/*
 * Shows the fragment's current list of styles as a grid of image tiles. Every item is read
 * straight from homeFragment.homeFragmentData.current_style_object instead of a local copy, so the
 * fragment owns the data and must notify this adapter when it changes. Binding loads each picture
 * with Picasso and sets a like badge. A single tap asks the fragment to switch to its linear
 * layout at that position. A double tap flips the like state locally, plays a heart burst and
 * sends the like or unlike to the server.
 */
package ng.com.piccmaq.asap_rocky_styles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pedromassango.doubleclick.DoubleClick;
import com.pedromassango.doubleclick.DoubleClickListener;
import com.plattysoft.leonids.ParticleSystem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.RetrofitBuilder;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.SuccessOrError;
import ng.com.piccmaq.asap_rocky_styles.ui.home.HomeFragment;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

public class GridImageRecyclerAdapter extends RecyclerView.Adapter<GridImageRecyclerAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder, which runs before any tile exists to be tapped.
     * onOpenLinearView and onLiked use it for analytics and the Retrofit client, and the particle
     * effect casts it to Activity.
     */
    Context context;
    HomeFragment homeFragment;

    public GridImageRecyclerAdapter(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.style_row_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Kept for the image callback, which may come after the list has changed.
        final CelebStyle style = homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position);

        // Both branches are needed because a recycled holder keeps the badge visibility from the
        // item it showed before.
        if (homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position).getPostLikedByUser()) {

            viewHolder.like_image.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.like_image.setVisibility(View.GONE);
        }

        // The placeholder GIF stays visible until Picasso reports a result, and either outcome
        // hides it.
        Picasso.get()
                .load(homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position).getPostImageUrl())
                .into(viewHolder.post_image,
                new Callback() {
                        @Override
                        public void onSuccess() {

                            viewHolder.placeholder_image.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Exception e) {
                            // Only a failure whose message contains "40" is reported to the
                            // fragment, with the style captured at bind time and the bound
                            // position; any other failure just shows the fallback image.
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

        // Returns 0 until the fragment has a style object, so the grid starts empty.
        return (homeFragment.homeFragmentData.current_style_object == null) ?
                0 :
                homeFragment.homeFragmentData.current_style_object.getCelebStyles().size();

    }

    /**
     * Holds a tile's image, placeholder and like badge, and routes taps to whichever adapter
     * currently binds it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public ImageView post_image;
        public GifImageView placeholder_image;
        public ImageView like_image;


        public ViewHolder(View view) {
            super(view);

            // DoubleClick tells the two gestures apart on the whole tile: one tap opens the linear
            // view, two taps like or unlike.
            view.setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // getBindingAdapter is null while the holder isn't bound, so the tap is
                    // dropped instead of calling into a missing adapter.
                    if (getBindingAdapter() != null)
                        ((GridImageRecyclerAdapter) getBindingAdapter()).onOpenLinearView(getBindingAdapterPosition(), v);
                }

                @Override
                public void onDoubleClick(View v) {
                    if (getBindingAdapter() != null)
                        ((GridImageRecyclerAdapter) getBindingAdapter()).onLiked(getBindingAdapterPosition(), v);
                }
            }));

            post_image = view.findViewById(R.id.grid_style_item_post_image);
            placeholder_image = view.findViewById(R.id.grid_style_item_placeholder_image);
            like_image = view.findViewById(R.id.grid_style_item_like_image);
        }

    }

    private void onOpenLinearView(int position, View view) {
        // The fragment switches to its linear layout at the tapped position, then the open is
        // logged with the post's image URL and id.
        homeFragment.setRecyclerViewLayoutManager(HomeFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER, position);
        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position).getPostImageUrl());
        bundle.putString("post_id", homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position).getPostId()+"");
        FirebaseAnalytics.getInstance(context).logEvent("pmq_open_linear_view", bundle );
    }

    private void onLiked(int position, View view) {
        final CelebStyle style = homeFragment.homeFragmentData.current_style_object.getCelebStyles().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("post_image_url", style.getPostImageUrl());
        bundle.putString("post_id", style.getPostId() + "");
        // The request type comes from the state before the flip below: a liked post sends
        // IS_UNLIKE and an unliked one sends IS_LIKE.
        ApiInterface.IS_LIKE_TYPE is_like_type_param = style.getPostLikedByUser() ? ApiInterface.IS_LIKE_TYPE.IS_UNLIKE : ApiInterface.IS_LIKE_TYPE.IS_LIKE;
        if (style.getPostLikedByUser())
            style.setPostLikedByUser(false);
        else {
            // like
            style.setPostLikedByUser(true);
            // Only a new like plays the effect: up to 100 heart particles, each living 800 ms,
            // emitted once from the tapped tile.
            ParticleSystem system = new ParticleSystem((Activity) context, 100, R.drawable.ic_baseline_favorite_24, 800);
            system.setScaleRange(0.7f, 1.3f);
            system.setSpeedRange(0.1f, 0.25f);
            system.setAcceleration(0.0001f, 90);
            system.setRotationSpeedRange(90, 180);
            system.setFadeOut(200, new AccelerateInterpolator());
            system.oneShot(view, 100);
        }
        FirebaseAnalytics.getInstance(context).logEvent("pmq_like_image", bundle );

        ApiInterface apiInterface = RetrofitBuilder.getClient(context).create(ApiInterface.class);
        Call<SuccessOrError> call = apiInterface.likeStyle(style.getPostId(), is_like_type_param);
        call.enqueue(new retrofit2.Callback<SuccessOrError>() {
            @Override
            public void onResponse(Call<SuccessOrError> call, Response<SuccessOrError> response) {
                // A missing body shows the generic fetch error; a body carrying an error shows the
                // server's message.
                if (response.body() == null)
                    homeFragment.showSnackBar(R.string.api_fetch_error);
                else if (response.body().getError() != null)
                    homeFragment.showSnackBar(response.body().getError());
                // Only a body with a success value hands the style and position to the fragment's
                // onAfterLiked.
                if(response.body() != null && response.body().getSuccess() != null){
                    homeFragment.onAfterLiked(style, position);
                }
            }

            @Override
            public void onFailure(Call<SuccessOrError> call, Throwable t) {
                homeFragment.showSnackBar(R.string.api_fetch_error);
            }
        });

        // Runs right after enqueueing, without waiting for the reply, so the badge shows the
        // flipped flag at once.
        notifyItemChanged(position);
    }

}
