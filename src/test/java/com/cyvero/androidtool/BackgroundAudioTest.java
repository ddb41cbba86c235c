package com.cyvero.androidtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioTest {
    private static final String SONG = "/sdcard/Music/song.mp3";
    private final MediaManager mediaManager = MediaManager.getInstance();
    private Application application;

    @Before
    public void setUp() {
        application = UnityHost.start().getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void playAudioStartsTheServiceThatLoopsTheFileUntilDestroyed() throws Exception {
        mediaManager.PlayAudio(SONG, 0);
        Intent start = shadowOf(application).getNextStartedService();
        assertEquals(AudioService.class.getName(), start.getComponent().getClassName());
        assertEquals(SONG, start.getStringExtra("filePath"));

        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class, start).create().startCommand(0, 1);
        Field playerField = AudioService.class.getDeclaredField("mediaPlayer");
        playerField.setAccessible(true);
        MediaPlayer player = (MediaPlayer) playerField.get(controller.get());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(DataSource.toDataSource(SONG), shadowOf(player).getDataSource());

        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        mediaManager.StopAudio();
        assertEquals(AudioService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theTimerStopsTheServiceUnlessItIsKilledOrReplacedFirst() throws Exception {
        mediaManager.PlayAudio(SONG, 1);
        mediaManager.StopAudioKillThread();
        Thread.sleep(1500);
        assertNull(shadowOf(application).getNextStoppedService());

        mediaManager.PlayAudio(SONG, 1);
        mediaManager.PlayAudio(SONG, 2);
        Thread.sleep(1500);
        assertNull(shadowOf(application).getNextStoppedService());
        Intent stopped = null;
        for (int i = 0; i < 100 && stopped == null; i++) {
            Thread.sleep(50);
            stopped = shadowOf(application).getNextStoppedService();
        }
        assertNotNull(stopped);
    }
}
