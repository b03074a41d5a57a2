package com.velsania.wikibit.entity;

import java.util.Map;

/**
 * The developer-defined payload of an FCM notification, as Gson serialises it.
 */
public class MessageFCM {

    private Map data;

    public MessageFCM(Map data) {
        this.data = data;
    }
}
