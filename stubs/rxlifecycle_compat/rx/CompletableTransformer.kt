/*
 * Stand-in for rx.Completable.CompletableTransformer of RxJava 1.1, which rxlifecycle 0.6.1's
 * LifecycleTransformer names (forCompletable) and RxJava 1.3 renamed to Completable.Transformer:
 * without it no lifecycle transformer loads, so bindUntilEvent fails. Kotlin, because javac takes
 * the name for a member of rx.Completable once it has read LifecycleTransformer, and writes nothing.
 */
@file:Suppress("ClassName")

package rx

import rx.functions.Func1

interface `Completable$CompletableTransformer` : Func1<Completable, Completable>
