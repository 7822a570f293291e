package ng.com.piccmaq.asap_rocky_styles;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The zoomable image of a list row: a single tap performs the view's click, a double tap zooms
 * and tells the double click listener.
 */
public class CSImageZoom extends ImageViewTouch {

    public CSImageZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleTapListener(new OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // Routes a confirmed single tap to the view's ordinary click listener, so a click
                // listener set on this view still fires.
                performClick();
            }
        });
    }

    public void setOnDoubleClickListener(final onCSImageDoubleClickListener listener) {
        setDoubleTapListener(new OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                // isZoomed is true whenever the scale reads above 1 at the moment the double tap
                // is reported.
                listener.onDoubleClick(getScale() > 1f);
            }
        });
    }

    public interface onCSImageDoubleClickListener {
        void onDoubleClick(boolean isZoomed);
    }
}
