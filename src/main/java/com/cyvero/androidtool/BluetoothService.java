/*
 * Wraps the default Bluetooth adapter for Unity: it reports whether the adapter is on, lists
 * bonded devices as text, opens an RFCOMM link to one of them by name, and forwards incoming bytes
 * to Unity from a background thread. SearchDevice fills pairDevices and ConnectedDevice then
 * searches that set, so the list has to be fetched first. The callback target is stored at connect
 * time and read later by the receive thread. stopThread is volatile, so a change made on another
 * thread ends the receive loop.
 */
package com.cyvero.androidtool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public class BluetoothService {
    /**
     * Null when the device has no Bluetooth adapter, which is the case CheckIsConnect tests for.
     */
    private BluetoothAdapter bluetoothAdapter;//블루투스 전체에서 사용하는 객체

    BluetoothDevice selectDevice;
    OutputStream outputStream;
    InputStream inputStream;
    Set<BluetoothDevice> pairDevices;
    Thread thread;
    BluetoothSocket socket;

    byte[] readBuffer = new byte[1024];
    volatile boolean stopThread = false;

    private String _CallbackObject;
    private String _CallbackMethod;

    private static final String TAG = "BluetoothService :: ";

    public BluetoothService(){
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean CheckIsConnect(){
        if( bluetoothAdapter == null ) {
            Log.d(TAG,"Bluetooth is not available");
            return false;
        }else{
            Log.d(TAG,"Bluetooth is available");
            if(bluetoothAdapter.isEnabled()){
                Log.d(TAG,"Bluetooth is on");
                return true;
            }else{
                Log.d(TAG,"Bluetooth is off");
                return false;
            }
        }
    }

    /**
     * Builds name/address pairs, each ending in a comma, so two devices give
     * "name1/addr1,name2/addr2,". The result is empty when nothing is bonded, and "Bluetooth Off"
     * when the adapter is disabled.
     */
    public String SearchDevice(){
        Log.d(TAG,"SearchDevice");
        String result = "";
        if(bluetoothAdapter.isEnabled()){
            Log.d(TAG,"Bluetooth On");
            // Discovery only starts a scan here; the returned text comes solely from devices that
            // are already bonded.
            bluetoothAdapter.startDiscovery();
            pairDevices = bluetoothAdapter.getBondedDevices();
            if(pairDevices.size() > 0){
                for(BluetoothDevice device : pairDevices){
                    Log.d(TAG,String.valueOf(device.getName()));
                    Log.d(TAG,device.getAddress());
                    result = result + device.getName() + "/";
                    result = result + device.getAddress() + ",";
                }
            }
        }else{
            Log.d(TAG,"Bluetooth Off");
            result = result + "Bluetooth Off";
        }
        return result;
    }

    /**
     * Picks the bonded device whose name equals _name; if names repeat, the last one iterated
     * wins. Connect errors are only logged, so Unity gets no callback on failure. The receive
     * loop of an earlier connect is ended first, which closes its socket.
     */
    public void ConnectedDevice(String _name , String _callbackObject, String _callbackMethod){
        SetCallback(_callbackObject,_callbackMethod);
        Log.d(TAG,_name);
        // If no name matches, selectDevice keeps its earlier value, which is null until some call
        // has matched.
        if(pairDevices.size() > 0){
            for(BluetoothDevice device : pairDevices){
                if(_name.equals(device.getName())){
                    selectDevice = device;
                }
            }
        }

        // The standard Serial Port Profile UUID, used to open an RFCOMM serial link.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
        try{
            // Set before the join so the old loop can see the flag on its next pass and leave.
            // join blocks the caller until that loop has closed its socket.
            stopThread = true;
            if(thread != null) thread.join();
            socket = selectDevice.createRfcommSocketToServiceRecord(uuid);
            socket.connect();
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            // ReceiveData sets stopThread back to false, so it has to run after the join above.
            ReceiveData();
        }catch(Exception e){
            Log.d(TAG,e.toString());
            // socket.connect blocks until it connects or fails; on failure the socket is closed
            // here before the method returns.
            if(socket != null) try{ socket.close(); }catch(IOException ex){ Log.d(TAG,ex.toString()); }
        }
    }

    /**
     * Polls the input stream on a background thread and forwards each available chunk to Unity.
     * Chunks follow arrival, not message boundaries. The loop ends on interrupt, when stopThread
     * is set, or on the first IOException, and then closes the socket.
     */
    void ReceiveData() {
        readBuffer = new byte[1024];
        stopThread = false;
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while(!Thread.currentThread().isInterrupted() && !stopThread)
                {
                    try
                    {
                        // available() is polled without a pause, so the loop comes straight round
                        // again when no bytes are waiting.
                        int bytesAvailable = inputStream.available();
                        if(bytesAvailable > 0)
                        {
                            byte[] packetBytes = new byte[bytesAvailable];
                            inputStream.read(packetBytes);

                            // Decodes with the platform default charset. A multibyte character
                            // split across two chunks arrives as two separate broken pieces.
                            String DataStr = new String(packetBytes, 0, bytesAvailable);
                            UnityPlayer.UnitySendMessage(_CallbackObject, _CallbackMethod, DataStr);
                        }
                    }
                    catch (IOException ex)
                    {
                        Log.d(TAG,ex.toString());
                        stopThread = true;
                    }
                }
                try{ socket.close(); }catch(IOException ex){ Log.d(TAG,ex.toString()); }
            }
        });

        thread.start();
    }

    void SetCallback(String __CallbackObject, String __CallbackMethod){
        _CallbackObject = __CallbackObject;
        _CallbackMethod  = __CallbackMethod;
    }
}
