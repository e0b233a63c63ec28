/*
 * Extends BaseResult with a single UploadData object in data, which stays null until setData
 * assigns it.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.model.UploadData;

/**
 * 图片上传结果
 */
public class UploadResult extends BaseResult {

    private UploadData data;

    public UploadData getData() {
        return data;
    }

    public void setData(UploadData data) {
        this.data = data;
    }

}
