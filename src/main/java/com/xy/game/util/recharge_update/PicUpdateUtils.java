/*
 * Acts as a thin front for UpdateCreateFactory. Each instance makes its own factory and forwards
 * the updater class, the data and any extra arguments to it. The factory builds the updater by
 * reflection and runs its update.
 */
package com.xy.game.util.recharge_update;

import com.xy.game.util.recharge_update.base.BaseUpdateMultiple;
import com.xy.game.util.recharge_update.base.BaseUpdateSingle;
import com.xy.game.util.recharge_update.listener.UpdateMultipleProgressListener;

import java.util.List;

public class PicUpdateUtils {
    private UpdateCreateFactory createFactory;
    /**
     * Only the list form passes this listener on. It is read at call time and may be null, so set
     * it before createUpdateImp.
     */
    private UpdateMultipleProgressListener multipleListener;
    public PicUpdateUtils(){
        createFactory = new UpdateCreateFactory();
    }
    public void setUpdateMultipleProgressListener(UpdateMultipleProgressListener listener){
        multipleListener = listener;
    }
    public <T extends BaseUpdateMultiple<V> ,V> void createUpdateImp(Class<T> targetClass, List<V> datas, Object... objects){
        createFactory.createUpdateMultiple(targetClass,datas,multipleListener,objects);
    }

    public <T extends BaseUpdateSingle<V> ,V> void createUpdateImp(Class<T> targetClass, V datas, Object... objects){
        createFactory.createUpdateSingle(targetClass,datas,objects);
    }


}
