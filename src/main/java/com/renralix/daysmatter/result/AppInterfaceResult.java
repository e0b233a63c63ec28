/*
 * Response wrapper that adds a single AppInterface payload under data to what BaseResult carries.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.model.AppInterface;

public class AppInterfaceResult extends BaseResult {

    private AppInterface data;

    public AppInterface getData() {
        return data;
    }

    public void setData(AppInterface data) {
        this.data = data;
    }

}
