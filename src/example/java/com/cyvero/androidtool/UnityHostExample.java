package com.cyvero.androidtool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.UUID;

/**
 * The start: does Unity's part under Robolectric (mvn -q test -Dtest=UnityHostExample). It calls
 * the plugin's entries as Unity's scripts do and prints each answer, each message sent back and
 * each screen started; the phone's side (a bonded device, the user's answers) is played by shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Activity activity;
    private int shown;

    private void show(String call, Object answer) throws InterruptedException {
        Thread.sleep(200);
        System.out.println(answer == null ? call : call + " -> " + answer);
        for (; shown < UnityHost.messages().size(); shown++)
            System.out.println("    message " + UnityHost.messages().get(shown));
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            System.out.println("    started " + started);
    }

    private void answer(Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    @Test
    public void run() throws Exception {
        activity = UnityHost.start();
        AudioCheck.getInstance().CheckAudioState(activity, "Sound", "OnMode");
        show("CheckAudioState", null);
        show("RootingCheck", rootingcheck.getInstance().RootingCheck());

        BluetoothDevice pad = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(pad).setName("Pad");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pad));
        CheckBluetooth bluetooth = CheckBluetooth.getInstance();
        show("ConnectCheck", bluetooth.ConnectCheck());
        bluetooth.BluetoothInit();
        show("BluetoothInit, ConnectCheck", bluetooth.ConnectCheck());
        show("SearchDevice", bluetooth.SearchDevice());
        bluetooth.ConnectedDevice("Pad", "Game", "OnData");
        shadowOf(pad.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")))
                .getInputStreamFeeder().write("hello from Pad".getBytes());
        show("ConnectedDevice(Pad), Pad sends", null);
        bluetooth.StopThread();
        bluetooth.OpenSetting();
        show("StopThread, OpenSetting", null);

        MediaManager media = MediaManager.getInstance();
        String shot = Environment.getExternalStorageDirectory() + "/DCIM/shot.png";
        media.RefreshPhotoGallary(activity, shot, "Gallery", "OnRefresh");
        media.ShareVideo(activity, Environment.getExternalStorageDirectory() + "/DCIM/clip.mp4", "My video");
        media.ShareImage(shot, "My picture");
        media.OpenDateSetting();
        show("RefreshPhotoGallary, ShareVideo, ShareImage, OpenDateSetting", null);

        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        media.OpenGallary("Gallery", "OnPicked");
        answer(new Intent().setData(activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image)));
        media.CheckPermission("Game", "OnPermission");
        media.GetPermission("Game", "OnAsked", 1);
        answer(new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        show("OpenGallary (an image picked), CheckPermission, GetPermission (allowed)", null);

        media.PlayAudio("/sdcard/Music/song.mp3", 1);
        show("PlayAudio(song, 1)", shadowOf(activity.getApplication()).getNextStartedService());
        Thread.sleep(1500);
        show("a second later", shadowOf(activity.getApplication()).getNextStoppedService());
        media.PlayAudio("/sdcard/Music/song.mp3", 0);
        media.StopAudio();
        show("PlayAudio(song, 0), StopAudio", shadowOf(activity.getApplication()).getNextStoppedService());
    }
}
