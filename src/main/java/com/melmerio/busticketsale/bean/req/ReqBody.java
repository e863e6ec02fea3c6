/*
 * Empty common supertype for the per-message Body classes that ReqRoot holds.
 */
package com.melmerio.busticketsale.bean.req;

import com.melmerio.busticketsale.bean.Bean;

public class ReqBody extends Bean {

}
