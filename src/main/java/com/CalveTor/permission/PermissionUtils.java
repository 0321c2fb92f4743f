/*
 * Checks each permission with checkSelfPermission and asks the platform only for the missing ones,
 * under one fixed request code. The missing set is kept in requested so that
 * handleRequestPermissionsResult reports exactly that set. The activity has to forward its
 * permission result to handleRequestPermissionsResult; results carrying any other code are
 * ignored. A second request made before the answer arrives overwrites requested.
 */
package com.CalveTor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks the platform for those not yet held, and turns the answer the
 * activity forwards into a callback.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 0x0101;
    private final Activity activity;
    /**
     * Starts as an empty array, so a matching result that arrives without an earlier request
     * reports an empty array rather than null.
     */
    private String[] requested = new String[0];

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * All held: success at once. Otherwise the platform asks, and the activity passes the answer
     * to handleRequestPermissionsResult.
     */
    public void requestPermission(PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Success reports every name passed in, not just the missing ones; passing no names at
            // all also lands here at once.
            callBack.permissionRegisterSuccess(permissions);
            return;
        }
        requested = missing.toArray(new String[0]);
        activity.requestPermissions(requested, REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, PermissionCallBack callBack, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // One denial fails the whole set, and the failure callback receives all requested names;
        // an empty grantResults array passes the loop and reports success.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionRegisterError(requested);
                return;
            }
        }
        callBack.permissionRegisterSuccess(requested);
    }

    public interface PermissionCallBack {
        void permissionRegisterSuccess(String... permission);

        void permissionRegisterError(String... permission);
    }
}
