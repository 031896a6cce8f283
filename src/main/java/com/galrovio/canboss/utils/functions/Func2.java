package com.galrovio.canboss.utils.functions;

public interface Func2<T1, T2, R> {
    R call(T1 t1, T2 t2);

    /** The input is finished. */
    void call();
}
