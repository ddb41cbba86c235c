// Stand-in for Unity's UnityPlayer: Unity is the host engine, which no registry serves. It holds
// the game's activity and logs each message sent to a script under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
