// Stand-in for the channel ad SDK's start screen: holds the two callbacks the game sets.
package com.android.mi;

import java.util.function.BooleanSupplier;

public class StartActivity {
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;
}
