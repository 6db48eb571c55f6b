package com.mivovio.mivovio.net.model;

public class ApplyDesignerData {

    public static class Builder {
    }
}
