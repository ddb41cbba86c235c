/*
 * Media and settings bridge for Unity. It asks the media scanner to index a saved file, shares
 * video and images through a FileProvider URI and a chooser, and hands gallery and permission
 * calls to UseActivityResult and UsePermissionResult. It also starts and stops AudioService with
 * an optional auto-stop timer. Results reach Unity through UnitySendMessage as fixed strings. The
 * fields thread, stopThread and KillService are shared between PlayAudio, StopAudio and
 * StopAudioKillThread.
 */
package com.cyvero.androidtool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

public class MediaManager {
	private static MediaManager _MediaManager;

	private MediaManager(){

	}

	public static MediaManager getInstance() {

		if(_MediaManager == null){
			_MediaManager = new MediaManager();
		}

		return _MediaManager;
	}

	public void RefreshPhotoGallary(Activity _activity,String _path, String _callbackObject, String _callbackMethod)
	{
		_activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + _path)));
		UnityPlayer.UnitySendMessage(_callbackObject,_callbackMethod,"success");
	}

	// 비디오 공유
	public void ShareVideo(Activity _activity,String _path, String _title)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);

		// The authority is the package name plus ".fileprovider" and has to match the app's
		// declared provider. getUriForFile throws if the file lies outside the paths that provider
		// exposes.
		Uri uri = FileProvider.getUriForFile(_activity.getApplicationContext(),_activity.getApplicationContext().getPackageName()+".fileprovider",new File(_path));

		intent.setType("video/mp4");
		// The read grant lets the app chosen to receive the share open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_TEXT, _title);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		safedk_Activity_startActivity(_activity, Intent.createChooser(intent, "공유하기"));
	}

	// 이미지 공유
	public void ShareImage(String _path, String _title)
	{
		Activity _activity = UnityPlayer.currentActivity;

		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		File file = new File(_path);
		Uri uri = FileProvider.getUriForFile(_activity.getApplicationContext(),_activity.getApplicationContext().getPackageName()+".fileprovider",file);

		intent.putExtra(Intent.EXTRA_TEXT, _title);
		intent.putExtra(Intent.EXTRA_STREAM, uri);

		// On top of the intent flag, each activity able to handle the share is given an explicit
		// read grant for the URI before the chooser opens.
		List<ResolveInfo> resInfoList = _activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			_activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		safedk_Activity_startActivity(_activity, Intent.createChooser(intent, "Share"));
	}

	public void OpenGallary(String _callbackObject, String _callbackMethod){
		UseActivityResult.getInstance().OpenGallary(_callbackObject, _callbackMethod);
	}

	public void CheckPermission(String _callbackObject, String _callbackMethod){
		boolean result = UsePermissionResult.getInstance().CheckPermission();

		// Unity receives "1" when the check passes and "0" otherwise.
		if(result)
			UnityPlayer.UnitySendMessage(_callbackObject,_callbackMethod,"1");
		else
			UnityPlayer.UnitySendMessage(_callbackObject,_callbackMethod,"0");

	}

	public void GetPermission(String _callbackObject, String _callbackMethod, int _code){
		UsePermissionResult.getInstance().GetPermission(_code,_callbackObject, _callbackMethod);
	}

	/**
	 * Holds the most recent timer. An older timer compares itself with this field and does nothing
	 * once it has been replaced.
	 */
	private volatile Thread thread;
	private volatile boolean stopThread = true;
	private volatile boolean KillService = true;

	/**
	 * Starts AudioService with the file path and duration. For positive _seconds, a timer thread
	 * stops the service after that many seconds, unless StopAudioKillThread clears KillService
	 * first or a later PlayAudio replaces the timer. For 0 or less, no timer is started and the
	 * service runs until StopAudio.
	 */
	public void PlayAudio(String _filePath, int _seconds){
		Activity _activity = UnityPlayer.currentActivity;
		Intent intent = new Intent(_activity.getApplicationContext(), AudioService.class);
		intent.putExtra("filePath", _filePath);
		intent.putExtra("seconds", _seconds);
		_activity.startService(intent);

		// Example: PlayAudio(a, 10), then PlayAudio(b, 5) three seconds later. The first timer
		// keeps counting but no longer matches thread, so only the second one stops the service,
		// about 5 s after the second call.
		thread = null;
		if(_seconds > 0){
			stopThread = false;
			KillService = true;

			// 지정한 시간이 지나면 서비스를 자동으로 종료
			thread = new Thread(new Runnable() {
				public void run() {
					int second = 0;
					// Each pass sleeps one second, so 30 gives about 30 s. An interrupt still
					// counts as a full second.
					while(second < _seconds && !stopThread){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						second = second + 1;
					}

					// The identity check stops a replaced timer from stopping audio that a later
					// PlayAudio started.
					if(KillService && thread == Thread.currentThread()){
						Log.d("BGAudioTest", "서비스 자동 종료");
						StopAudio();
					}
				}
			});
			thread.start();
		}
	}

	public void StopAudio(){
		Activity _activity = UnityPlayer.currentActivity;
		Intent intent = new Intent(_activity.getApplicationContext(), AudioService.class);
		_activity.stopService(intent);
	}

	public void StopAudioKillThread(){
		// KillService is cleared before stopThread is set. A timer that leaves its loop because of
		// stopThread therefore already reads false and leaves the service running.
		KillService = false;
		stopThread = true;
	}


	public void OpenDateSetting() {
		Intent intentDateSetting = new Intent(Settings.ACTION_DATE_SETTINGS);
		safedk_Activity_startActivity(UnityPlayer.currentActivity, intentDateSetting);
	}

	/**
	 * Skips a null intent; otherwise it writes a SafeDK log line and then starts the activity.
	 */
	public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
