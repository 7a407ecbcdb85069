/*
 * Response for one order, read by Gson from the "orderinfo" object, with a static helper that
 * turns the order into a NewspaperSubscribe entry.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

public class SingleOrderResp extends ResponseBase {

    @SerializedName("orderinfo")
    private OrderInfo orderInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * A null order gives null, so callers must check the result before use.
     */
    public static NewspaperSubscribe convertToSubscribeType(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        // Copies id, name, price, start and end date in that order and passes the fixed last
        // argument 2.
        return new NewspaperSubscribe(orderInfo.getId(), orderInfo.getName(), orderInfo.getPrice(), orderInfo.getStartDate(), orderInfo.getEndDate(), 2);
    }

    public class OrderInfo {
        @SerializedName("cid")
        private long id;
        @SerializedName("cname")
        private String name = "";
        /**
         * Price stays a string, exactly as the JSON sends it.
         */
        private String price = "";
        @SerializedName("startdate")
        private long startDate;
        @SerializedName("enddate")
        private long endDate;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getPrice() {
            return price;
        }
    }
}
