package com.mivovio.mivovio.net.model2;

public class OrderDetailModel {
}
