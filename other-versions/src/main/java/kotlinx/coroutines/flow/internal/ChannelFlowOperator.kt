package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal abstract class ChannelFlowOperator<T> {

    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * Calls flowCollect directly in the caller's coroutine, without switching context or
     * dispatching.
     */
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>) {
        // Hands the collector on to this operator's own collection
        val collect: suspend (FlowCollector<T>) -> Unit = { flowCollect(it) }
        collect(collector)
    }
}
