/*
 * Saves and restores per-thread state for coroutine context elements that implement
 * ThreadContextElement. countThreadElements reduces a context to a compact key.
 * updateThreadContext uses that key to install each element's thread state and returns the
 * previous state. restoreThreadContext must later receive that returned value, together with the
 * same context, to undo the change.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    // A ThreadState means several elements were updated. Any other value is the saved state of a
    // single element, which is restored through the first thread element found in the context.
    if (oldState is ThreadState) {
        // restore in the reverse order of updating
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        return
    }
    // slow path
    val elements = context.fold<ThreadContextElement<*>?>(null) { acc, element ->
        acc ?: element as? ThreadContextElement<*>
    }
    (elements as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
}

/**
 * Returns 0 when the context has no thread elements, the element itself when it has one, and the
 * count otherwise. For example, two elements fold as 0, then the first element, then 1 + 1 = 2.
 */
fun countThreadElements(context: CoroutineContext): Any =
    context.fold<Any?>(0) { cnt, element ->
        if (element is ThreadContextElement<*>) {
            // a single element is kept as is, more elements are only counted
            val inCount = cnt as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        } else cnt
    }!!

@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is used as the count or element computed earlier by countThreadElements,
    // so the context is not folded twice.
    val countOrElement = oldState ?: countThreadElements(context)
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        // Each element's previous value and the element itself are stored at the same index, in
        // context order, so restore can walk them backwards.
        countOrElement is Int -> context.fold(ThreadState(context, countOrElement)) { state, element ->
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                state.values[state.index] = threadElement.updateThreadContext(state.context)
                state.elements[state.index++] = threadElement
            }
            state
        }
        else -> (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
    }
}
