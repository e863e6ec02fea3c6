/*
 * Empty payload for request 0104; the message carries no body fields.
 */
package com.melmerio.busticketsale.bean.req.req0104;

import com.melmerio.busticketsale.bean.Bean;

public class Req0104 extends Bean {

}
