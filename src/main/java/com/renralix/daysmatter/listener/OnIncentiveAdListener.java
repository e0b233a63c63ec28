/*
 * onIncentiveAdClose carries whether the reward was verified, and onError is the separate failure
 * callback.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：激励视频广告
 */
public interface OnIncentiveAdListener {
    void onIncentiveAdClose(boolean rewardVerify);

    void onError();
}
