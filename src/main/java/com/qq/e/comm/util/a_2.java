/*
 * Reports whether a listener object's own class declares a no-argument render-failure or
 * render-success callback, found by reflection. Both public checks go through one lookup that
 * caches each yes/no answer in a static map, keyed by class name, method name and parameter type
 * names, so later checks for the same class skip reflection.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /**
     * Entries are only ever added, never removed, so the map grows by one entry for each distinct
     * class and method pair checked.
     */
    private static final Map<String, Boolean> declaredMethodCache = new HashMap<String, Boolean>();

    private static boolean declaresMethod(Class<?> clz, String name, Class<?>... parameterTypes) {
        String key;
        if (clz == null) {
            key = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(clz.getName()).append("#").append(name);
            for (Class<?> p : parameterTypes) {
                sb.append("_").append(p.getName());
            }
            key = sb.toString();
        }

        Boolean hasMethod = declaredMethodCache.get(key);
        if (hasMethod == null) {
            try {
                // getDeclaredMethod looks only at methods declared by this exact class, so a
                // callback inherited from a superclass counts as absent.
                clz.getDeclaredMethod(name, parameterTypes);
                hasMethod = true;
            } catch (NoSuchMethodException e) {
                hasMethod = false;
            }
            declaredMethodCache.put(key, hasMethod);
        }
        return Boolean.TRUE.equals(hasMethod);
    }

    /**
     * 检测listener是否有渲染失败的callback
     */
    public static boolean a(Object listener) {
        if (listener == null) {
            return false;
        } else {
            return declaresMethod(listener.getClass(), "onRenderFail");
        }
    }

    /**
     * 检测listener是否有渲染成功的callback
     */
    public static boolean b(Object listener) {
        if (listener == null) {
            return false;
        } else {
            return declaresMethod(listener.getClass(), "onRenderSuccess");
        }
    }
}
