/*
 * Sends one local file as a multipart JPEG to the server's upload endpoint through HttpUtils and
 * turns the reply into EventBus events. Success yields an UploadResultEvent carrying the returned
 * URL; any other outcome yields a failed FeedbackResultEvent. Callers get no return value and must
 * subscribe to both event types to learn the result.
 */
package com.renralix.daysmatter.receiver.utils;

import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.event.FeedbackResultEvent;
import com.renralix.daysmatter.event.UploadResultEvent;
import com.renralix.daysmatter.result.UploadResult;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * 说明：图片上传，每次一张，结果通过 UploadResultEvent 通知
 */
public class UploadUtils {
    private static UploadUtils utils;

    public static UploadUtils getInstance() {
        if (utils == null) {
            synchronized (UploadUtils.class) {
                utils = new UploadUtils();
            }
        }
        return utils;
    }

    public void upload(String path) {
        RequestParams params = new RequestParams(AppConstant.SERVER_URL + "/renren-api/api/upload");
        params.setMultipart(true);
        // The part is named file and always labelled image/jpeg, whatever the file at path
        // actually holds.
        params.addBodyParameter("file", new File(path), "image/jpeg");
        HttpUtils.getInstance().post(params, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                UploadResult result = GsonUtil.stringToObject(json, UploadResult.class);
                // Success needs all three: a parsed body, code 0 and a data object; a null parse,
                // a nonzero code or missing data each fall through to the failure event.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    EventBus.getDefault().post(new UploadResultEvent(result.getData().getUrl()));
                } else {
                    EventBus.getDefault().post(new FeedbackResultEvent(false, "图片上传失败"));
                }
            }

            @Override
            public void onError(Throwable t) {
                // Network errors end in the same failure event as a bad reply, so listeners cannot
                // tell the two apart.
                EventBus.getDefault().post(new FeedbackResultEvent(false, "图片上传失败"));
            }
        });
    }
}
