/*
 * Wraps a flow of stored server profiles as a flow of SSH profiles, converting each emitted value
 * through ProfileMapper while it is collected.
 */
package app.profile.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import app.profile.ServerProfile
import app.profile.mapper.ProfileMapper
import com.evnetec.sksplus.domain.model.profile.ProfileSsh

class ProfileFlow(
    val serverProfileFlow: Flow<ServerProfile?>
) : Flow<ProfileSsh?> {
    override suspend fun collect(collector: FlowCollector<ProfileSsh?>) {
        serverProfileFlow.collect(object : FlowCollector<ServerProfile?> {
            override suspend fun emit(value: ServerProfile?) {
                // A null upstream value is forwarded as null without calling the mapper.
                collector.emit(value?.let { ProfileMapper.toProfileSsh(it) })
            }

        })
    }
}
