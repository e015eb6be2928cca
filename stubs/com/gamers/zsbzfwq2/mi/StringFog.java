// Stand-in for the string-hiding helper the game was built with. The code's strings stay
// hidden: this stand-in decodes nothing and answers an empty string.
package com.gamers.zsbzfwq2.mi;

public final class StringFog {
    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
