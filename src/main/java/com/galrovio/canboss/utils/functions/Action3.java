/*
 * A callback taking three values and returning nothing.
 */
package com.galrovio.canboss.utils.functions;

public interface Action3<T1, T2, T3> {
    void call(T1 t1, T2 t2, T3 t3);
}
