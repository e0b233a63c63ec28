/*
 * Stand-in for the AppLog attribution and analytics SDK (not served): it accepts the calls, keeps nothing
 * and calls no callback.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
