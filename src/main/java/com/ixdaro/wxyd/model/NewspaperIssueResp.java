package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The <code>报纸详情</code> 响应对象，继承自ResponseBase
 * @see NewspaperIssue
 *
 */
public class NewspaperIssueResp extends ResponseBase {

	/**
	 * Gson fills this from the JSON key "dateList"; it is null when the key is missing.
	 */
	@SerializedName("dateList")
	private ArrayList<NewspaperIssue> issueList;

	/**
	 * 获取 <code>报纸集</code>值。
	 * @return 报纸集
	 */
	public ArrayList<NewspaperIssue> getIssueList() {
		return issueList;
	}
}
