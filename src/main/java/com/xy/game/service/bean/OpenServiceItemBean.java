package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers of one game that open on one date (GameInfoBean.serverDate).
 */
public class OpenServiceItemBean {

    private String date;
    private List<ServiceBean> info;

    public String getDate() {
        return date == null ? "" : date;
    }

    public List<ServiceBean> getInfo() {
        return info == null ? new ArrayList<>() : info;
    }

    /**
     * One server: its name and opening time.
     */
    public static class ServiceBean {

        private String sername;
        private String time;

        public String getSername() {
            return sername == null ? "" : sername;
        }

        public String getTime() {
            return time == null ? "" : time;
        }
    }
}
