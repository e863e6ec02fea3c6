package com.melmerio.busticketsale.bean;

/**
 * JSON reply read in JiCarSubmitOrderActivity.
 */
public class JiCarBean extends Bean {


}
