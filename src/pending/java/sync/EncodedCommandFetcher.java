package sync;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import command.EncodedCommand;

import qo.w_2;

/**
 *
 * Fetches an encoded command for an RTC sync request.
 *
 */
public interface EncodedCommandFetcher {
  /**
   * Yields one encoded command for each RTC sync request.
   */
  w_2<EncodedCommand> getEncodedCommand(RtcSyncJsonRequest request);

}
