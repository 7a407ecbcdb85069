/*
 * Gson response model whose "hotList" array becomes HotWord entries, each exposing only its name
 * string.
 */
package com.ixdaro.wxyd.model;

import java.util.ArrayList;

public class HotWordResp extends ResponseBase {
	private ArrayList<HotWord> hotList;
	
	
	public ArrayList<HotWord> getHotList() {
		return hotList;
	}



	public class HotWord{
		private String name;

		public String getName() {
			return name;
		}		
	}
}
