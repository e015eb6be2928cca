// Stand-in for the ad SDK's container helper: a frame at the given gravity inside the given group.
package com.adkit.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ContainerWrapper {
    private static final ContainerWrapper INSTANCE = new ContainerWrapper();

    public static ContainerWrapper getInstance() {
        return INSTANCE;
    }

    public ViewGroup wrap(Activity activity, int gravity, ViewGroup parent) {
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        parent.addView(frame, params);
        return frame;
    }
}
