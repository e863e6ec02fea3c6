/*
 * Lets the user choose which server address the app talks to: one of three fixed addresses from
 * HttpAddress, or a custom one typed by the user. initView reads the saved address from shared
 * preferences and checks the matching radio button. Row and button clicks in onClick keep exactly
 * one option checked. The confirm button writes the chosen address to HttpAddress.HTTP_PATH and to
 * preferences, clears branchID, and then, depending on the "action" extra, either just closes or
 * finishes MainActivity and SettingActivity, clears cached data and opens LoginActivity.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.utils.SpUtils
import kotlinx.android.synthetic.main.activity_set_server.*

class SetServerActivity : BaseActivity() {

    //当前正在使用的服务器
    private var currentServer = ""
    // Which flow opened this screen, read from the intent in initData. On confirm, only
    // action_setting forces the re-login path; any other value simply finishes.
    private var action = ""

    companion object {
        var action_login = "actionLogin"
        var action_setting = "actionSet"
        /**
         * Puts the caller's action under the "action" key that initData reads back, so screens
         * should be opened through this method with action_login or action_setting.
         */
        fun startSetServerActivity(mContext: Context, action: String) {
            val intent = Intent(mContext, SetServerActivity::class.java)
            intent.putExtra("action", action)
            mContext.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_set_server
    }

    override fun initData() {
        setTitleContent(R.string.set_server)
        // The value is stored into a non-null field, so the "action" extra is expected to be
        // present, as startSetServerActivity guarantees.
        action = intent.getStringExtra("action")
    }

    override fun initView() {
        // Each option has a row (rl_) and its radio button (rb_), and both go to onClick, so
        // tapping either one selects that option.
        rl_default_server.setOnClickListener(this)
        rb_default_server.setOnClickListener(this)
        rl_default_server2.setOnClickListener(this)
        rb_default_server2.setOnClickListener(this)
        rl_backups_server.setOnClickListener(this)
        rb_backups_server.setOnClickListener(this)

        rl_other_server.setOnClickListener(this)
        rb_other_server.setOnClickListener(this)

        val setServerButton = findViewById<Button>(R.id.btn_set_server)
        setServerButton.setOnClickListener(this)

        // With nothing saved yet, this falls back to DEFAULT_HTTP_PATH, so on first run the
        // default option is checked.
        currentServer = SpUtils.getSharedPreferences(AppConstants.SERVER_ADDRESS, HttpAddress.DEFAULT_HTTP_PATH) as String
        val otherServerAddress = SpUtils.getSharedPreferences(AppConstants.OTHER_SERVER_ADDRESS, "") as String
        // The last custom address is prefilled so it can be reused, even when a fixed server is
        // currently active.
        if (!TextUtils.isEmpty(otherServerAddress)) {
            et_other_server.setText(otherServerAddress)
        }
        // The saved address is compared against the three fixed addresses in turn. Any address
        // that matches none of them, such as a previously saved custom one, falls to the else
        // branch and checks the "other" option.
        if (HttpAddress.DEFAULT_HTTP_PATH == currentServer) {
            rb_default_server.isChecked = true
            rb_default_server2.isChecked = false
            rb_backups_server.isChecked = false
            rb_other_server.isChecked = false
        } else if (HttpAddress.standby_tsp == currentServer) {
            rb_default_server.isChecked = false
            rb_default_server2.isChecked = true
            rb_backups_server.isChecked = false
            rb_other_server.isChecked = false
        } else if (HttpAddress.OTHER_HTTP_PATH == currentServer) {
            rb_default_server.isChecked = false
            rb_default_server2.isChecked = false
            rb_backups_server.isChecked = true
            rb_other_server.isChecked = false
        } else {
            rb_default_server.isChecked = false
            rb_default_server2.isChecked = false
            rb_backups_server.isChecked = false
            rb_other_server.isChecked = true
        }
    }

    override fun onClick(v: View?) {
        // BaseActivity's handler runs first, so any views it handles keep working here.
        super.onClick(v)
        when (v?.id) {
            // All four buttons are set explicitly on every click so that exactly one stays
            // checked.
            R.id.rb_default_server, R.id.rl_default_server -> {
                rb_default_server.isChecked = true
                rb_default_server2.isChecked = false
                rb_backups_server.isChecked = false
                rb_other_server.isChecked = false
            }
            R.id.rb_default_server2, R.id.rl_default_server2 -> {
                rb_default_server.isChecked = false
                rb_default_server2.isChecked = true
                rb_backups_server.isChecked = false
                rb_other_server.isChecked = false
            }
            R.id.rb_backups_server, R.id.rl_backups_server -> {
                rb_default_server.isChecked = false
                rb_default_server2.isChecked = false
                rb_backups_server.isChecked = true
                rb_other_server.isChecked = false
            }
            R.id.rb_other_server, R.id.rl_other_server -> {
                rb_default_server.isChecked = false
                rb_default_server2.isChecked = false
                rb_backups_server.isChecked = false
                rb_other_server.isChecked = true
            }
            R.id.btn_set_server -> {
                // These are separate ifs, but after the branches above only one button is checked,
                // so only one of them sets currentServer.
                if (rb_default_server.isChecked) {
                    val msg = getString(R.string.choose_default_server)
                    showToast(this, msg)
                    currentServer = HttpAddress.DEFAULT_HTTP_PATH
                }
                if (rb_default_server2.isChecked) {
                    val msg = getString(R.string.choose_default_server2)
                    showToast(this, msg)
                    currentServer = HttpAddress.standby_tsp
                }
                if (rb_backups_server.isChecked) {
                    val msg = getString(R.string.choose_backups_server)
                    showToast(this, msg)
                    currentServer = HttpAddress.OTHER_HTTP_PATH
                }
                if (rb_other_server.isChecked) {
                    if (et_other_server.text.isNullOrBlank()) {
                        val msg = getString(R.string.not_set_server_address)
                        showToast(this, msg)
                        return
                    }
                    if (!et_other_server.text.toString().startsWith("http://") && !et_other_server.text.toString().startsWith("https://")) {
                        val msg = getString(R.string.server_address_format_wrong)
                        showToast(this, msg)
                        return
                    }
                    val msg = getString(R.string.choose_other_server)
                    showToast(this, msg)
                    currentServer = et_other_server.text.toString()
                    // The custom address is saved under its own key, so initView can refill the
                    // field later even after switching back to a fixed server.
                    SpUtils.putSharedPreferences(AppConstants.OTHER_SERVER_ADDRESS, et_other_server.text.toString())
                }
                // The address is set in memory for the running process and also stored under
                // SERVER_ADDRESS, the key initView reads when this screen opens again.
                HttpAddress.HTTP_PATH = currentServer
                SpUtils.putSharedPreferences(AppConstants.SERVER_ADDRESS, currentServer)
                //清除分支信息
                BaseApplication.getInstance().branchID = null
                // In the settings flow, the existing MainActivity and SettingActivity are closed
                // through their static instance fields, cached station and dictionary data are
                // blanked, and login is opened. In the login flow, this screen only closes.
                if (action == action_setting) {
                    BaseApplication.getInstance().getMoreTabList().clear()
                    MainActivity.instance.finish()
                    SettingActivity.instance.finish()
                    finish()
                    //清除本地数据字典
                    SpUtils.putSharedPreferences(BaseApplication.getInstance().userName!! + AppConstants.loginStationData, "")
                    SpUtils.putSharedPreferences(AppConstants.dictData, "")
                    startActivity(LoginActivity::class.java)
                } else {
                    finish()
                }
            }
        }
    }
}
