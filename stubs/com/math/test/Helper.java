// Stand-in for the game's script side: keeps the last ad result it was handed.
package com.math.test;

public class Helper {
    public static Integer lastADCallback;

    public static void setADCallback(int result) {
        lastADCallback = result;
    }
}
