// Stand-in for the PictureSelector library (com.luck.picture.lib): runtime permission requests as an RxJava Observable.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions from an activity. {@link #request(String...)} returns an
 * Observable that, once subscribed, emits true at once when every permission is already held,
 * and otherwise shows the system dialog through a headless {@link RxPermissionsFragment} and
 * emits true only if all were granted; it then completes.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("RxPermissions needs an Activity");
        }
        this.activity = activity;
    }

    /** Whether the permission is held now. */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request needs at least one permission");
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    run(permissions, emitter);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            RxPermissions.this.run(permissions, emitter);
                        }
                    });
                }
            }
        });
    }

    private void run(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= isGranted(permission);
        }
        if (allGranted) {
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }
        // Before Android 6 this stub emits false whenever checkSelfPermission reports a permission
        // as missing. The library's RxPermissions treats every permission as granted there and
        // emits true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before runtime permissions a missing permission cannot be granted by asking.
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }
        RxPermissionsFragment fragment;
        try {
            fragment = findOrAddFragment();
        } catch (RuntimeException e) {
            emitter.onError(e);
            return;
        }
        fragment.request(permissions, emitter);
    }

    private RxPermissionsFragment findOrAddFragment() {
        if (activity.isFinishing()) {
            throw new IllegalStateException("The activity is finishing");
        }
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(RxPermissionsFragment.TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, RxPermissionsFragment.TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
