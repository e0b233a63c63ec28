/*
 * Reports the result of loading membership plans: a success flag plus the plan list, stored by
 * reference exactly as passed to the constructor.
 */
package com.renralix.daysmatter.event;

import com.renralix.daysmatter.model.Vip;

import java.util.List;

/**
 * 说明：会员套餐列表
 */
public class VipEvent {
    private boolean success;
    private List<Vip> list;

    public VipEvent(boolean success, List<Vip> list) {
        this.success = success;
        this.list = list;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Vip> getList() {
        return list;
    }
}
