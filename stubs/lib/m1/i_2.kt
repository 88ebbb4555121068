// Stands for kotlinx.coroutines launch / CoroutineScope.cancel and kotlin.comparisons.compareValues (R8-merged statics m1.i_2, also vocabulary.i_2).
@file:JvmName("i_2")

package m1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun <T> A(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Job = scope.launch { block() }

fun j(scope: CoroutineScope) = scope.cancel()

fun <T : Comparable<*>> n(a: T?, b: T?): Int = compareValues(a, b)
