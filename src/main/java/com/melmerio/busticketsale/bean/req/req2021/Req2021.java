/*
 * Req2021 declares no fields, so it adds nothing beyond what Bean provides.
 */
package com.melmerio.busticketsale.bean.req.req2021;

import com.melmerio.busticketsale.bean.Bean;

public class Req2021 extends Bean {
}
