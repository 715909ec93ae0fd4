/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), which no registry
 * serves here. A small working replacement written from the app's callers (ui/IndexActivity,
 * ui/PrivacyActivity, ui/PackageActivity, pop/LabelPopNew), not from the library's source.
 *
 * request(...) emits true at once when every permission is already granted; otherwise it asks the
 * system through a headless fragment and emits, when the answer arrives, whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one value: whether all the permissions are granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    granted = false;
                }
            }
            if (granted) {
                return Observable.just(true);
            }
            // Keeps the answer for the subscriber even when the system answers before it subscribes.
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            getFragment().request(permissions, subject);
            return subject;
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Headless fragment that asks the system and receives its answer.
     */
    public static class PermissionsFragment extends Fragment {

        private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<>();
        private int nextRequestCode = 1;

        void request(String[] permissions, AsyncSubject<Boolean> subject) {
            int requestCode = nextRequestCode++;
            pending.put(requestCode, subject);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            AsyncSubject<Boolean> subject = pending.remove(requestCode);
            if (subject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
