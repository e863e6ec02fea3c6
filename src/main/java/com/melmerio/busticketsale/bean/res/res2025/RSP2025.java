/*
 * Holds a list of BusSeatInfo entries.
 */
package com.melmerio.busticketsale.bean.res.res2025;

import com.melmerio.busticketsale.bean.Bean;
import java.util.ArrayList;

public class RSP2025 extends Bean {

    /**
     * Starts as an empty list, so a reply with no entries gives size zero, though setBusSeatInfo
     * can still replace it with null.
     */
    private ArrayList<BusSeatInfo> BusSeatInfo = new ArrayList<>();

    public ArrayList<BusSeatInfo> getBusSeatInfo() {
        return BusSeatInfo;
    }

    public void setBusSeatInfo(ArrayList<BusSeatInfo> BusSeatInfo) {
        this.BusSeatInfo = BusSeatInfo;
    }

}
