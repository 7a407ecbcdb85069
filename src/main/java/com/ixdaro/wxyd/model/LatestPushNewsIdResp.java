/*
 * Gson response model exposing the "lastest_id" JSON value as a long.
 */
package com.ixdaro.wxyd.model;

public class LatestPushNewsIdResp extends ResponseBase {
	private long lastest_id;

	public long getLastest_id() {
		return lastest_id;
	}
	
	
}
