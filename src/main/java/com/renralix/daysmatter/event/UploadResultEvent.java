/*
 * Carries the url returned for an uploaded image, fixed at construction.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：图片上传结果
 */
public class UploadResultEvent {
    private String url;

    public UploadResultEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
