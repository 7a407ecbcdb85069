package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The <code>领导集合</code> 响应对象，继承自ResponseBase
 * @see Leader
 *
 */
public class LeaderResp extends ResponseBase {

	/**
	 * Filled from the JSON key "leader"; null when the response omits it.
	 */
	@SerializedName("leader")
	private ArrayList<Leader> leaderList;

	/**
	 * 获取 <code>领导集合</code>值。
	 * @return 领导集合
	 */
	public ArrayList<Leader> getLeaderList() {
		return leaderList;
	}
}
