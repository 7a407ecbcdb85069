package com.ixdaro.wxyd.model;

/**
 * An entry of NewspaperIssueResp's "dateList"; no screen reads its fields.
 */
public class NewspaperIssue {
}
