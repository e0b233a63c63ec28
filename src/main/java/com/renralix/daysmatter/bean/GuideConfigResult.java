/*
 * Parses the guide-page reply: the base code and msg, plus data, a list of pages that each have a
 * title and content.
 */
package com.renralix.daysmatter.bean;

import com.renralix.daysmatter.base.BaseResult;

import java.util.List;

/**
 * 说明：引导页配置
 */
public class GuideConfigResult extends BaseResult {
    private List<Guide> data;

    public List<Guide> getData() {
        return data;
    }

    //一页引导
    public static class Guide {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
