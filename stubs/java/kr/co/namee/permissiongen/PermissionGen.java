/*
 * Stand-in for the PermissionGen library (not served): requests the permissions that are not granted yet
 * and calls the activity's @PermissionSuccess or @PermissionFail method for the request code.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests only ungranted permissions; when none are missing or every result is granted it
 * reflectively invokes the activity class's own methods annotated PermissionSuccess with that
 * request code, and on any denial the PermissionFail ones.
 */
public class PermissionGen {

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, requestCode, PermissionSuccess.class);
        } else {
            activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                invoke(activity, requestCode, PermissionFail.class);
                return;
            }
        }
        invoke(activity, requestCode, PermissionSuccess.class);
    }

    private static void invoke(Activity activity, int requestCode, Class<? extends Annotation> type) {
        for (Method method : activity.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                    : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
            if (annotation != null && code == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
