package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a submitted order: the id of the new, still unpaid order.
 */
public class OrderPlacedResp extends ResponseBase {
    @SerializedName("orderid")
    private String orderId = "";

    public String getOrderId() {
        return orderId;
    }
}
