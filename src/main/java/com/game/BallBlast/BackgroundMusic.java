/*
 * Manages one background track as a lazily created singleton. getInstance builds it once from the
 * first Context passed. playBackgroundMusic loads an asset into a MediaPlayer through
 * createMediaplayerFromAssets, reusing the player while the requested path matches mCurrentPath
 * and releasing and rebuilding it when the path changes. Pause, resume, rewind and stop all act on
 * that one shared player and keep mIsPaused in step with it, while the stored volume pair is
 * applied both to new players and to the live one. end releases the player and restores the
 * defaults from initData, so the next play builds a fresh player.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewParent;

import com.gamers.zsbzfwq2.mi.StringFog;

/**
 * 說明：遊戲背景音樂的管理類
 */

public class BackgroundMusic{

    /**	 Tag for logging. */
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**	當前音樂播放類的對象 */
    private static BackgroundMusic backgroundMusic = null;
    /**	背景音樂播放器. */
    private MediaPlayer mBackgroundMediaPlayer;
    /**	音樂是否已暫停. */
    private boolean mIsPaused = true;
    /**	當前資源路徑. */
    private String mCurrentPath;
    /**左右聲道，每次設置的值都相等*/
    private float mLeftVolume,mRightVolume;
    /**Context*/
    private Context mContext;
    /**是否有背景音樂*/
    private boolean mHasBGM = true;

    /**
     * Keeps the Context for asset access and resets all fields; the constructor is private, so
     * instances come only from getInstance.
     */
    private BackgroundMusic(Context gameContext){
        this.mContext=gameContext;
        this.initData();
    }


    /**
     * 創建MediaPlayer對象。src須放置在assets目錄下才有效。
     * @param src
     * @return
     */
    private MediaPlayer createMediaplayerFromAssets(String src){
        // Returns null instead of throwing, both when src is not found and when any later step
        // fails; every caller tests the result for null.
        MediaPlayer mp =null;
        boolean found = false;
        try {
            // Only names in the root of assets are listed, so a path that includes a subfolder
            // never matches and the method returns null.
            String[] listFiles=this.mContext.getAssets().list("");
            for(String fileName : listFiles){
                if(fileName.equals(src)){
                    found = true;
                    break;
                }
            }
            if(!found){
                return null;
            }
            AssetFileDescriptor assetFileDescriptor = this.mContext.getAssets().openFd(src);
            mp = new MediaPlayer();
            mp.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mp.prepare();
            // New players start at the stored volume, so a setBackgroundVolume call made before
            // any track was loaded still takes effect.
            mp.setVolume(mLeftVolume, mRightVolume);
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            e.getMessage();
            return null;
        }
        return mp;
    }


    /**獲得單例的類*/
    public static  BackgroundMusic getInstance(Context context){
        // Not synchronized, and the Context from the first call is kept for the life of the
        // singleton; context arguments on later calls are ignored.
        if (BackgroundMusic.backgroundMusic == null){
            BackgroundMusic.backgroundMusic = new BackgroundMusic(context);
        }
        return BackgroundMusic.backgroundMusic;
    }
    /**初始化所有數據成員*/
    private void initData() {

        // Both channels start at 0.5, and mIsPaused is set to false here, replacing the field
        // initializer's true.
        this.mLeftVolume=0.5f;
        this.mRightVolume=0.5f;
        this.mBackgroundMediaPlayer=null;
        this.mIsPaused=false;
        this.mCurrentPath=StringFog.decrypt(new byte[]{}, new byte[]{});
        this.mHasBGM=true;
    }

    /**
     * 判斷控件View是否已附加到父容器
     * @param view 要判斷的控件
     * @return 如果有父容器返回true；否則返回false
     */
    private static boolean isViewVisible(View view){
        // Counts as attached whenever getParent is non-null; the view's visibility flags are not
        // checked.
        ViewParent parent = view.getParent();
        return parent!=null;
    }



    /**
     * 釋放音樂類
     */
    public void end(){
        // initData then clears the reference, so later calls see null and never reach the released
        // player.
        if(this.mBackgroundMediaPlayer!=null){
            this.mBackgroundMediaPlayer.release();
        }
        this.initData();
    }



    /**
     * 獲得背景音樂音量。
     * @return 聲音大小。
     */

