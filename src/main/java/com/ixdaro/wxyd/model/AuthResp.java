package com.ixdaro.wxyd.model;

/**
 * Answer of the token check; it carries only the status and message.
 */
public class AuthResp extends ResponseBase {
}
