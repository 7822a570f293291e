// Stand-in for the DoubleClick library (not served): a second click within DOUBLE_CLICK_DELAY
// is a double click; otherwise the single click fires once the delay has passed.
package com.pedromassango.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DoubleClick implements View.OnClickListener {

    private static final long DOUBLE_CLICK_DELAY = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DoubleClickListener listener;
    private boolean waitingForSecondClick = false;

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        if (waitingForSecondClick) {
            waitingForSecondClick = false;
            handler.removeCallbacksAndMessages(null);
            listener.onDoubleClick(view);
            return;
        }
        waitingForSecondClick = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waitingForSecondClick = false;
                listener.onSingleClick(view);
            }
        }, DOUBLE_CLICK_DELAY);
    }
}
