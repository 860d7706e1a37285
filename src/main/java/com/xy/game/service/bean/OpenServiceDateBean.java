/*
 * Pairs a date number with a week label; the week getter pads or trims its label to two
 * characters.
 */
package com.xy.game.service.bean;

import com.xy.game.service.utils.StringUtils;

public class OpenServiceDateBean {

    private String dateNumber;
    private String weekNumber;

    public String getDateNumber() {
        return dateNumber==null?"":dateNumber;
    }

    public void setDateNumber(String dateNumber) {
        this.dateNumber = dateNumber;
    }

    public String getWeekNumber() {
        // A label that StringUtils.isEmpty reports as empty gives "**". One character is padded,
        // "3" to "3*"; longer labels are cut, "abc" to "ab"; two characters pass through
        // unchanged.
        if (StringUtils.isEmpty(weekNumber))
            return "**";

        if (weekNumber.length() == 2)
            return  weekNumber;
        else if (weekNumber.length() == 1)
            return weekNumber+"*";
        else if (weekNumber.length() > 2)
            return weekNumber.substring(0,2);
        return weekNumber == null ? "**":weekNumber;
    }

    public void setWeekNumber(String weekNumber) {
        this.weekNumber = weekNumber;
    }
}
