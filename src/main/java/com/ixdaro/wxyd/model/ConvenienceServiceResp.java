/*
 * Gson response model mapping the "service" JSON array onto serviceList, a read-only list of
 * ConvenienceService entries.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConvenienceServiceResp extends ResponseBase {
	@SerializedName("service")
	private ArrayList<ConvenienceService> serviceList;
	public ArrayList<ConvenienceService> getServiceList() {
		return serviceList;
	}	
}
