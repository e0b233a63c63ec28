/*
 * Stand-in for the MSA device-identifier (OAID) SDK, which is not served: this device has no OAID
 * service, so it reports OAID as unsupported.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
