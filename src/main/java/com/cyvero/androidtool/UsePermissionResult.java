package com.cyvero.androidtool;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/**
 * Checks and asks for the external-storage permission that the media jobs need. The answer to a
 * request reaches a headless fragment on the game's activity, so the activity needn't forward it.
 */
public class UsePermissionResult {
    private static UsePermissionResult _UsePermissionResult;

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String TAG = "UsePermissionResult";

    private UsePermissionResult(){
    }

    public static UsePermissionResult getInstance() {
        if(_UsePermissionResult == null)
            _UsePermissionResult = new UsePermissionResult();

        return _UsePermissionResult;
    }

    public boolean CheckPermission(){
        return UnityPlayer.currentActivity.checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission with request code _code; the answer is sent to Unity as "1" when
     * granted, "0" when denied.
     */
    public void GetPermission(int _code, String _callbackObject, String _callbackMethod){
        PermissionFragment fragment = new PermissionFragment();
        UseActivityResult.AddFragment(fragment, TAG, _callbackObject, _callbackMethod);
        fragment.requestPermissions(new String[]{PERMISSION}, _code);
    }

    public static class PermissionFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            UseActivityResult.Reply(this, granted ? "1" : "0");
        }
    }
}
