/*
 * Shows the app version with a device-type suffix and lets the user ask the server whether a newer
 * package exists. A button click passes the fixed version string and the device serial to the
 * presenter, which calls updateApp0103 back with the reply. An empty package URL means the
 * installed version is current, while a non-empty one opens the update dialog. The presenter is
 * attached when the object is constructed and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res0103.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.AboutMeContact
import com.melmerio.busticketsale.mvp.presenter.AboutMePresenter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.utils.UpdateManager

class AboutMeActivity : BaseActivity(), AboutMeContact.View {

    private var mPresenter = AboutMePresenter()

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_about_me
    }

    override fun initData() {
        setTitleContent(R.string.about_me)
        // The version string here and the one sent in initView are separate literals, so both must
        // change together or the check compares a different version than the one shown.
        findViewById<TextView>(R.id.tv_me_version_name).text = getString(R.string.version)+"4.3.17"+getAppType()
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_check_version).setOnClickListener {
            mPresenter.updateApp0103("4.3.17", BaseApplication.instance.sn)
        }
    }

    override fun updateApp0103(root0103: Root) {
        if (root0103.head != null) {
            // A reply with a null head is ignored with no message, and a non-matching code or a
            // missing body shows the server's message instead.
            if (AppConstants.RSP_CODE == root0103.head.rspCode && root0103.body != null) {
                if (TextUtils.isEmpty(root0103.body.rsP0103.packegUrl)) {
                    showToast(this, getString(R.string.has_install_new_version))
                } else {
                    UpdateManager(this, root0103.body.rsP0103.packegUrl).showNoticeDialog()
                }
            } else {
                showToast(this, root0103.head.rspMsg)
            }
        }
    }

    /**
     * appType
     */
    private fun getAppType():String {
        // The first true case wins, so the device flags are checked before posType; if isPhoneApk
        // is true, the phone suffix shows whatever posType holds.
        return when {
            AppConstants.isPhoneApk -> "(手机)"
            AppConstants.isPaxPos -> "(百富)"
            AppConstants.isN5Pos -> "(中银N5)"
            PosConstants.COMM_A90_POS == BaseApplication.instance.posType -> "(Aisino A90)"
            PosConstants.ICBC_A90_POS == BaseApplication.instance.posType -> "(ICBC A90)"
            PosConstants.SUNMI_POS == BaseApplication.instance.posType -> "(SunMi)"
            else -> ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here keeps the presenter from calling back into a destroyed screen.
        mPresenter.detachView()
    }
}
