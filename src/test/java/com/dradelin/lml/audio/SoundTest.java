/*
 * Robolectric tests of a Sound loaded through GameAssetsManager and of the background music calls.
 * setUp makes every media source 10 s long and stores each newly created MediaPlayer in player, so
 * the music test can inspect it. The sound test uses a SoundPool shadow that records the IDs
 * passed to stop.
 */
package com.dradelin.lml.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sounds and background music. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private GameAssetsManager am;
    private MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        AbstractLogger.init(new AndroidLogger());
        // The asset manager reads the application's assets, where the sound paths are looked up.
        AndroidAssetsManager.init(RuntimeEnvironment.getApplication().getAssets());
        am = GameAssetsManager.getInstance();
        // Robolectric's media player plays any data source as 10 s of media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The field ends up holding the most recently created player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /** Robolectric's sound pool, which also keeps the streams that were stopped. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static and never cleared, so it collects across every test run with this shadow. The
         * equality check relies on only one test using it.
         */
        static final List<Integer> stopped = new ArrayList<Integer>();

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void soundPlaysPausesResumesAndIsReleased() throws Exception {
        Sound sound = am.loadSound("sounds/countdown.ogg", true);
        sound.play();
        assertTrue(sound.isPlaying());
        // A stream ID above 0 is expected once the sound plays.
        assertTrue(sound.getStreamID() > 0);
        sound.pause();
        assertFalse(sound.isPlaying());
        sound.resume();
        assertTrue(sound.isPlaying());
        sound.dispose();
        assertFalse(sound.isPlaying());
        assertFalse(sound.isLoaded());
        // the playing stream is stopped, not the sample's ID
        assertEquals(List.of(sound.getStreamID()), StopRecordingSoundPool.stopped);
    }

    @Test
    public void backgroundMusicPlaysPausesAndStopsEvenWhenPaused() throws Exception {
        am.setBackgroundMusic("sounds/done.ogg");
        am.backgroundMusicPlay();
        assertTrue(player.isPlaying());
        // The shadow player's position follows Robolectric's clock, so 1500 ms of clock gives
        // position 1500 after pause.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        am.backgroundMusicPause();
        assertFalse(player.isPlaying());
        assertEquals(1500, player.getCurrentPosition());

        // Stop is called from the paused state. Play afterwards is expected to work again from
        // STOPPED.
        am.backgroundMusicStop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        am.backgroundMusicPlay();
        assertTrue(player.isPlaying());
    }
}
