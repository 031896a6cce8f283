/*
 * A callback taking one value and returning nothing.
 */
package com.galrovio.canboss.utils.functions;

public interface Action1<T> {
    void call(T t);
}
