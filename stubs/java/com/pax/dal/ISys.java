/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the system part, with only the member the app calls.
 */
package com.pax.dal;

import com.pax.dal.entity.BaseInfo;

public interface ISys {
    BaseInfo getBaseInfo();
}
