package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform games for top-up (getChargeDownloadGameList, getSearchPlatformGameList).
 */
public class ChargeDownloadGameList {

    private String code;
    private String msg;
    private List<PlatfromGame> platfromGameInfoList;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<PlatfromGame> getPlatfromGameInfoList() {
        return platfromGameInfoList == null ? new ArrayList<>() : platfromGameInfoList;
    }
}
