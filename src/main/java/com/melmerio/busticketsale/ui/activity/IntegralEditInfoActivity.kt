/*
 * An Android screen for editing a member's profile. On start it reads the phone and memId extras,
 * asks the presenter for request 4015, and fills the form when onResponse4015 delivers the reply.
 * The user can pick an ID type from a drop-down popup listing the application's papers, which sets
 * idTypeCode. Submitting collects the form and sends request 4011; onResponse4011 closes the
 * screen on the success code and shows the reply message. The presenter is attached in initData
 * and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res4011.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.IntegralEditInfoView
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.mvp.presenter.IntegralEditInfoPresenter
import com.melmerio.busticketsale.ui.adapter.IdTypeAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText

class IntegralEditInfoActivity : BaseActivity(),IntegralEditInfoView {
    private val mPresenter = IntegralEditInfoPresenter()
    override fun initData() {
        setTitleContent("修改信息")
        mPresenter.attachView(this)
        phone = intent.getStringExtra("phone")
        memId = intent.getStringExtra("memId")
        // Only the phone argument is filled in; the other three are sent as empty strings.
        mPresenter.onRequest4015("", "", phone, "")
    }
    /**
     * Both are lateinit, so initView's read of phone throws if it runs before initData has
     * assigned it.
     */
    private lateinit var phone:String
    private lateinit var memId:String
    override fun initView() {
        var tvIdType : TextView = findViewById(R.id.tv_idType)
        tvIdType.setOnClickListener(this)
        var bSubmit:Button = findViewById(R.id.b_submit)
        bSubmit.setOnClickListener(this)
        var etPhone: ClearEditText = findViewById(R.id.et_phone)
        etPhone.setText(phone)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
         when(v?.id){
             R.id.tv_idType ->{
                 chooseIdType()
             }
             R.id.b_submit ->{
                 var radio:RadioGroup = findViewById(R.id.radio)
                 // Maps the checked button to a sex code: men gives "1", women gives "0", and
                 // anything else, including rb_hide or no selection (id -1), gives "2". The same
                 // codes are read back in onResponse4015.
                 var sexResult = when(radio.checkedRadioButtonId){
                     R.id.rb_men ->{
                         "1"
                     }
                     R.id.rb_women ->{
                         "0"
                     }
                     else ->{
                         "2"
                     }
                 }
                 var etNickname: ClearEditText = findViewById(R.id.et_nickName)
                 // Only nickname and address are URL-encoded; card number, ID number, phone and
                 // email are sent as typed.
                 var nickNameResult = StringUtils.getURLEncodeString(etNickname.text.toString(),"")
                 var etAddress: ClearEditText = findViewById(R.id.et_address)
                 var addressResult = StringUtils.getURLEncodeString(etAddress.text.toString(),"")
                 var cardNo : ClearEditText = findViewById(R.id.et_cardNo)
                 var cardNoResult = cardNo.text.toString()
                 var idNo : ClearEditText = findViewById(R.id.et_idNo)
                 var idNoResult = idNo.text.toString()
                 var et_phone: ClearEditText = findViewById(R.id.et_phone)
                 var phoneResult = et_phone.text.toString()
                 var et_email: ClearEditText = findViewById(R.id.et_email)
                 var emailResult = et_email.text.toString()
                 // idTypeCode goes out as whatever was last set: empty, the cerType from the 4015
                 // reply, or the picker's choice.
                 mPresenter.onRequest4011(memId,cardNoResult,nickNameResult,"",sexResult,idNoResult,
                     idTypeCode, phoneResult, emailResult, addressResult)
             }
             else ->{

             }
         }
    }
    /**
     * Holds the paperType of the chosen ID type rather than its display name, which only appears
     * in tv_idType.
     */
    private var idTypeCode:String = ""
    /**
     * Builds a new adapter and popup on every call, listing the papers held by BaseApplication
     * under the tv_idType label.
     */
    private fun chooseIdType() {
        var idTypePop = IdTypeAdapter(
            this@IntegralEditInfoActivity,
            BaseApplication.getInstance().getPapers()
        )
       var popView = LayoutInflater.from(this).inflate(R.layout.adapter_droplist, null)
       var recyclerview = popView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerview.adapter = idTypePop
        var menu = findViewById<TextView>(R.id.tv_idType)
       // The popup matches the width of tv_idType and is created focusable, so it takes touch and
       // key input while shown.
       var popupwindow = PopupWindow(popView,menu.width, ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupwindow.isOutsideTouchable=true
        //必须设置背景才能touch
        popupwindow.setBackgroundDrawable(BitmapDrawable())
        popupwindow.showAsDropDown(findViewById<TextView>(R.id.tv_idType))

        /**
         * 给RecyclerView添加Item点击事件
         */
        idTypePop.setOnItemClickListener(object : OnItemClickListener {
            // The listener closes over this call's popupwindow, so picking an item updates the
            // label and code and then dismisses that same popup.
            override fun onItemClick(data: Any?, position: Int) {
                var tvIdType : TextView = findViewById(R.id.tv_idType)
                var bean = data as PaperEntity
                tvIdType.setText(bean.paperName)
                idTypeCode = bean.paperType
                popupwindow.dismiss()
            }
        })
    }
    override fun layoutId(): Int {
        return R.layout.activity_integral_edit_info
    }
    override fun onResponse4011(root4011: Root) {
        if (root4011.head != null) {
            // If head is null nothing happens. On the success code the screen finishes; the toast
            // is still shown with rspMsg for success and failure alike.
            when(root4011.head.rspCode){
                AppConstants.RSP_CODE ->{
                    finish()
                }
            }
            showToast(this,root4011.head.rspMsg)
        }
    }

    override fun onResponse4015(root4015: com.melmerio.busticketsale.bean.res.res4015.Root) {
        if (root4015.head != null) {
            when(root4015.head.rspCode){
                AppConstants.RSP_CODE ->{
                    var cardNo : ClearEditText = findViewById(R.id.et_cardNo)
                    cardNo.setText(root4015.body.rsP4015.memNo)
                    var etNickname: ClearEditText = findViewById(R.id.et_nickName)
                    etNickname.setText(root4015.body.rsP4015.nickName)
                    // A sex value other than "0", "1" or "2" leaves the radio group as the layout
                    // set it.
                    when(root4015.body.rsP4015.sex){
                        "0"  ->{
                                var rbManData: RadioButton = findViewById(R.id.rb_women)
                                rbManData.isChecked = true
                        }
                        "1" ->{
                            var rbWManData: RadioButton = findViewById(R.id.rb_men)
                            rbWManData.isChecked = true
                        }
                        "2" ->{
                            var rbWManData: RadioButton = findViewById(R.id.rb_hide)
                            rbWManData.isChecked = true
                        }
                    }
                    // Stored before the lookup, so it is submitted later even when no paper
                    // matches it.
                    idTypeCode = root4015.body.rsP4015.cerType
                 // Turns the code back into a label. For example, if cerType equals a paper's
                 // paperType, the first such paper's paperName is shown. If nothing matches, the
                 // label keeps its previous text.
                 var   results = BaseApplication.getInstance().getPapers().filter {
                       it.paperType==idTypeCode }
                    if (results.isNotEmpty()){
                        var tvIdType : TextView = findViewById(R.id.tv_idType)
                        tvIdType.setText(results?.get(0)?.paperName)
                    }

                    var idNo : ClearEditText = findViewById(R.id.et_idNo)
                    idNo.setText(root4015.body.rsP4015.cerNo)

                    var et_email: ClearEditText = findViewById(R.id.et_email)
                    et_email.setText(root4015.body.rsP4015.email)
                    var etAddress: ClearEditText = findViewById(R.id.et_address)
                    etAddress.setText(root4015.body.rsP4015.address)
                }
                else ->{
                    showToast(this,root4015.head.rspMsg)
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Detaching here releases the view from the presenter when the screen is destroyed; a
        // reply that arrives later is no longer delivered to it.
        mPresenter.detachView()
    }
}
