/*
 * A callback with no arguments and no result.
 */
package com.galrovio.canboss.utils.functions;

public interface Action0 {
    void call();
}
