/*
 * Lists the telematics client's states as singleton objects under an internal sealed class, so a
 * when-expression over them can be checked for exhaustiveness.
 */
package telematics.config

internal sealed class ClientState {
    object Disconnected : ClientState()
    object Connecting : ClientState()
    object Connected : ClientState()
    object Paused : ClientState()
    object Failed : ClientState()
    object Closed : ClientState()
    object Idle : ClientState()
    object Loading : ClientState()
    object Ready : ClientState()
    object Expired : ClientState()
}
