/*
 * Holds app-wide settings in one singleton object: storage paths and file names, status and type
 * codes, default option values, and a block of short name strings that starts at SN. Almost every
 * property is a var with a private setter. The object contains no code that assigns them, so their
 * values stay as written here. The four device flags near the top are the exception: they have
 * public setters, so any caller can change them at runtime, and every reader sees the change
 * through the shared object. Paths are built by plain string concatenation of a directory and a
 * file name.
 */
package com.melmerio.busticketsale.constants

/**
 * 程序常量
 */
object AppConstants {

    /**
     * Kept as a String so the leading zeros survive; "0000" parsed to an Int becomes 0, so
     * comparisons must stay textual.
     */
    var RSP_CODE = "0000"
        private set

    /**
     * These four flags default to a phone build, with isPhoneApk true and the rest false. Nothing
     * here keeps them mutually exclusive, so a caller that sets one must clear the others if only
     * one should be true.
     */
    var isOnlyCheckPhoneApk = false

    var isPaxPos = false

    var isN5Pos = false

    var isPhoneApk = true

    /**
     * Directory strings begin and end with "/", so a file name appends directly: DB_FILE_NAME +
     * DB__NAME gives "/com.melmerio.busticketsale/db/bus.db".
     */
    var DB_FILE_NAME = "/com.melmerio.busticketsale/db/"
        private set

    var DB__NAME = "bus.db"
        private set

    var DB__VERSION = 3
        private set

    /**
     * appName has no leading slash, so apk_file + appName yields
     * "/com.melmerio.busticketsale/apk/busT.apk".
     */
    var appName = "busT.apk"
        private set

    var apk_file = "/com.melmerio.busticketsale/apk/"
        private set

    /**
     * The three codes are distinct digit strings "1", "2" and "3", so they compare as text rather
     * than as numbers.
     */
    var verifyType_1 = "1"  //验证码类型
        private set
    var verifyType_2 = "2"  //验证码类型
        private set
    var verifyType_3 = "3"  //验证码类型
        private set

    /**
     * Likewise TXT_DIR_NAME + CART_TICKET_ORDER gives
     * "/com.melmerio.busticketsale/txt/data/cartTicketOrder.txt".
     */
    var TXT_DIR_NAME = "/com.melmerio.busticketsale/txt/data/"
        private set
    var CART_TICKET_ORDER = "cartTicketOrder.txt"
        private set

    /**
     * Like DICT and LOGIN_STATION below, this is a bare file name with no directory part, so a
     * directory must be prefixed before it can serve as a path.
     */
    var PORT_BUS_LIST = "portBusList.txt"
        private set

    var DICT = "dict.txt"
        private set

    var LOGIN_STATION = "loginStation.txt"
        private set

    var TICKET_DIR_NAME = "/com.melmerio.busticketsale/ticket/"
        private set


    /**
     * Nested under TICKET_DIR_NAME, as CHECK_TICKET_DIR_NAME is; KOUAN_UPLOAD_DIR_NAME nests under
     * KOUAN_TICKET_DIR_NAME the same way.
     */
    var TICKET_SPECIAL_DIR_NAME = "/com.melmerio.busticketsale/ticket/special/" //专用票存放路径
        private set

    var BIRDGE_TICKET_DIR_NAME = "/com.melmerio.busticketsale/birdge/"
        private set

    var KOUAN_TICKET_DIR_NAME = "/com.melmerio.busticketsale/kouan/"
        private set

    var OVERNIGHT_TICKET_DIR_NAME = "/com.melmerio.busticketsale/overnight/"
        private set

    var CHECK_TICKET_DIR_NAME = "/com.melmerio.busticketsale/ticket/check/"
        private set

    var KOUAN_UPLOAD_DIR_NAME = "/com.melmerio.busticketsale/kouan/upload/"
        private set

    var LOG_DIR_NAME = "/com.melmerio.busticketsale/log/"
        private set


    /**
     * ERR_DIR_NAME + ERROR_FILENAME gives "/com.melmerio.busticketsale/err/error.log". The file
     * name is declared before its directory, which is harmless because neither initializer refers
     * to the other.
     */
    var ERROR_FILENAME:String = "error.log"
        private set

    var ERR_DIR_NAME:String = "/com.melmerio.busticketsale/err/"
        private set

    /**
     * Both use an underscore between language and region, as in "zh_CN".
     */
    var ZH_CN:String = "zh_CN"
        private set
    var ZH_HK:String = "zh_HK"
        private set


    /**
     * Both count defaults are Int values of 3, while the two flags below default to true.
     */
    var DEFAULT_PRINT_COUNT = 3
        private set

    var DEFAULT_MIXED_CHECK_COUNT = 3
        private set

    var DEFAULT_SHOW_ALL_TICKET = true
        private set

    var DEFAULT_SINGLE_CHECK_TICKET = true
        private set

    /**
     * 默认不使用外部蓝牙设备
     */
    val DEFAULT_USE_BLUETOOTH_DEVICE = false

