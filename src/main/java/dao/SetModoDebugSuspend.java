/*
 * Two-argument coroutine lambda that stores the debugMode flag under PrefsStore.debugModeKey in
 * the MutablePreferences it receives. Each invoke calls create to get a new instance holding that
 * preferences object, then runs invokeSuspend on it, which writes without suspending and returns
 * Unit.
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
 * Ativa ou desativa o modo debug nas preferências
 */
@DebugMetadata(c = "com.example.sksplus.data.local.database.PrefsStore$setModoDebug$2", f = "PrefsStore.kt", l = {}, m = "invokeSuspend")
public final class SetModoDebugSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean debugMode;
    public Object preferences;

    @Override
    public Object invoke(Object preferences, Object continuation) {
        // The new instance carries the preferences argument, so this object's field is never
        // overwritten between calls.
        return ((SetModoDebugSuspend) (Continuation) create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> continuation) {
        SetModoDebugSuspend setModoDebugSuspend = new SetModoDebugSuspend(debugMode, (Continuation) continuation);
        setModoDebugSuspend.preferences = preferences;
        return (Continuation<Unit>) (Continuation) setModoDebugSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so nothing is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) preferences).set(PrefsStore.debugModeKey, debugMode);
        return Unit.INSTANCE;
    }

    public SetModoDebugSuspend(boolean debugMode, Continuation<? super SetModoDebugSuspend> continuation) {
        // Arity 2 counts the preferences argument plus the continuation.
        super(2, (Continuation) continuation);
        this.debugMode = debugMode;
    }
}
