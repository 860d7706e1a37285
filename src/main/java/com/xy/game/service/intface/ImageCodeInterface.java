/*
 * Callback taking a code string, an ImageCodeDialog and a yzm string.
 */
package com.xy.game.service.intface;

import com.xy.game.ui.widget.ImageCodeDialog;

public interface ImageCodeInterface {

    void getCode(String code, ImageCodeDialog imageCodeDialog,String yzm);
}
