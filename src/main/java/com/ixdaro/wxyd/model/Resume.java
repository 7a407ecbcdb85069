package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

/**
 * The <code>履历</code> 对象。
 *
 */
public class Resume {

	/**
	 * Gson reads this from the JSON key "id". The periods in from and to stay as the server's raw
	 * strings, with no date parsing here.
	 */
	@SerializedName("id")
	private long resumeId;
	
	private String from = "";
	
	private String to = "";
	
	private String experience = "";
	
	/**
	 * 获取 <code>履历ID</code>值。
	 * @return 履历ID
	 */
	public long getResumeId() {
		return resumeId;
	}
	
	
	/**
	 * 获取 <code>开始时间</code>值。
	 * @return 开始时间
	 */
	public String getFrom() {
		return from;
	}
	
	
	/**
	 * 获取 <code>结束时间</code>值。
	 * @return 结束时间
	 */
	public String getTo() {
		return to;
	}
	
	
	/**
	 * 获取 <code>经历</code>值。
	 * @return 经历
	 */
	public String getExperience() {
		return experience;
	}
	
}
