/*
 * Response that holds the list of special-topic entries under the JSON key "special".
 */
package com.ixdaro.wxyd.model;

import java.util.ArrayList;

public class SpecialCategoryResp extends ResponseBase {

    private ArrayList<SpecialCategory> special;

    public ArrayList<SpecialCategory> getSpecial() {
        return special;
    }
}
