/*
 * Holds GroupCoupon as one raw string, shaped like GroupCoupon entries; nothing here parses it.
 */
package com.melmerio.busticketsale.bean.res.res2043;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2043 extends Bean {

    private String GroupCoupon;

    public String getGroupCoupon() {
        return GroupCoupon;
    }

    public void setGroupCoupon(String GroupCoupon) {
        this.GroupCoupon = GroupCoupon;
    }

}
