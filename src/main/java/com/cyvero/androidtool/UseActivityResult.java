package com.cyvero.androidtool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

/**
 * Opens the gallery for a result. The result reaches a headless fragment on the game's activity,
 * so the activity needn't forward it.
 */
public class UseActivityResult {
    private static UseActivityResult _UseActivityResult;

    private static final int REQUEST_GALLARY = 1;
    private static final String TAG = "UseActivityResult";

    private UseActivityResult(){
    }

    public static UseActivityResult getInstance() {
        if(_UseActivityResult == null)
            _UseActivityResult = new UseActivityResult();

        return _UseActivityResult;
    }

    /**
     * Lets the user pick an image; its file path is sent to Unity, or "" when the pick is
     * cancelled.
     */
    public void OpenGallary(String _callbackObject, String _callbackMethod){
        GallaryFragment fragment = new GallaryFragment();
        AddFragment(fragment, TAG, _callbackObject, _callbackMethod);
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLARY);
    }

    public static class GallaryFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            String path = "";
            if(resultCode == Activity.RESULT_OK && data != null && data.getData() != null){
                // The picked image's file path is in the MediaStore DATA column of the returned URI.
                Cursor cursor = getActivity().getContentResolver().query(data.getData(),
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if(cursor != null){
                    if(cursor.moveToFirst())
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                }
            }
            Reply(this, path);
        }
    }

    /**
     * Adds a headless fragment to the game's activity; it answers the callback through Reply.
     */
    static void AddFragment(Fragment fragment, String tag, String _callbackObject, String _callbackMethod){
        Bundle args = new Bundle();
        args.putString("callbackObject", _callbackObject);
        args.putString("callbackMethod", _callbackMethod);
        fragment.setArguments(args);
        UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(fragment, tag).commitNow();
    }

    /**
     * Sends the answer to the fragment's callback and removes the fragment.
     */
    static void Reply(Fragment fragment, String message){
        UnityPlayer.UnitySendMessage(fragment.getArguments().getString("callbackObject"),
                fragment.getArguments().getString("callbackMethod"), message);
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
