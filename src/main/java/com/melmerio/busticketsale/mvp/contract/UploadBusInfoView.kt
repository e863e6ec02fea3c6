/*
 * Lists the upload callbacks for check-in data: success for 6004, failure for 6004, and the
 * res6011 and res6031 Roots.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6004.Root

/**
 * On failure the view gets no Root, only the thirteen String inputs of the upload: verification
 * JSON, dates, batch and count, company, station, plate, driver, two remarks and action. This way
 * the unsent data reaches the view intact.
 */
interface UploadBusInfoView :BaseView{
        /**
         * 上传所有检票数据
         */
        fun onResponse6004(root6004: Root)

        /**
         * 上传所有检票数失败
         */
        fun onResponse6004Fail(verifyResJson:String,departDate:String,scheduBusNo:String,
                               verifyBatchNo:String, verifyTicketCount:String, busCompany:String,
                               actualDepartTime:String,onStationId:String,plateNum:String,
                               dirverName:String,remark1:String,remark2:String,action:String)
        /**
         * 14-检票过程信息录入
         */
        fun onResponse6011(root6011: com.melmerio.busticketsale.bean.res.res6011.Root)

        /**
         * 15-备份检票数据
         */
        fun  onResponse6031(root6031: com.melmerio.busticketsale.bean.res.res6031.Root)
}
