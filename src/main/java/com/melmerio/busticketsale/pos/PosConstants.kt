package com.melmerio.busticketsale.pos

/**
 * describe： Pos机相关常量(通过 Pos 值区分设备类型)
 */
object PosConstants {
    /**
     * 通商A90
     */
    val COMM_A90_POS = 1

    /**
     * 工商A90
     */
    val ICBC_A90_POS = 2

    /**
     * SUNMI
     */
    val SUNMI_POS = 3

    /**
     * HK_N5
     */
    val HK_N5_POS = 4

    /**
     * PAX_A920 设备
     */
    val PAX_A920_POS = 5


    /**
     * 工商 app 交易类型
     */
    val ICBC_APP_TYPE = "99"
    /**
     * 通商 app 交易类型
     */
    val COMM_APP_TYPE = "5"
    /**
     * SUNMI app 交易类型
     */
    val SUNMI_APP_TYPE = "11"
    /**
     * N5 app 交易类型
     */
    val HK_N5_APP_TYPE = "13"
    /**
     * PAX_A920 设备的 app 交易类型
     */
    val PAX_APP_TYPE = "14"


    /**
     * 普通 Pass Type
     */
    val COMM_PASS_TYPE = "1"

    /**
     * 加密 Pass Type
     */
    val SECRET_PASS_TYPE = "E"


    /**
     * 打印完成等待时间
     */
    val PRINT_SLEEP_TIME: Long = 2000
    /**
     * 打印完成等待时间（较长）
     */
    val PRINT_SLEEP_TIME2: Int = 3000

}
