/*
 * Shared contract of both updater bases; the factory calls setOther, then update.
 */
package com.xy.game.util.recharge_update.base;

interface IBaseUpdate {
    void update();
    void setOther(Object ...objects);
}
