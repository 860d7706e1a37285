/*
 * Base callback with no-op result methods, with and without an int state, for subclasses to
 * override.
 */
package com.xy.game.service.intface;

public abstract class OneLoginResult {
    public void onResult(){

    }

    public void onResult(int state){

    }
}
