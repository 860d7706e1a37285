package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Open-service (new server) dates and games (getOpenServiceList, getWebSeverListByDay).
 */
public class OpenServiceBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<dateWeek> dateList;
        private List<WebServiceList> webServerList;

        public List<dateWeek> getDateList() {
            return dateList == null ? new ArrayList<>() : dateList;
        }

        public List<WebServiceList> getWebServerList() {
            return webServerList == null ? new ArrayList<>() : webServerList;
        }
    }

    /**
     * One date tab: day and week are its label, dayId the key of its game list.
     */
    public static class dateWeek {

        private String day;
        private String dayId;
        private String week;

        public String getDay() {
            return day == null ? "" : day;
        }

        public String getDayId() {
            return dayId == null ? "" : dayId;
        }

        public String getWeek() {
            return week == null ? "" : week;
        }
    }

    /**
     * The games that open a server at one time.
     */
    public static class WebServiceList {

        private String time;
        private List<GameInfoBean> gameList;

        public String getTime() {
            return time == null ? "" : time;
        }

        public List<GameInfoBean> getGameList() {
            return gameList == null ? new ArrayList<>() : gameList;
        }
    }
}
