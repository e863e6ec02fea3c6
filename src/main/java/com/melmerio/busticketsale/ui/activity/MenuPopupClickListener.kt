package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.melmerio.busticketsale.view.popup.XUISimplePopup

//单个选项列表 弹出框
internal class MenuPopupClickListener(private val menuPopup: XUISimplePopup) : View.OnClickListener {
  /**
   * The clicked view is the anchor, so the popup opens below it.
   */
  override fun onClick(v: View?) {
    menuPopup.showDown(v)
  }
}

/** KouAnCheckTicketActivity's menu icon listener. */
internal typealias MenuClickListener = MenuPopupClickListener

/** KouAnCheckTicketActivity2's menu icon listener. */
internal typealias PopupClickListener = MenuPopupClickListener
