/*
 * Groups the CircleData entries of one day string; data has no default, so it stays null unless
 * filled.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

/**
 * The circles of one day.
 */
public class FashionerCircleData {
    private String day;
    private List<CircleData> data;

    public String getDay() {
        return day;
    }

    public List<CircleData> getData() {
        return data;
    }
}
