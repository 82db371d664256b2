/*
 * Reruns a Room query callable whenever any listed table is invalidated, and emits each result. A
 * table observer signals a conflated channel. A child coroutine on Room's query or transaction
 * dispatcher runs the query for each signal and sends the results through a second channel to the
 * collector.
 */
package app.room.flow

import androidx.room.RoomDatabase
import app.channel.Channel
import app.flow.FlowCollector
import app.flow.FlowProducer
import app.flow.emitAll
import app.room.TableObserver
import app.room.TransactionElement
import java.util.concurrent.Callable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RoomFlowProducer(
    private val inTransaction: Boolean,
    private val database: RoomDatabase,
    private val tableNames: Array<String>,
    private val callable: Callable<Any?>
) : FlowProducer<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        coroutineScope {
        // The channel is conflated, so invalidations that arrive while a query is running collapse
        // into a single rerun.
        val channel = Channel<Unit>(Channel.CONFLATED)
        val observer = object : TableObserver(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                channel.trySend(Unit)
            }
        }
        // Primes the channel so the first query runs at once, before any table changes.
        channel.trySend(Unit)
        // The transaction element of the current context is looked up but not used
        val transactionElement = coroutineContext[TransactionElement]
        val context = if (inTransaction) {
            database.transactionDispatcher
        } else {
            database.queryDispatcher
        }
        val channel2 = Channel<Any?>()
            launch(context) {
                database.invalidationTracker.addObserver(observer)
                try {
                    for (ignored in channel) {
                        channel2.send(callable.call())
                    }
                } finally {
                    // This runs when collection is cancelled, so the observer does not outlive the
                    // collector.
                    database.invalidationTracker.removeObserver(observer)
                }
            }
            collector.emitAll(channel2)
        }
    }
}
