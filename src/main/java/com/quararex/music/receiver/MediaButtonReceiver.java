package com.quararex.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.quararex.music.App;

/**
 * 媒体按键 (headset / remote control keys) before Android 5.0, where no MediaSession is used.
 * The keys map as in IndexActivity's MediaSession callback.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // The service is null until App has bound it.
        if (key == null || App.getService() == null) {
            return;
        }
        if (KeyEvent.ACTION_DOWN == key.getAction()) {
            if (KeyEvent.KEYCODE_MEDIA_PLAY == key.getKeyCode()) {
                App.getService().play();
            } else if (KeyEvent.KEYCODE_MEDIA_PAUSE == key.getKeyCode()) {
                App.getService().pause();
            } else if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == key.getKeyCode()) {
                App.getService().pre();
            } else if (KeyEvent.KEYCODE_MEDIA_NEXT == key.getKeyCode()) {
                App.getService().next();
            }
        }
    }
}
