/*
 * Wraps a collector so that every emitted value reaches it through withContextUndispatched in a
 * fixed context. The thread element count and the emit lambda are computed once at construction
 * and reused on each emit.
 */
package app.flow2

import app.channelflow.withContextUndispatched
import app.coroutine.countThreadElements
import app.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

public class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    public val context: CoroutineContext
) : FlowCollector<T> {
    public val threadContextState: Any = countThreadElements(context)
    public val emitRef: suspend (T) -> Unit = { value -> collector.emit(value) }
    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, threadContextState, emitRef)
    }
}
