package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity list response (getActivity); also the result of receiveGift in the member coupon holder.
 */
public class ActiveBean extends BaseBean {

    private List<Active> data;

    public List<Active> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * One activity. atType is the page type given to OpenWebUtils.
     */
    public static class Active {

        private String activityId;
        private String atTitle;
        private String atType;
        private String createTime;
        private String imgPath;

        public String getActivityId() {
            return activityId == null ? "" : activityId;
        }

        public String getAtTitle() {
            return atTitle == null ? "" : atTitle;
        }

        public String getAtType() {
            return atType == null ? "" : atType;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getImgPath() {
            return imgPath == null ? "" : imgPath;
        }
    }
}
