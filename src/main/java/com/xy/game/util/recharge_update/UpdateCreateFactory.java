package com.xy.game.util.recharge_update;

import com.xy.game.util.recharge_update.base.BaseUpdateMultiple;
import com.xy.game.util.recharge_update.base.BaseUpdateSingle;
import com.xy.game.util.recharge_update.listener.UpdateMultipleProgressListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Builds updaters by reflection, so targets need a public no-argument constructor and public
 * setter methods (the single-item setData may be protected). Reflection failures are only printed,
 * and no update runs.
 */
public class UpdateCreateFactory {
    public <T extends BaseUpdateMultiple<V>,V> void createUpdateMultiple(Class<T> targetClass, List<V> datas
            , UpdateMultipleProgressListener listener, Object... objects){
        try {
            // getConstructor only finds public constructors, so a non-public target class or
            // constructor fails here.
            Constructor constructor = targetClass.getConstructor();
            BaseUpdateMultiple<V> baseUpdateMultiple = (BaseUpdateMultiple<V>)constructor.newInstance();
            Method setDatasMethod = targetClass.getMethod("setDatas", List.class);
            setDatasMethod.invoke(baseUpdateMultiple,datas);
            Method setPropertyMethod = targetClass.getMethod("setUpdateProgressListener", UpdateMultipleProgressListener.class);
            setPropertyMethod.invoke(baseUpdateMultiple,listener);
            Method otherProperty = targetClass.getMethod("setOther", Object[].class);
            // Wrapped in Object[] so the varargs array reaches setOther as one argument instead of
            // being spread out.
            otherProperty.invoke(baseUpdateMultiple,new Object[]{objects});
            Method updateMethod = targetClass.getMethod("update");
            updateMethod.invoke(baseUpdateMultiple);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public <T extends BaseUpdateSingle<V>,V> void createUpdateSingle(Class<T> targetClass, V data, Object... objects){
        try {
            Constructor constructor = targetClass.getConstructor();
            BaseUpdateSingle<V> baseUpdateSingle = (BaseUpdateSingle<V>)constructor.newInstance();
            Method[] methods = targetClass.getMethods();
            // setData is protected in the base, so it is looked up there and made accessible.
            // Looked up with Object.class because the generic parameter erases to Object.
            Method setDatasMethod = BaseUpdateSingle.class.getDeclaredMethod("setData", Object.class);
            setDatasMethod.setAccessible(true);
            setDatasMethod.invoke(baseUpdateSingle,data);
            Method otherProperty = targetClass.getMethod("setOther", Object[].class);
            // Wrapped in Object[] so the varargs array reaches setOther as one argument, as in the
            // multiple form.
            otherProperty.invoke(baseUpdateSingle,new Object[]{objects});
            Method updateMethod = targetClass.getMethod("update");
            updateMethod.invoke(baseUpdateSingle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
