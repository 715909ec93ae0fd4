/*
 * Gives one null-or-empty test for strings, collections, maps and arrays, so callers need not
 * check the type first.
 */
package com.quararex.music.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类
 */
public class ObjectUtils {

    /**
     * null, an empty CharSequence, Collection, Map or array count as empty
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also handles arrays of primitives, which a cast to Object[] would not;
        // new int[0] is empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other non-null object, such as a number, is never counted as empty.
        return false;
    }
}
