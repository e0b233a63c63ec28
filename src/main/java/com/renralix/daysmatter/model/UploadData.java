/*
 * Holds the url from an upload reply, filled by json parsing.
 */
package com.renralix.daysmatter.model;

public class UploadData {
    private String url;

    public String getUrl() {
        return url;
    }
}
