// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the headless fragment that makes the system
// permission request and receives its result.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(boolean allGranted);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private final List<Object[]> pending = new ArrayList<>();
    private int nextRequestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        for (Object[] request : pending) {
            request((String[]) request[0], (Callback) request[1]);
        }
        pending.clear();
    }

    void request(String[] permissions, Callback callback) {
        if (!isAdded()) {
            // the add transaction has not run yet: ask once the fragment is created
            pending.add(new Object[]{permissions, callback});
            return;
        }
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xff + 1;
        callbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        callback.onResult(allGranted);
    }
}
