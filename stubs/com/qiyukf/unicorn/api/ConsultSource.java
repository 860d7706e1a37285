/*
 * Stand-in for ConsultSource of the Qiyu customer-service SDK (com.qiyukf.unicorn.api), which no
 * package registry serves. Written for this project from its callers (WangyiQiyuUtils): where a
 * consult was opened from (page URI, page title, a custom text).
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
