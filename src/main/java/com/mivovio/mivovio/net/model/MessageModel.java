package com.mivovio.mivovio.net.model;

public class MessageModel {

    public static class MessageItemData {
    }
}
