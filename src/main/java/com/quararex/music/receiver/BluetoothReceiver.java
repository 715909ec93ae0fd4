package com.quararex.music.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.music.App;

/**
 * 蓝牙断开监听: playback pauses when a Bluetooth device (headset, speaker) disconnects, so the
 * music does not carry on through the phone speaker.
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
            // The service is null until App has bound it.
            if (App.getService() != null && App.getService().isPlaying()) {
                App.getService().pause();
            }
        }
    }
}
