/*
 * Holds thirty-seven broadcast message identifiers as constants on a single object, each value
 * being the decimal string of its own name's suffix, from "0" up to "36".
 */
package com.melmerio.busticketsale.constants

/**
 * description: 配置蓝牙消息常量
 */
object BluetoothConstants {

    //广播消息个数 0~36
    val bluetooth_action_0 = "0"
    /**
     * The values are strings, not integers, so a receiver must compare them as text; "1" and "01"
     * do not match.
     */
    val bluetooth_action_1 = "1"
    val bluetooth_action_2 = "2"
    val bluetooth_action_3 = "3"
    val bluetooth_action_4 = "4"
    val bluetooth_action_5 = "5"
    val bluetooth_action_6 = "6"
    val bluetooth_action_7 = "7"
    val bluetooth_action_8 = "8"
    val bluetooth_action_9 = "9"
    val bluetooth_action_10 = "10"
    val bluetooth_action_11 = "11"
    val bluetooth_action_12 = "12"
    val bluetooth_action_13 = "13"
    val bluetooth_action_14 = "14"
    val bluetooth_action_15 = "15"
    val bluetooth_action_16 = "16"
    val bluetooth_action_17 = "17"
    val bluetooth_action_18 = "18"
    val bluetooth_action_19 = "19"
    val bluetooth_action_20 = "20"
    val bluetooth_action_21 = "21"
    val bluetooth_action_22 = "22"
    val bluetooth_action_23 = "23"
    val bluetooth_action_24 = "24"
    val bluetooth_action_25 = "25"
    val bluetooth_action_26 = "26"
    val bluetooth_action_27 = "27"
    val bluetooth_action_28 = "28"
    val bluetooth_action_29 = "29"
    val bluetooth_action_30 = "30"
    val bluetooth_action_31 = "31"
    val bluetooth_action_32 = "32"
    val bluetooth_action_33 = "33"
    val bluetooth_action_34 = "34"
    val bluetooth_action_35 = "35"
    /**
     * This is the highest value; counting from 0, there are thirty-seven constants.
     */
    val bluetooth_action_36 = "36"

}
