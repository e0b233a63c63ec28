/*
 * Read-only share content: link, title and body text, filled by json parsing.
 */
package com.renralix.daysmatter.model;

/**
 * 说明：分享内容
 */
public class Share {
    private String tsInvitationLink;
    private String tsInvitationTitle;
    private String tsInvitationContext;

    public String getTsInvitationLink() {
        return tsInvitationLink;
    }

    public String getTsInvitationTitle() {
        return tsInvitationTitle;
    }

    public String getTsInvitationContext() {
        return tsInvitationContext;
    }
}
