package ng.com.piccmaq.asap_rocky_styles;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso target that does nothing; subclasses override the callbacks they need.
 */
public class PicassoTarget implements Target {

    /**
     * Picasso keeps only a weak reference to a target, so whoever starts a load must hold this
     * object.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
