package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's platform-currency spending (memDetailList), one page at a time.
 */
public class PtbConsumeListBean extends BaseBean {

    private List<PtbConsumeItemBean> data;
    private int totalRows;

    public List<PtbConsumeItemBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public int getTotalRows() {
        return totalRows;
    }
}
