package com.xy.game.util.recharge_update.base;

import com.xy.game.util.recharge_update.listener.UpdateMultipleProgressListener;

import java.util.List;

/**
 * Base for updaters that handle a list of items and report progress.
 * @param <T> type of the items to update
 */
public abstract class BaseUpdateMultiple<T> implements IBaseUpdate {
    /**
     * Both fields are set by the factory before update() is called.
     */
    protected UpdateMultipleProgressListener mListener;

    protected List<T> mDatas;

    public void setDatas(List<T> datas){
        mDatas = datas;
    }

    public void setUpdateProgressListener(UpdateMultipleProgressListener listener){
        mListener = listener;
    }

    /**
     * Default ignores extra arguments; subclasses override it to read them.
     */
    @Override
    public void setOther(Object ...objects){

    }
}
