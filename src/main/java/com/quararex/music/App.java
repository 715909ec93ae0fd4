/*
 * Binds to MusicService when the application starts, keeps the bound service in a static field,
 * and starts crash reporting. Once the binding connects, a "serviceBond" broadcast is sent. Other
 * code should wait for that broadcast before calling getService, which returns null before the
 * connection and after a disconnect.
 */
package com.quararex.music;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quararex.music.ui.MusicService;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 自定的Application
 */
public class App extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static App that;

    @Override
    public void onCreate() {
        super.onCreate();
        that = this;
        Intent intent = new Intent(this, MusicService.class);
        this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        CrashReport.initCrashReport(that, "YOUR_BUGLY_APP_ID", true);
    }



    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            musicService = ((MusicService.MusicBinder) iBinder).getService();
            // Tells listeners that getService now returns a live instance.
            Intent intent = new Intent("serviceBond");
            sendBroadcast(intent);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Callers of getService must handle null after the service is lost.
            musicService = null;
        }

    };

    private static MusicService musicService;

    public static MusicService getService() {
        return musicService;
    }

}
