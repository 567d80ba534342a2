package bridge

import kotlinx.serialization.Serializable

/** Options sent as the JSON argument of a platform channel call. */
@Serializable
class ChannelOptions(val name: String, val settings: Map<String, String> = emptyMap())
