/*
 * Stand-in for the MSA device-identifier (OAID) SDK, which is not served: this device has no OAID
 * service, so it reports OAID as unsupported.
 */
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] grantedPermissions);

    void onDenied(List<String> deniedPermissions);

    void onAskAgain(List<String> deniedPermissionsHasAskAgain);
}
