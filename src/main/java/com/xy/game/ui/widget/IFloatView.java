/*
 * Operations a floating view exposes: show, hide, remove, and related actions.
 */
package com.xy.game.ui.widget;

public interface IFloatView {
    void hideFloat();
    void showFloat();
    void openUCenter();
    void removeFloat();
    void hideIdentify();
}
