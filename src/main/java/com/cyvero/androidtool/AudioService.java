package com.cyvero.androidtool;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the file at the "filePath" extra on a loop in the background, until the service is
 * stopped (MediaManager.StopAudio, or PlayAudio's timer). A new start replaces what plays.
 */
public class AudioService extends Service {
    private static final String TAG = "AudioService :: ";

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ReleasePlayer();
        String filePath = intent.getStringExtra("filePath");
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.d(TAG, filePath + " : " + e);
            ReleasePlayer();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ReleasePlayer();
        super.onDestroy();
    }

    private void ReleasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
