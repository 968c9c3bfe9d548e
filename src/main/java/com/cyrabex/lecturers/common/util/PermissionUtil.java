/*
 * Checks runtime permissions, asks the system for the ones not yet granted, and helps the host
 * react to the result. requestPermissionsWithCode gathers the missing permissions into a shared
 * list and sends one system request. The callback variant also stores a weak reference to the
 * callback under a fresh request code. The host must pass that code to dispatchResult, and can
 * call checkPermissionResults first to show a dialog that points to the app settings for denied
 * permissions.
 */
package com.cyrabex.lecturers.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.manager.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理辅助类
 */

public class PermissionUtil {

    /**
     * Rebuilt on every request and read by requestSystemPermissions; it holds only the latest
     * request's missing permissions.
     */
    private static List<String> pendingPermissions = new ArrayList<>();
    /**
     * The minimum API level per permission; a permission below its level is skipped rather than
     * requested.
     */
    private static final SimpleArrayMap<String, Integer> sdkRequirements = new SimpleArrayMap<>(1);
    /**
     * Readable names used in the denial message; permissions without a label are left out of the
     * message.
     */
    private static final SimpleArrayMap<String, String> permissionLabels;
    private static String[] storagePermissions;
    /**
     * Raised before each callback request, so the first one uses 901; requests without a callback
     * use 10 or the caller's code.
     */
    private static int requestCode = 900;

    static {
        sdkRequirements.put(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN);
    }

    static {
        permissionLabels = new SimpleArrayMap<>(3);
        permissionLabels.put(Manifest.permission.CAMERA, "摄像头");
        permissionLabels.put(Manifest.permission.RECORD_AUDIO, "录音");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "文件存储");
    }

    static {
        storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * 申请多个权限
     *
     * @param permission 要请求的权限列表
     * @return 是否授权
     */
    public static boolean requestPermissions(String[] permission, Activity activity) {
        return requestPermissionsWithCode(permission, activity, 10);
    }

    /**
     * 申请多个权限
     *
     * @param permission  要请求的权限列表
     * @param requestCode 请求码
     * @return 是否授权
     */
    public static boolean requestPermissionsWithCode(String[] permission, Activity activity, int requestCode) {
        boolean isGrant = false;
        if (null == activity) {
            // With no activity passed, the current one from ActivityStack is used; if that is null
            // too, nothing is requested and false is returned.
            activity = ActivityStack.getInstance().getCurrentActivity();
        }
        if (activity != null) {
            pendingPermissions.clear();
            if (permission.length > 0) {
                for (int i = 0; i < permission.length; i++) {
                    collectDenied(permission[i]);
                }
            }
            // Returns true only when every listed permission is already granted or unsupported.
            // Otherwise a system request is sent and the answer arrives later through the
            // activity's result callback.
            if (pendingPermissions.size() > 0) {
                requestSystemPermissions(activity, requestCode);
            } else {
                isGrant = true;
            }
        }
        return isGrant;
    }

    /**
     * 检查版本是否支持
     */
    private static boolean isSdkSupported(String permission) {
        Integer sdkVersion = sdkRequirements.get(permission);
        // A permission with no entry counts as supported on every version.
        return sdkVersion == null || Build.VERSION.SDK_INT >= sdkVersion;
    }

    /**
     * 检查权限是否开启
     */
    private static boolean isPermissionGranted(String permission) {
        // Checked against the application context, so no activity is needed for this step.
        return ContextCompat.checkSelfPermission(MyApplication.getInstance().getApplicationContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when no entry in grantResults is denied. Otherwise it shows a settings dialog
     * naming the denied permissions and returns false. Entries with an empty permission name are
     * ignored. For example, denied CAMERA and RECORD_AUDIO give "你没有允许摄像头和录音权限，请前往【应用权限管理】打开".
     */
    public static boolean checkPermissionResults(Context context, String[] permissions, int[] grantResults) {
        boolean isGrant = false;

        List<String> denyPermission = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED ||
                    TextUtils.isEmpty(permissions[i])) {
                continue;
            }
            denyPermission.add(permissions[i]);
        }
        if (denyPermission.size() == 0) {
            isGrant = true;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("你没有允许");
            boolean hasLabel = false;
            for (int i = 0; i < denyPermission.size(); i++) {
                String permissionLabel = permissionLabels.get(denyPermission.get(i));
                if (TextUtils.isEmpty(permissionLabel)) {
                    continue;
                }
                if (hasLabel) {
                    sb.append("和");
                }
                sb.append(permissionLabel);
                hasLabel = true;
            }
            // The choice of wording counts all denied permissions, including those with no label.
            if (denyPermission.size() == 1) {
                sb.append("权限，请前往【应用权限管理】打开此权限");
            } else {
                sb.append("权限，请前往【应用权限管理】打开");
            }
            showSettingsDialog(context, sb.toString());
        }
        return isGrant;
    }

    private static void collectDenied(String permission) {
        if (isSdkSupported(permission) && !isPermissionGranted(permission)) {
            pendingPermissions.add(permission);
        }
    }

    private static void requestSystemPermissions(Activity activity, int requestCode) {
        String[] permissions = new String[pendingPermissions.size()];
        for (int i = 0; i < pendingPermissions.size(); i++) {
            permissions[i] = pendingPermissions.get(i);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of its buttons; the positive
     * button opens the system app-details screen.
     */
    private static void showSettingsDialog(final Context context, String message) {
        new AlertDialog.Builder(context)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // NEW_TASK lets the settings screen start even when the context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name is fixed here rather than read from the context.
                        Uri uri = Uri.fromParts("package", "com.cyrabex.lecturers", null);
                        intent.setData(uri);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * Weak references let the callback's owner be collected while it waits; a collected callback
     * is then silently skipped.
     */
    private static SparseArray<WeakReference<PermissionCallback>> callbacks = new SparseArray<>(5);

    public static void requestPermissions(String[] permission, Activity activity, PermissionCallback callback) {
        // Raised on every call, even when the permissions are already granted and no request is
        // made.
        ++requestCode;
        if (requestPermissionsWithCode(permission, activity, requestCode)) {
            // When everything is already granted, the callback runs at once and nothing is stored.
            callback.onGranted();
        } else {
            callbacks.put(requestCode, new WeakReference<PermissionCallback>(callback));
        }
    }

    public static void requestPermissionsWithCallback(String[] permission, Activity activity, PermissionCallback callback) {
        requestPermissions(permission, activity, callback);
    }

    /**
     * Runs onGranted for the stored callback without looking at the grant results, so the host
     * should check those first. The entry is removed whether or not the callback was still
     * reachable.
     */
    public static void dispatchResult(int requestCode) {
        WeakReference<PermissionCallback> callbackReference = callbacks.get(requestCode);
        if (callbackReference != null) {
            PermissionCallback callback = callbackReference.get();
            if (callback != null) {
                callback.onGranted();
            }
            callbacks.remove(requestCode);
        }
    }
}
