/*
 * A process-wide tracker of pending permission requests. A request that is not already granted
 * gets a new request code, and its receiver is stored under that code until the host activity
 * forwards the system's answer. The answer removes the entry, so each receiver is called once.
 * Codes with no entry are ignored.
 */
package com.melvenex.canteen.permission.singleton;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.permission.PermissionResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runtime permissions: granted at once when held, else asked through the current activity, which
 * forwards the answer to onRequestPermissionsResult.
 */
public class Permissions {
    private static final Permissions INSTANCE = new Permissions();

    private final Map<Integer, PermissionResultReceiver> receivers = new ConcurrentHashMap<>();
    /**
     * Codes count up from this start value, one for each request that has to ask the user.
     */
    private int nextRequestCode = 0x7100;

    public static Permissions getInstance() {
        return INSTANCE;
    }

    public void requestPermission(String permission, PermissionResultReceiver receiver) {
        Activity activity = Activities.getInstance().getActivity();
        // An already granted permission calls onGranted synchronously, before this method returns,
        // and no request is shown.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            receiver.onGranted(new String[]{permission});
            return;
        }
        // A current activity must have been set in Activities. The receiver is stored before the
        // request goes out, so the answer can find it.
        int requestCode = nextRequestCode++;
        receivers.put(requestCode, receiver);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Called by the host activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove both fetches and clears the entry, so a repeated delivery of the same code does
        // nothing.
        PermissionResultReceiver receiver = receivers.remove(requestCode);
        if (receiver == null) {
            return;
        }
        // An empty result array means no answer was given, so onCanceled is called.
        if (grantResults.length == 0) {
            receiver.onCanceled();
            return;
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are read as parallel arrays.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // onGranted gets the full array, and onDenied gets only the refused ones. For example,
            // results {GRANTED, DENIED} for {A, B} call onDenied with {B}.
            receiver.onGranted(permissions);
        } else {
            receiver.onDenied(denied.toArray(new String[0]));
        }
    }
}
