package sync;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import command.EncodedCommand;

import io.reactivex.Single;

/**
 *
 * Fetches an encoded command for an RTC sync request.
 *
 */
public interface EncodedCommandFetcher {
  /**
   * Yields one encoded command for each RTC sync request.
   */
  Single<EncodedCommand> getEncodedCommand(RtcSyncJsonRequest request);

}
