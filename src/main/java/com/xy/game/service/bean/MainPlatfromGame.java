/*
 * Describes one platform game package: id, package name, download URL, two size fields and an
 * order number. Every getter turns null into an empty string, so a missing download URL comes back
 * as "" rather than null, and callers checking for it must test for emptiness, not null.
 */
package com.xy.game.service.bean;

public class MainPlatfromGame {
    /**
     * Text ordering applies unless this is parsed, so "10" sorts ahead of "2".
     */
    private String orderNo;
    private String platfromGameId;
    private String platfromGamePackageDownUrl;
    private String platfromGamePackageName;
    /**
     * Both this and platfromGameSizeVal are kept as raw text; nothing here converts them or checks
     * units.
     */
    private String platfromGameSize;
    private String platfromGameSizeVal;

    public String getOrderNo() {
        return orderNo == null ? "":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPlatfromGameId() {
        return platfromGameId == null ? "":platfromGameId;
    }

    public void setPlatfromGameId(String platfromGameId) {
        this.platfromGameId = platfromGameId;
    }

    public String getPlatfromGamePackageDownUrl() {
        return platfromGamePackageDownUrl == null ? "":platfromGamePackageDownUrl;
    }

    public void setPlatfromGamePackageDownUrl(String platfromGamePackageDownUrl) {
        this.platfromGamePackageDownUrl = platfromGamePackageDownUrl;
    }

    public String getPlatfromGamePackageName() {
        return platfromGamePackageName == null ? "":platfromGamePackageName;
    }

    public void setPlatfromGamePackageName(String platfromGamePackageName) {
        this.platfromGamePackageName = platfromGamePackageName;
    }

    public String getPlatfromGameSize() {
        return platfromGameSize == null ? "":platfromGameSize;
    }

    public void setPlatfromGameSize(String platfromGameSize) {
        this.platfromGameSize = platfromGameSize;
    }

    public String getPlatfromGameSizeVal() {
        return platfromGameSizeVal == null ? "":platfromGameSizeVal;
    }

    public void setPlatfromGameSizeVal(String platfromGameSizeVal) {
        this.platfromGameSizeVal = platfromGameSizeVal;
    }
}
