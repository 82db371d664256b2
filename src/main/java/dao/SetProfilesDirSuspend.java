/*
 * Two-argument coroutine lambda that saves the last profiles directory as text under
 * PrefsStore.profilesDirKey in the MutablePreferences it receives. invoke calls create to make a
 * new instance bound to those preferences, then runs invokeSuspend, which writes without
 * suspending and returns Unit.
 */
package dao;

import android.net.Uri;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Grava o último diretório aberto para salvar os perfis
 */
@DebugMetadata(c = "com.example.sksplus.data.local.database.PrefsStore$setProfilesDirToSave$2", f = "PrefsStore.kt", l = {}, m = "invokeSuspend")
public final class SetProfilesDirSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri dirUri;
    public Object preferences;

    @Override
    public Object invoke(Object preferences, Object continuation) {
        // Each call works on its own copy, so this instance's preferences field stays unchanged.
        return ((SetProfilesDirSuspend) (Continuation) create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> continuation) {
        SetProfilesDirSuspend setProfilesDirSuspend = new SetProfilesDirSuspend(dirUri, (Continuation) continuation);
        setProfilesDirSuspend.preferences = preferences;
        return (Continuation<Unit>) (Continuation) setProfilesDirSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here; dirUri must be non-null, since toString is called on
        // it next.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) preferences).set(PrefsStore.profilesDirKey, dirUri.toString());
        return Unit.INSTANCE;
    }

    public SetProfilesDirSuspend(Uri uri, Continuation<? super SetProfilesDirSuspend> continuation) {
        // Arity 2 counts the preferences argument plus the continuation.
        super(2, (Continuation) continuation);
        this.dirUri = uri;
    }
}
