// Stand-in for the SDK's floating privacy button: remembers the activity it was shown on.
package com.game.privacy;

import android.app.Activity;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public Activity shownOn;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        shownOn = activity;
    }
}
