package com.xy.game.service.bean;

import com.jf.share.ShareUrlInfo;

/**
 * Share info of an activity page (getActivetyShareInfo): the page address and what to share.
 */
public class InviteBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String h5Url;
        private ShareUrlInfo shareInfo;

        public String getH5Url() {
            return h5Url == null ? "" : h5Url;
        }

        public ShareUrlInfo getShareInfo() {
            return shareInfo;
        }
    }
}