    public float getBackgroundVolume(){
        // Returns 0 while no player exists, even if a volume was set; otherwise it returns the
        // mean of the two equal channels, so 0.8 and 0.8 give 0.8.
        if(this.mBackgroundMediaPlayer!=null)
            return (mLeftVolume+mRightVolume)/2.0f;
        else
            return 0;
    }

    /**
     * 判斷背景音樂是不是正在播放。
     * @return 如果正在播放，返回true；否則，如果播放暫停或者停止為false.
     */
    public boolean isBackgroundMusicPlaying(){
        return this.mBackgroundMediaPlayer == null? false: this.mBackgroundMediaPlayer.isPlaying();
    }


    /** 判斷背景音樂模塊是是不是暫停 */
    public boolean isPaused() {
        // Reports the flag rather than the player: true after pause or stop, false after play,
        // resume, rewind or end.
        return mIsPaused;
    }


    /**
     * 暫停背景音樂播放并且記錄了暫停的狀態
     */
    public void pauseBackgroundMusic(){
        // The flag is set only if the player was actually playing, so pausing a track that has
        // stopped or finished leaves it unchanged.
        if(this.mBackgroundMediaPlayer != null && this.mBackgroundMediaPlayer.isPlaying()){
            this.mBackgroundMediaPlayer.pause();
            this.mIsPaused = true;
        }
    }



    /**
     * 播放預設的背景音樂，循環播放
     */
    public void play(){
        playBackgroundMusic(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 播放背景音樂.。
     * @param path 被播放音樂的路徑（相對于Asset中的目錄）這里為空的時候沿用當前正在使用的背景音樂
     * @param isLoop 是否循環播放
     */
    public void playBackgroundMusic(String path, boolean isLoop) {
        // A null path falls back to the current one, so playBackgroundMusic(null, loop) restarts
        // the loaded track.
        if(path == null){
            path=mCurrentPath;
        }
        // A player is built when none exists; on a path change the old one is released first, so
        // only one player is held at a time.
        if(this.mCurrentPath == null || this.mBackgroundMediaPlayer == null){
            this.mBackgroundMediaPlayer = this.createMediaplayerFromAssets(path);
            this.mCurrentPath = path;
        }else{
            if(!this.mCurrentPath.equals(path)){
                this.mBackgroundMediaPlayer.release();
                this.mBackgroundMediaPlayer = this.createMediaplayerFromAssets(path);
                this.mCurrentPath = path;
            }
        }
        // mHasBGM is cleared when the asset cannot be loaded, and only initData sets it back to
        // true.
        if(this.mBackgroundMediaPlayer == null){
            this.mHasBGM = false;
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }else{
            // stop followed by prepare lets an already started player be restarted, so each call
            // plays from position 0; if prepare throws, the error is swallowed and mIsPaused keeps
            // its old value.
            this.mBackgroundMediaPlayer.stop();
            this.mBackgroundMediaPlayer.setLooping(isLoop);
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused=false;
            } catch (final Exception e) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
            }
        }
    }


    /**
     * 恢復背景音樂播放并且記錄了暫停的狀態
     */
    public void resumeBackgroundMusic() {
        // Acts only after pause or stop has set the flag, so calling it while the track plays does
        // nothing.
        if (this.mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            this.mIsPaused = false;
        }
    }


    /**
     * 重新開始音樂。
     */
    public void rewindBackgroundMusic() {
        // Restarts from the beginning only while the paused flag is set; a playing track is not
        // rewound.
        if (this.mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused=false;
            } catch (final Exception e) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * 設置背景音樂音量在0.0f-1.0f之間
     * @param volume 聲音大小。
     */
    public void setBackgroundVolume(float volume){
        // Both channels get the same value, and no clamping is done here, so keeping it within 0
        // to 1 is up to the caller.
        this.mRightVolume=volume;
        this.mLeftVolume=volume;
        if (this.mBackgroundMediaPlayer != null) {
            this.mBackgroundMediaPlayer.setVolume(this.mLeftVolume, this.mRightVolume);
        }
    }

    /**
     * 停止播放背景音樂, and记录了停止的状态
     */
    public void stopBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null){
            // Preparing right after stop lets a later resumeBackgroundMusic call start the player,
            // and setting mIsPaused lets resume and rewind act on it.
            this.mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
            } catch (final Exception e) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            mIsPaused =true;
        }
    }

}
