/*
 * Wrapper whose adv list holds the ad goods of one response.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class AdsModel {
    private List<AdGoods> adv;

    public List<AdGoods> getAdv() {
        return adv;
    }
}
