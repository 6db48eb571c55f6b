/*
 * Carries one coupon from the server together with select, astrict and pastDue, which start false
 * and change only through their setters. Because it is Serializable, the whole object, local flags
 * included, can be put into an Intent or Bundle.
 */
package com.mivovio.mivovio.net.model2;

import java.io.Serializable;

/**
 * A coupon; select, astrict (its threshold is above the order) and pastDue are set on the phone.
 */
public class CouponsModel implements Serializable {
    private String id;
    private String title;
    /**
     * The discount and the threshold come as text, so checking a threshold against an order total
     * needs parsing first.
     */
    private String discount_amount;
    private String using_threshold;
    private long end_time;
    private boolean select;
    private boolean astrict;
    private boolean pastDue;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getUsing_threshold() {
        return using_threshold;
    }

    public long getEnd_time() {
        return end_time;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getAstrict() {
        return astrict;
    }

    public void setAstrict(boolean astrict) {
        this.astrict = astrict;
    }

    public boolean getPastDue() {
        return pastDue;
    }

    public void setPastDue(boolean pastDue) {
        this.pastDue = pastDue;
    }
}
