/*
 * 6014 payload declaring no fields, so it carries no data of its own.
 */
package com.melmerio.busticketsale.bean.res.res6014;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6014 extends Bean {
}
