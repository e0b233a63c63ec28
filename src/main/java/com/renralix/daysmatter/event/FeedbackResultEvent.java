/*
 * Reports how a feedback submission went: success says whether it worked, and message carries the
 * accompanying text.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：意见反馈结果
 */
public class FeedbackResultEvent {
    private boolean success;
    private String message;

    public FeedbackResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
