package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that holds an ad on the activity's window. */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
