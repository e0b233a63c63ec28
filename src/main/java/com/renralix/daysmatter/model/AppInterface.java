/*
 * Read-only app configuration filled by json parsing: several SDK app ids, a WeChat app secret, a
 * product id, a register code, an email, an appShield string list and an adSdkInit flag. There are
 * no setters, so the values change only when a new instance is parsed.
 */
package com.renralix.daysmatter.model;

import java.util.List;

public class AppInterface {
    private String umengAppId;
    private String adsparkId;
    private String gromoreAppId;
    private String vivoAppId;
    private String wxAppId;
    private String wxAppSecret;
    private String productId;
    private String registerCode;
    private String email;
    private List<String> appShield;
    /**
     * Reads as false when the field is absent from the json.
     */
    private boolean adSdkInit;

    public String getUmengAppId() {
        return umengAppId;
    }

    public String getAdsparkId() {
        return adsparkId;
    }

    public String getGromoreAppId() {
        return gromoreAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getProductId() {
        return productId;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getAppShield() {
        return appShield;
    }

    public boolean isAdSdkInit() {
        return adSdkInit;
    }
}
