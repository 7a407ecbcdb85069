/*
 * Response whose JSON array "exp" Gson reads into a list of Resume entries.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResumeResp extends ResponseBase {

    @SerializedName("exp")
    private ArrayList<Resume> resumeList;

    public ArrayList<Resume> getResumeList() {
        return resumeList;
    }
}
