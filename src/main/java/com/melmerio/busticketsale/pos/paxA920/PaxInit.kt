/*
 * Holds the PAX DAL handle, obtained once from NeptuneLiteUser. It exposes the system, printer and
 * device-info interfaces, plus the serial number taken from the base info.
 */
package com.melmerio.busticketsale.pos.paxA920

import com.pax.dal.IDAL
import com.pax.dal.IDeviceInfo
import com.pax.dal.IPrinter
import com.pax.dal.ISys
import com.pax.dal.entity.BaseInfo
import com.pax.neptunelite.api.NeptuneLiteUser
import com.melmerio.busticketsale.base.BaseApplication

object PaxInit {
    /**
     * init must set this before any getter runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dal: IDAL

    fun init(
            application: BaseApplication
    ) {
        dal = NeptuneLiteUser.getInstance().getDal(application)//为后面操作引擎获取到Idal接口类，用于后面操作
        println("===PAX A920 POS 已连接！！")
    }

    fun getISys(): ISys =dal.sys

    fun getBaseInfo(sys:ISys): BaseInfo =sys.baseInfo

    /**
     * The getters chain together to reach the serial number: getSn(getBaseInfo(getISys())).
     */
    fun getSn(baseInfo: BaseInfo): String =baseInfo.sn

    fun getIPrinter(): IPrinter =dal.printer

    fun getIDeviceInfo(): IDeviceInfo =dal.deviceInfo

}
