/*
 * Turns a flow of stored server-profile lists into a flow of SSH-profile lists, converting each
 * list as it is emitted.
 */
package app.profile.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import app.profile.ServerProfile
import app.profile.mapper.ProfileMapper
import com.evnetec.sksplus.domain.model.profile.ProfileSsh

class ProfileListFlow(
    val serverProfileFlow: Flow<List<ServerProfile>>
) : Flow<List<ProfileSsh>> {
    override suspend fun collect(collector: FlowCollector<List<ProfileSsh>>) {
        serverProfileFlow.collect(object : FlowCollector<List<ServerProfile>> {
            override suspend fun emit(value: List<ServerProfile>) {
                // Maps element by element and keeps the order, so an empty list is emitted as an
                // empty list.
                collector.emit(value.map { ProfileMapper.toProfileSsh(it) })
            }

        })
    }
}
