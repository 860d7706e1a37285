/*
 * Calls a method by name through reflection. It searches the target's class and then each
 * superclass, including non-public methods, and unwraps exceptions thrown inside the called
 * method. A null target or a missing method is only logged and gives null.
 */
package com.xy.game.service.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用：在对象的类及其父类中查找方法（包括 private、protected），找到后调用。
 * 找不到方法时只记日志；方法内部抛出的异常原样抛出。
 */
public class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    public static Object invokeMethod(Object target, String name) {
        // Looks for a method with no parameters.
        return invoke(target, name, new Class<?>[]{}, new Object[]{});
    }

    /**
     * The parameter type is given explicitly because the lookup matches exact declared types, e.g.
     * an int parameter needs int.class, not Integer.class.
     */
    public static Object invokeMethod(Object target, String name, Object arg, Class<?> argType) {
        return invoke(target, name, new Class<?>[]{argType}, new Object[]{arg});
    }

    public static Object invokeMethod(Object target, String name, Object arg1, Object arg2,
                                      Class<?> argType1, Class<?> argType2) {
        return invoke(target, name, new Class<?>[]{argType1, argType2}, new Object[]{arg1, arg2});
    }

    /**
     * Returns null for a null target, a missing method, or a void method, so callers cannot tell
     * these cases apart by the return value.
     */
    private static Object invoke(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            LogUtil.d(TAG, "no target for " + name);
            return null;
        }
        Method method = findMethod(target.getClass(), name, types);
        if (method == null) {
            LogUtil.d(TAG, "no method " + name + " in " + target.getClass().getName());
            return null;
        }
        try {
            // Needed so private and protected methods found by the search can be invoked.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unchecked causes are thrown again as they are; a checked cause is wrapped in
            // RuntimeException, so callers never deal with InvocationTargetException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按名字与参数类型查找，从子类到父类
     */
    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) {
        // getDeclaredMethod only sees methods declared on that exact class, so each superclass is
        // tried in turn up to Object; the first match from the subclass side wins.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // 继续到父类查找
            }
        }
        return null;
    }
}
