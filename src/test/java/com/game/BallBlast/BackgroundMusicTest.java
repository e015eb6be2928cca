/*
 * Checks BackgroundMusic through its public calls, and through its private player read by
 * reflection, under Robolectric. It covers looping, the pause, resume, rewind and stop states,
 * volume, ending, and an asset that cannot be found.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    private BackgroundMusic music;

    @Before
    public void setUp() {
        // The host's part: Robolectric's MediaPlayer needs media info for a data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = BackgroundMusic.getInstance(Robolectric.buildActivity(GameActivity.class).setup().get());
        // Ends first, so a player left by an earlier use of the instance does not carry into this
        // test.
        music.end();
    }

    /**
     * Reads the private field mBackgroundMediaPlayer; renaming that field makes these tests fail
     * with NoSuchFieldException.
     */
    private MediaPlayer player() throws Exception {
        Field field = BackgroundMusic.class.getDeclaredField("mBackgroundMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(music);
    }

    @Test
    public void playsAnAssetLoopingAsAsked() throws Exception {
        music.playBackgroundMusic("music.ogg", true);

        assertTrue(music.isBackgroundMusicPlaying());
        assertTrue(player().isLooping());
        // A second play with false turns looping off, so the flag is applied on every call, not
        // only on the first.
        music.playBackgroundMusic("music.ogg", false);
        assertTrue(music.isBackgroundMusicPlaying());
        assertFalse(player().isLooping());
    }

    @Test
    public void pauseResumeRewindStopVolumeAndEndActOnThePlayer() throws Exception {
        music.playBackgroundMusic("music.ogg", true);
        music.setBackgroundVolume(0.8f);
        // A delta of 0 demands the exact value back.
        assertEquals(0.8f, music.getBackgroundVolume(), 0f);

        // Rewinding while playing does not leave the music paused.
        music.rewindBackgroundMusic();
        assertFalse(music.isPaused());
        music.pauseBackgroundMusic();
        assertTrue(music.isPaused());
        assertFalse(music.isBackgroundMusicPlaying());
        music.resumeBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());

        // As on a device, starting a stopped, unprepared player throws.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Stopping counts as paused, so isPaused is true after stop as well as after pause.
        music.stopBackgroundMusic();
        assertTrue(music.isPaused());
        assertFalse(music.isBackgroundMusicPlaying());
        // Passes only if resume readies the stopped player before starting it, since with ASSERT
        // set a bare start would throw.
        music.resumeBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());
        music.stopBackgroundMusic();
        // Rewinding a stopped player plays again from position 0.
        music.rewindBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());
        assertEquals(0, player().getCurrentPosition());

        music.end();
        assertFalse(music.isBackgroundMusicPlaying());
        // end also resets the volume to 0.
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void anAssetThatIsNotThereLeavesNoPlayer() throws Exception {
        // No player is kept for an asset that cannot be opened, so the field stays null and
        // nothing plays.
        music.playBackgroundMusic("missing.ogg", true);

        assertFalse(music.isBackgroundMusicPlaying());
        assertNull(player());
    }
}
