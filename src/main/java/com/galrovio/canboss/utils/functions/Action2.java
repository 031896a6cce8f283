/*
 * A callback taking two values and returning nothing.
 */
package com.galrovio.canboss.utils.functions;

public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
