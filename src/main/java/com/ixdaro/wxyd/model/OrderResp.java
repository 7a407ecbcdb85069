package com.ixdaro.wxyd.model;

import java.util.ArrayList;

/**
 * The <code>个人报纸</code> 响应对象，继承自ResponseBase
 * @see NewspaperOrder
 *
 */
public class OrderResp extends ResponseBase {

	/**
	 * Matches the JSON key "orderList" by field name; null when absent.
	 */
	private ArrayList<NewspaperOrder> orderList;

	/**
	 * 获取 <code>报纸集</code>值。
	 * @return 报纸集
	 */
	public ArrayList<NewspaperOrder> getOrderList() {
		return orderList;
	}
}
