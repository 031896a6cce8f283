/*
 * Stand-in for RxJava 1.1's Completable.CompletableTransformer, which rxlifecycle 0.6.1 was built
 * against and which the served RxJava 1.3.8 names Completable.Transformer: without it no
 * bindUntilEvent(...) transformer loads. It is the nested type's binary name, declared top-level.
 */
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
