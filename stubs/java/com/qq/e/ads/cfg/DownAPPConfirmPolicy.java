/*
 * Stand-in for the GDT ad SDK (an ad service is not rebuilt here): it only holds the values it is given.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
