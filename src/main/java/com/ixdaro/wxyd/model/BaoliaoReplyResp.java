/*
 * Gson response model whose "baoliao" JSON array becomes replyList, a list of BaoliaoReply entries
 * that callers can read or replace.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaoliaoReplyResp extends ResponseBase {
	@SerializedName("baoliao")
	private ArrayList<BaoliaoReply> replyList;
	
	public ArrayList<BaoliaoReply> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<BaoliaoReply> replyList) {
		this.replyList = replyList;
	}

}
