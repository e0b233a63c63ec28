/*
 * Extends BaseResult with a data field holding a list of SceneConfig entries; the list stays null
 * until setData is called.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.model.SceneConfig;

import java.util.List;

/**
 * 场景配置
 */
public class SceneConfigResult extends BaseResult {

    private List<SceneConfig> data;

    public List<SceneConfig> getData() {
        return data;
    }

    public void setData(List<SceneConfig> data) {
        this.data = data;
    }

}
