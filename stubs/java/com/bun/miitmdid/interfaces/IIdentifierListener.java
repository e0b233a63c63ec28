/*
 * Stand-in for the MSA device-identifier (OAID) SDK, which is not served: this device has no OAID
 * service, so it reports OAID as unsupported.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
