package com.cyvero.androidtool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioCheckTest {
    @Test
    public void sendsTheRingerModeAsANumber() {
        Activity activity = UnityHost.start();
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        for (int mode : new int[]{AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE}) {
            audioManager.setRingerMode(mode);
            AudioCheck.getInstance().CheckAudioState(activity, "Sound", "OnMode");
        }
        assertEquals(Arrays.asList("Sound.OnMode(0)", "Sound.OnMode(1)", "Sound.OnMode(2)"), UnityHost.messages());
    }
}
