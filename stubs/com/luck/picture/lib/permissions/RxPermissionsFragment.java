// Stand-in for the PictureSelector library (com.luck.picture.lib): headless fragment that asks for runtime permissions.
package com.luck.picture.lib.permissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import io.reactivex.ObservableEmitter;

/**
 * A fragment without a view, added to the activity by {@link RxPermissions}, that runs the
 * system permission dialog and emits the outcome (true when every permission was granted) to
 * the waiting emitter, then completes it.
 */
public class RxPermissionsFragment extends Fragment {

    /** Tag under which the fragment is added to the activity. */
    public static final String TAG = "com.luck.picture.lib.permissions.RxPermissionsFragment";

    private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /** Shows the system dialog for the permissions; the answer goes to the emitter. */
    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // Each call takes its own request code, cycling from 1 to 255. The library's fragment uses
        // one fixed request code and tracks outstanding requests per permission name.
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
        pending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObservableEmitter<Boolean> emitter = pending.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty answer means the request was interrupted; that counts as not granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }

    @Override
    public void onDestroy() {
        // Requests still open when the activity goes away end as not granted.
        for (int i = 0; i < pending.size(); i++) {
            ObservableEmitter<Boolean> emitter = pending.valueAt(i);
            if (!emitter.isDisposed()) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }
        pending.clear();
        super.onDestroy();
    }
}
