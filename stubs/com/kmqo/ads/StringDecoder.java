// Stand-in for the ad SDK's string helper. The code's strings stay hidden: decode answers
// an empty string.
package com.kmqo.ads;

public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String formatWeight(int weight) {
        return String.valueOf(weight);
    }
}
