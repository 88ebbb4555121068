/*
 * Runs ScopedLoader inside coroutineScope, returning only after the coroutines started in that
 * scope finish.
 */
package app.ui

import kotlinx.coroutines.coroutineScope

suspend fun SuspendRunner() = coroutineScope { ScopedLoader() }
