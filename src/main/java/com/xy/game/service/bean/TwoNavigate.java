/*
 * Holds one second-level navigation entry as four strings, each read as "" when absent, so a
 * missing recommendStyle reaches callers as an empty string and not null; MainTwoNavigate extends
 * it unchanged.
 */
package com.xy.game.service.bean;

/**
 * Second-level navigation entry. recommendStyle picks the screen it opens ("list_activity",
 * "two_navigate", "list_server").
 */
public class TwoNavigate {

    private String iconUrl;
    private String navigateId;
    private String navigateName;
    private String recommendStyle;

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getNavigateId() {
        return navigateId == null ? "" : navigateId;
    }

    public String getNavigateName() {
        return navigateName == null ? "" : navigateName;
    }

    public String getRecommendStyle() {
        return recommendStyle == null ? "" : recommendStyle;
    }
}
