/*
 * Unity-facing entry point, reached through a lazily created singleton, that forwards Bluetooth
 * calls to one static BluetoothService shared by all callers. It can also open the system
 * Bluetooth settings screen from the current Unity activity.
 */
package com.cyvero.androidtool;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

public class CheckBluetooth {

    private static CheckBluetooth _CheckBluetooth;
    private static BluetoothService bluetoothService;

    private static final String TAG = "CheckBluetooth :: ";

    private CheckBluetooth(){
    }

    public static CheckBluetooth getInstance() {

        if(_CheckBluetooth == null){
            _CheckBluetooth = new CheckBluetooth();
        }

        return _CheckBluetooth;
    }

    /**
     * Returns false both before BluetoothInit has run and when the adapter is missing or turned
     * off.
     */
    public boolean ConnectCheck(){
        if(bluetoothService == null){
            Log.d(TAG,"서비스가 실행되지 않고 있습니다.");
            return false;
        }
        return bluetoothService.CheckIsConnect();
    }

    /**
     * Must run before SearchDevice, ConnectedDevice and StopThread, which use bluetoothService without a null
     * check.
     */
    public void BluetoothInit(){
        Log.d(TAG,"BluetoothInit");
        if(bluetoothService == null)
            bluetoothService = new BluetoothService();
    }

    /**
     * Lists the bonded devices and keeps them for ConnectedDevice, which must come after it.
     */
    public String SearchDevice(){
        return bluetoothService.SearchDevice();
    }

    public void ConnectedDevice(String deviceName, String _callbackObject, String _callbackMethod){
        bluetoothService.ConnectedDevice(deviceName,_callbackObject,_callbackMethod);
    }

    /**
     * Only sets the flag. The receive loop notices it on its next pass and then closes the socket.
     */
    public void StopThread(){
        bluetoothService.stopThread = true;
    }

    public void OpenSetting(){
        Intent intentBluetoothSetting = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        safedk_Activity_startActivity(UnityPlayer.currentActivity, intentBluetoothSetting);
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
