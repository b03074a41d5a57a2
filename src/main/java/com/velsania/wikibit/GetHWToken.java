package com.velsania.wikibit;

/**
 * Receives the Huawei push token.
 */
public interface GetHWToken {
    void huaiWeiToken(String token);
}
