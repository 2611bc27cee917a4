/*
 * Copies any collection into a new mutable ArrayList with the same elements in the collection's
 * iteration order.
 */
package com.bumptech.glide.JJJJJJJJJJJJJJJJJJJJJJJJJJJ;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class YYJYJYYJYJYJYJYJJYJYJYJYJ {

    public static <T> List<T> YYYYYYYYYYYYYYYYYYYYYY(Collection<T> other) {
        return new ArrayList<T>(other);
    }
}
