// Stands for kotlinx.coroutines launch (renamed coroutines.CoroutineLauncher): CoroutineLauncher.launch(scope, block) from Java.
@file:JvmName("CoroutineLauncher")

package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun <T> launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Job = scope.launch { block() }
