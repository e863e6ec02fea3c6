/*
 * Declares no fields or methods, adding nothing to what Bean provides.
 */
package com.melmerio.busticketsale.bean.req.req7001;

import com.melmerio.busticketsale.bean.Bean;

public class Req7001 extends Bean {
}
