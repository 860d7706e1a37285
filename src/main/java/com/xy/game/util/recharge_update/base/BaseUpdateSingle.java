package com.xy.game.util.recharge_update.base;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Base for updaters that handle a single item.
 * @param <T> type of the item to update
 */
public abstract class BaseUpdateSingle<T> implements IBaseUpdate {
    /**
     * Holds the single item that update() works on.
     */
    protected T data;
    /**
     * Protected; the factory looks it up on this class and makes it accessible.
     */
    protected void setData(T data){
        Gson gson = new Gson();
        Map map = gson.fromJson("",Map.class);
        this.data = data;
    }

    @Override
    public void setOther(Object ...objects){

    }
}
