/*
 * Checks the upload form of UploadBusInfoActivity when either upload button is clicked, and starts
 * the upload only when every check passes. The checks run in a fixed order: company selection,
 * plate, time, entered count, the seat limit for kouAnBusCheck tickets, then unchecked passengers.
 * The first failure shows a dialog or a toast and returns. The listener keeps no state of its own
 * and reads the activity's fields and views at click time. When unchecked passengers remain,
 * uploadTicket runs only from the confirmation dialog's positive button.
 */
package com.melmerio.busticketsale.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener

/**
 * Keeps the activity so it can read form views and call that activity's dialog and upload methods;
 * views with other ids fall through the when and do nothing.
 */
class UploadDoubleClickListener(private val activity: UploadBusInfoActivity): NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View) {
        when(v.id){
            R.id.btn_upload, R.id.ok_btn -> {
                // The company check runs first, so an unselected company ("-1") opens the company
                // dialog before any field error is shown.
                if (TextUtils.equals("-1", activity.selectCompanyId)){
                    //提示选择司乘机构
                    activity.showCompanyDialog()
                    return
                }

                //车牌号
                if (activity.findViewById<ClearEditText>(R.id.et_carNo).text.isNullOrBlank()){
                    val toast = activity.getString(R.string.plate_not_be_empty)
                    activity.showToast(toast)
                    return
                }

                //检查/发车时间
                if (activity.findViewById<TextView>(R.id.et_startTime).text.isNullOrBlank()){
                    val toast = activity.getString(R.string.time_not_be_empty)
                    activity.showToast(toast)
                    return
                }


                //实检人数
                if (activity.findViewById<ClearEditText>(R.id.et_realNum).text.isNullOrBlank()){
                    val toast = activity.getString(R.string.count_not_be_empty)
                    activity.showToast(toast)
                    return
                }

                //实检人数不可以大于座位数加临时座位数
                if (TextUtils.equals(activity.ticketFrom,"kouAnBusCheck")) {
                    // Runs only for kouAnBusCheck tickets, and only when the seat count is known
                    // (non-zero).
                    // For example, 40 seats plus 5 temporary allows up to 45 entered.
                    if (activity.busSeatCount != 0) {
                        // The comparison is strict, so a count equal to seats plus temporary seats
                        // still passes; only a larger count stops here.
                        if (activity.findViewById<ClearEditText>(R.id.et_realNum).text.toString()
                                .toInt() > activity.busSeatCount + activity.tempSeatCount
                        ) {
                            val toast = activity.getString(R.string.batch_real_more_than_seat_num)
                            activity.showToast(toast)
                            return
                        }
                    }
                }

                //如果有未检票的乘客,多一个询问提示
                if (activity.uncheckCount > 0){
                    MyMaterialDialog(MaterialDialog.Builder(activity)
                            .title(activity.getString(R.string.notice))
                            .content(R.string.upload_message)
                            .contentColorRes(R.color.DimGray)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.close)
                            .canceledOnTouchOutside(false)
                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    activity.uploadTicket()
                                }
                            }))
                            .show()
                    // Returning here keeps the upload from starting before confirmation; the close
                    // button sends nothing.
                    return
                }

                activity.uploadTicket()
            }

        }
    }
}

/** UploadBusInfoActivity creates its upload-button listener under this name. */
typealias DoubleListener = UploadDoubleClickListener
