/*
 * Receives the filled HttpInfo record for one captured HTTP exchange.
 */
package com.mivovio.mivovio.request;

public interface HttpInfoCatchListener {
	void onInfoCaptured(HttpInfo info);
}
