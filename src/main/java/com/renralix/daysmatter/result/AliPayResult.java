/*
 * Reply that carries a single string in data, alongside whatever BaseResult holds.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.base.BaseResult;

public class AliPayResult extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }
}
