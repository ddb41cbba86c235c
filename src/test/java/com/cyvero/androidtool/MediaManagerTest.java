package com.cyvero.androidtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    private final MediaManager mediaManager = MediaManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = UnityHost.start();
    }

    /** The intent inside the chooser that was started, with the title as its text. */
    private Intent shared(String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(type, shared.getType());
        assertEquals("title", shared.getStringExtra(Intent.EXTRA_TEXT));
        return shared;
    }

    private Intent answer(int resultCode, Intent data) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
        return request;
    }

    @Test
    public void refreshPhotoGallaryBroadcastsTheFileToTheScannerThenAnswers() {
        mediaManager.RefreshPhotoGallary(activity, "/sdcard/shot.png", "Gallery", "OnRefresh");
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), scan.getData());
        assertEquals(List.of("Gallery.OnRefresh(success)"), UnityHost.messages());
    }

    @Test
    public void shareVideoSharesAContentUriOfTheFileProvider() {
        mediaManager.ShareVideo(activity, Environment.getExternalStorageDirectory() + "/DCIM/clip.mp4", "title");
        assertEquals(Uri.parse("content://com.Cyvero.ForestIsland.fileprovider/external/DCIM/clip.mp4"),
                shared("video/mp4").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void shareImageSharesAContentUriOfTheFileProvider() {
        mediaManager.ShareImage(Environment.getExternalStorageDirectory() + "/DCIM/shot.png", "title");
        assertEquals(Uri.parse("content://com.Cyvero.ForestIsland.fileprovider/external/DCIM/shot.png"),
                shared("image/*").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void openDateSettingStartsDateSettings() {
        mediaManager.OpenDateSetting();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void openGallarySendsThePickedImagesPathOrNothingWhenCancelled() {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        mediaManager.OpenGallary("Gallery", "OnPicked");
        Intent pick = answer(Activity.RESULT_OK,
                new Intent().setData(activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image)));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        mediaManager.OpenGallary("Gallery", "OnPicked");
        answer(Activity.RESULT_CANCELED, null);

        List<String> messages = UnityHost.messages();
        assertTrue(messages.get(0), messages.get(0).matches("Gallery\\.OnPicked\\(/.+/DCIM/shot.*\\.png\\)"));
        assertEquals("Gallery.OnPicked()", messages.get(1));
    }

    @Test
    public void checkPermissionSendsWhetherStorageMayBeWritten() {
        mediaManager.CheckPermission("Game", "OnPermission");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mediaManager.CheckPermission("Game", "OnPermission");
        assertEquals(Arrays.asList("Game.OnPermission(0)", "Game.OnPermission(1)"), UnityHost.messages());
    }

    @Test
    public void getPermissionSendsTheAnswerToTheRequest() {
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            mediaManager.GetPermission("Game", "OnAsked", 3);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, answer(Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result})).getAction());
        }
        assertEquals(Arrays.asList("Game.OnAsked(1)", "Game.OnAsked(0)"), UnityHost.messages());
    }
}
