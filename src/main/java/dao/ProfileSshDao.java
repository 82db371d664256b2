package dao;

import app.profile.ServerProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ProfileSshDao {

    Flow<List<ServerProfile>> getAll();

    Flow<ServerProfile> getById(long id);

    /**
     * The Continuation parameters mark these as suspend functions called from Kotlin coroutines.
     */
    Object insertAll(ServerProfile[] items, Continuation continuation);

    Object insert(ServerProfile item, Continuation<? super Long> continuation);

    Object update(ServerProfile item, Continuation<? super Unit> continuation);
}
