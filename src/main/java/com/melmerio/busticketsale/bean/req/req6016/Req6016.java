/*
 * Request payload that declares no fields; it carries only what Bean supplies.
 */
package com.melmerio.busticketsale.bean.req.req6016;

import com.melmerio.busticketsale.bean.Bean;

public class Req6016 extends Bean
{

}
