/*
 * Two-argument coroutine lambda that writes lastMessage under PrefsStore.lastMessageKey into the
 * MutablePreferences it receives. invoke builds a new instance through create, binding the
 * preferences argument, then runs invokeSuspend straight away. invokeSuspend does the write
 * without suspending and returns Unit.
 */
package dao;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Grava nas preferências a última mensagem da configuração
 */
@DebugMetadata(c = "com.example.sksplus.data.local.database.PrefsStore$setLastMessageForConfig$2", f = "PrefsStore.kt", l = {}, m = "invokeSuspend")
public final class SetLastMessageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String lastMessage;
    public Object preferences;

    @Override
    public Object invoke(Object preferences, Object continuation) {
        // Working on a fresh instance leaves this object's preferences field untouched, so the
        // same lambda can be invoked again.
        return ((SetLastMessageSuspend) (Continuation) create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> continuation) {
        SetLastMessageSuspend setLastMessageSuspend = new SetLastMessageSuspend(lastMessage, (Continuation) continuation);
        setLastMessageSuspend.preferences = preferences;
        return (Continuation<Unit>) (Continuation) setLastMessageSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result carries a failure, before anything is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) preferences).set(PrefsStore.lastMessageKey, lastMessage);
        return Unit.INSTANCE;
    }

    public SetLastMessageSuspend(String lastMessage, Continuation<? super SetLastMessageSuspend> continuation) {
        // Arity 2 counts the preferences argument plus the continuation.
        super(2, (Continuation) continuation);
        this.lastMessage = lastMessage;
    }
}
