/*
 * Holds HistoryToday entries in a list named result; it doesn't extend BaseResult, so this list is
 * its only field.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.model.HistoryToday;

import java.util.List;

/**
 * 历史上的今天结果
 */
public class HistoryTodayResult {


    private List<HistoryToday> result;

    public List<HistoryToday> getResult() {
        return result;
    }

    public void setResult(List<HistoryToday> result) {
        this.result = result;
    }
}
