package com.ixdaro.wxyd.model;

import java.util.ArrayList;

/**
 * The <code>已回复问政</code> 响应对象，继承自ResponseBase
 * @see WenzhengReply
 *
 */
public class ReplyResp extends ResponseBase {

	/**
	 * Filled from the JSON key "replied"; null when the server omits it.
	 */
	private ArrayList<WenzhengReply> replied;

	/**
	 * 获取 <code>已回复问政集</code>值。
	 * @return 已回复问政集
	 */
	public ArrayList<WenzhengReply> getReplied() {
		return replied;
	}
}
