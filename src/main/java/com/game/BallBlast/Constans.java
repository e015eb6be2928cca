/*
 * Holds the app credentials and ad placement IDs as static strings. GameSdk.initialization reads
 * AppId, AppKey and SPLASH_POSITION_ID from here.
 */
package com.game.BallBlast;

import com.gamers.zsbzfwq2.mi.StringFog;

public class Constans {
    /*
     * 游戏对应的 appId
     */
    public static String AppId = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /*
     *  游戏对应的 appKey
     */
    public static String AppKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * APP_ID and SPLASH_POSITION_ID are not final, so other code may reassign them; GameSdk copies
     * SPLASH_POSITION_ID during initialization, so a later change does not reach the ad manager.
     */
    public static String APP_ID = "", SPLASH_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// 開屏代碼位

    public static final String MI_FLOAT_ICON_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// 懸浮按鈕代碼位

    public static final String DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// Banner 代碼位ID
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// 插屏 代碼位ID
    public static final String DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// 激勵視頻 代碼位ID

    public static final String SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// Banner 補充代碼位ID
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});// 插屏 補充代碼位ID

}
