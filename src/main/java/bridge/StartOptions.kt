package bridge

import kotlinx.serialization.Serializable

/** Start options sent as the JSON argument of a platform channel call when no ChannelOptions are given. */
@Serializable
class StartOptions(val autoStart: Boolean = true)
