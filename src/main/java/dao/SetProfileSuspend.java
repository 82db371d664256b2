/*
 * Two-argument coroutine lambda that records which profile is selected in the MutablePreferences
 * it receives. A non-null profileId is stored under PrefsStore.profileSelectedKey, and a null one
 * removes that key, so readers see no selection instead of a stale ID. invoke goes through create
 * to bind the preferences on a new instance, then runs invokeSuspend, which finishes without
 * suspending.
 */
package dao;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Grava o ID do perfil selecionado, ou o remove quando nulo
 */
@DebugMetadata(c = "com.example.sksplus.data.local.database.PrefsStore$setProfileAtual$2", f = "PrefsStore.kt", l = {}, m = "invokeSuspend")
public final class SetProfileSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Long profileId;
    public Object preferences;

    @Override
    public Object invoke(Object preferences, Object continuation) {
        // The copy from create holds the preferences, keeping this instance reusable across calls.
        return ((SetProfileSuspend) (Continuation) create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> continuation) {
        SetProfileSuspend setProfileSuspend = new SetProfileSuspend(profileId, (Continuation) continuation);
        setProfileSuspend.preferences = preferences;
        return (Continuation<Unit>) (Continuation) setProfileSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result before the preferences are changed.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        Long id = profileId;
        // Null means "no profile": the key is removed rather than stored, because a Long key
        // cannot hold null.
        if (id == null) {
            Preferences.Key<Long> key = PrefsStore.profileSelectedKey;
            mutablePreferences.remove(key);
        } else {
            mutablePreferences.set(PrefsStore.profileSelectedKey, id);
        }
        return Unit.INSTANCE;
    }

    public SetProfileSuspend(Long profileId, Continuation<? super SetProfileSuspend> continuation) {
        // Arity 2 counts the preferences argument plus the continuation.
        super(2, (Continuation) continuation);
        this.profileId = profileId;
    }
}
