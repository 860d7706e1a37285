/*
 * Holds the game list of a top-up game response; the getter gives an empty list when the field is
 * absent.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform games for top-up (getChargeDownloadGameList, getSearchPlatformGameList).
 */
public class ChargeDownloadGameList extends BaseBean {

    private List<PlatfromGame> platfromGameInfoList;

    public List<PlatfromGame> getPlatfromGameInfoList() {
        return platfromGameInfoList == null ? new ArrayList<>() : platfromGameInfoList;
    }
}
