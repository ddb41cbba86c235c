/*
 * Reports the phone's ringer mode to a Unity object as a string code, through one lazily created
 * shared instance.
 */
package com.cyvero.androidtool;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.unity3d.player.UnityPlayer;

public class AudioCheck {
	/*
		일반 : 0
		무음 : 1
		진동 : 2
	*/
	
    private static AudioCheck _AudioCheck;
    private AudioCheck(){
		
	}
	
    public static AudioCheck getInstance() {
		
        if(_AudioCheck == null)
			_AudioCheck = new AudioCheck();
		
        return _AudioCheck;
	}
	
	public void CheckAudioState(Activity _activity, String _callbackObject, String _callbackMethod){
		
        // Stays 0 when getRingerMode returns something other than the three handled modes, so
        // Unity then receives "0", the same as for normal.
        int audiomode = 0;
        AudioManager audioManager = (AudioManager) _activity.getSystemService(Context.AUDIO_SERVICE);
		
        switch (audioManager.getRingerMode())
		{
			case AudioManager.RINGER_MODE_NORMAL:
			audiomode = 0;
			break;
			case AudioManager.RINGER_MODE_SILENT:
			audiomode = 1;
			break;
			case AudioManager.RINGER_MODE_VIBRATE:
			audiomode = 2;
			break;
		}
		
        // The code is sent as text, for example "2" when the phone is set to vibrate.
        UnityPlayer.UnitySendMessage(_callbackObject, _callbackMethod, String.valueOf(audiomode));
	}
}
