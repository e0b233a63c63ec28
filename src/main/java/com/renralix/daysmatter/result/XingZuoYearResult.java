/*
 * Year fortune reply kept apart from the week chain: it uses finance and career where the others
 * use money and work, and adds a nested Mima holding one text.
 */
package com.renralix.daysmatter.result;

public class XingZuoYearResult {
    private Mima mima;
    private String health;
    private String love;
    private String finance;
    private String career;
    /**
     * Empty string by default, as in the week result.
     */
    private String resultcode = "";

    public Mima getMima() {
        return mima;
    }

    public String getHealth() {
        return health;
    }

    public String getLove() {
        return love;
    }

    public String getFinance() {
        return finance;
    }

    public String getCareer() {
        return career;
    }

    public String getResultcode() {
        return resultcode;
    }

    //年度密码
    public static class Mima {
        private String text;

        public String getText() {
            return text;
        }
    }
}
