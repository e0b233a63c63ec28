/*
 * Adds an overall text field, all, to the week fields it inherits.
 */
package com.renralix.daysmatter.result;

/**
 * 说明：星座本月运势，另有综合运势
 */
public class XingZuoMonthResult extends XingZuoWeekResult {
    private String all;

    public String getAll() {
        return all;
    }
}
