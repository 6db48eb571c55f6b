package com.mivovio.mivovio.net.model;

public class PrepareLiveDetailModel {

    public static class PrepareBean {
    }
}