    /**
     * 默认关闭语音播报
     */
    val DEFAULT_OPEN_SPEAK = false

    /**
     * 打印小票默认打开
     */
    var DEFAULT_OPEN_PRINT = true
        private set

    /**
     * 过期时间
     */
    var expire = 480000
        private set

    /**
     * 巴士默认座位数
     */
    var DEFAULT_BUS_PASSENGER_NUM = 49
        private set

    /**
     * 默认节假日班次的lineCode
     */
    var HOLIDAY_LINE_CODE = "-99990"
        /**
         * This is a String, not a number, so matching it needs a text comparison; in Kotlin,
         * "-99990" is never equal to the Int -99990.
         */
        private set

    /** SP文件名  */
    var spFileName:String  = "bus"
        private set

    /**
     * From here on each value is a short name string, and changing one changes only the text that
     * readers receive. Most values equal the property name, but a few differ: NOTIFY_DATA is
     * "notify_date" and BRIDGE_LINE is "bridge_line".
     */
    var SN:String = "SN"
        private set

    var POS_TYPE:String = "posType"
        private set

    var USER_NAME:String = "userName"
        private set

    var isFirstLogin:String = "isFirstLogin"
        private set

    var language:String = "language"
        private set

    var printCount:String = "printCount"
        private set

    var mixedCheckCount:String = "mixedCheckCount"
        private set

    var isShowAllTicket:String = "isShowAllTicket"
        private set

    /**
     * 是否显示专用票及其它
     */
    var isShowSpecialCheck:String = "isShowSpecialCheck"
        private set

    /**
     * 是否为混合检票和单张检票
     */
    var isSingleCheckTicket:String = "isSingleCheckTicket"
        private set

    /**
     * ICBC 支付
     */
    var icbcPay:String = "icbcPay"
        private set

    /**
     * 检票数据校验
     */
    var checkCheckWord:String = "checkCheckWord"
        private set

    /**
     * 是否开启语音播报
     */
    var isOpenSpeak:String = "isOpenSpeak"
        private set

    /**
     * 默认货币
     */
    var defaultCurrency:String = "defaultCurrency"
        private set

    /**
     * 是否使用外部蓝牙设备
     */
    var isUseBluetoothDevice:String = "isUseBluetoothDevice"
        private set

    /**
     * 巴士默认座位数
     */
    var busPassengerNum:String = "busPassengerNum"
        private set

    /** 是否开启发售小票提示  */
    var isOpenPrint:String = "isOpenPrint"
        private set

    /**
     * 统计方式选择
     */
    var choose_statistical:String = "choose_statistical"
        private set

    /**
     * 统计的起始站
     */
    var start_station_statistical:String = "start_station_statistical"
        private set

    /**
     * 统计的结束站
     */
    var arrive_station_statistical:String = "arrive_station_statistical"
        private set

    /**
     * 起始站城市CODE
     */
    var startCityCode:String = "startCityCode"
        private set

    /**
     * 起始站CODE
     */
    var startStationCode:String = "startStationCode"
        private set

    /**
     * 起始站NAME
     */
    var startStationCodeName:String = "startStationCodeName"
        private set

    /**
     * 终点站城市CODE
     */
    var arriveCityCode:String = "arriveCityCode"
        private set

    /**
     * 公司ID
     */
    var selectCompanyId:String = "selectCompanyId"
        private set

    /**
     * 选中的口岸班次
     */
    var selectKouAnBusNo:String = "selectKouAnBusNo"
        private set

    /**
     * 过夜车次
     */
    var selectOvernightBusNo:String = "selectOvernightBusNo"
        private set

    /**
     * 选中班次
     */
    var selectCheckBusNo:String = "selectCheckBusNo"
        private set

    /**
     * 选中的批量查询班次
     */
    var selectBatchCheckBusNo:String = "selectBatchCheckBusNo"
        private set

    /**
     * 选中的节假日班次
     */
    var selectHolidayCheckBusNo:String = "selectHolidayCheckBusNo"
        private set

    /**
     * 字典数据
     */
    var dictData:String = "dictData"
        private set

    /**
     * 用户站点数据
     */
    var loginStationData:String = "loginStationData"
        private set


    var checkTicketData:String = "checkTicketData"
        private set

    /**
     * 过桥班次信息
     */
    var BRIDGE_LINE:String = "bridge_line"
        private set

    var SERVER_ADDRESS:String = "serverAddress"
        private set

    var OTHER_SERVER_ADDRESS:String = "otherServerAddress"
        private set
    /**
     * 通知时间
     */
    var NOTIFY_DATA:String = "notify_date"
        private set

    /**
     * 使用过的菜单
     */
    var USED_MENU:String = "usedMenu"
        private set

    /**
     * 租用票标识
     */
    var Rental_Ticket:String = "Rental|"
        /**
         * The value ends in "|", so appending an identifier gives a tagged string such as
         * "Rental|42".
         */
        private set

}
