/*
 * Stand-in for RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.3 renamed to
 * Completable.Transformer: RxLifecycle 0.6.1 was built against 1.1 and its LifecycleTransformer
 * (what bindUntilEvent hands back) names this type, so it does not load without it.
 */
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
