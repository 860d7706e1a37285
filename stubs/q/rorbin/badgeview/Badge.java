/*
 * Stand-in for the Badge interface of the BadgeView library (q.rorbin.badgeview), which no package
 * registry serves. Written for this project from its callers (UserCenterFragment).
 */
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the number on the bound target; 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Hides the badge (this stand-in does not animate). */
    void hide(boolean animate);
}
