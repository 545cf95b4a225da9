/*
 * Creates an instance through the public constructor whose parameter types match parameterTypes
 * exactly, passing args; every lookup or invocation failure propagates to the caller.
 */
package cn.jiguang.reflect;

import java.lang.reflect.InvocationTargetException;

/** Creates objects through reflection. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static <T> T newInstance(Class<T> type, Object[] args, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return type.getConstructor(parameterTypes).newInstance(args);
    }
}
