// Stand-in for the DoubleClick library's listener (the library is not served): the two callbacks
// that DoubleClick tells apart.
package com.pedromassango.doubleclick;

import android.view.View;

public interface DoubleClickListener {

    void onSingleClick(View view);

    void onDoubleClick(View view);
}
