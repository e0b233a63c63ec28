/*
 * Response wrapper that adds a single VipInfo payload under data to what BaseResult carries.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.model.VipInfo;

public class VipInfoResult extends BaseResult {

    private VipInfo data;

    public VipInfo getData() {
        return data;
    }

    public void setData(VipInfo data) {
        this.data = data;
    }

}
