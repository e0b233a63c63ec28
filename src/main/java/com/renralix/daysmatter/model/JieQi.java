/*
 * A read-only record with name, the date strings pub_date and pri_date, and the text fields des,
 * youLai and xiSu, all filled by json parsing. Serializable lets it be placed in an Intent as an
 * extra.
 */
package com.renralix.daysmatter.model;

import java.io.Serializable;

public class JieQi implements Serializable {
    private String name;
    private String pub_date;
    private String pri_date;
    private String des;
    private String youLai;
    private String xiSu;

    public String getName() {
        return name;
    }

    public String getPub_date() {
        return pub_date;
    }

    public String getPri_date() {
        return pri_date;
    }

    public String getDes() {
        return des;
    }

    public String getYouLai() {
        return youLai;
    }

    public String getXiSu() {
        return xiSu;
    }
}
