/*
 * Collects real-name identity details for each selected ticket, one ticket at a time, and hands
 * the edited list back to the activity that launched it. Callers start it through
 * startShowPaperActivity for a result. initData reads the extras, and initView marks required
 * fields, sets up the nation dropdown, the card reader and the ticket list. currentIndex picks
 * which NameMessage the form shows: refreshView copies that entry into the form, and the confirm
 * button validates boat tickets, saves the form back through setRealName, then moves to the next
 * ticket. The submit button returns the whole list under "realNames" with RESULT_OK.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.idcard.ReadCard
import com.melmerio.busticketsale.idcard.api.OnSearchListener
import com.melmerio.busticketsale.idcard.model.IDCardMessage
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.ui.adapter.NationAutoCompleteAdapter
import com.melmerio.busticketsale.ui.adapter.PaperAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import kotlinx.android.synthetic.main.activity_show_paper.*
import java.net.URLDecoder

/*
* 证件选择
* */
class ShowPaperActivity : BaseActivity() {
    /**
     * Shows one row per ticket; the highlighted row is kept in step with currentIndex through
     * setSelectPosition in refreshView.
     */
    private lateinit var mAdapter:PaperAdapter
    /**
     * Set by refreshView, either from the entry's stored idType or as the first entry of
     * BaseApplication papers, and replaced by showTypeDialog; setRealName dereferences it with !!,
     * so it must be set before any save.
     */
    private var currentPaperType: PaperEntity?=null             //当前所选证件类型
    /**
     * Index into ticketTypes, kept within 0 until ticketTypes.size by the item click handler and
     * by the advance step in the btn_sure handler.
     */
    private var currentIndex=0                                  //当前录入信息的是第几张票
    /**
     * Read from the intent with a default of 0; any value other than 1 or 2 marks no required
     * fields and skips every check on save.
     */
    private var realNameType=0                                         //实名类型
    /**
     * Dictionary code picked from the dropdown since the last refreshView; while empty, the nation
     * field's text is saved instead.
     */
    private var selectNation=""                                     //选中的国籍

    /**
     * Of these actions, only ACTION_BOAT_TICKET changes behaviour here, in both initView and the
     * btn_sure handler.
     */
    companion object {
        const val ACTION_BOAT_TICKET = "action_boat_ticket"  //实名录入船票
        const val ACTION_CAR_TICKET = "action_car_ticket"    //实名录入汽车票
        const val ACTION_BATCH_LOCK = "action_batch_lock"    //实名录入批量锁票

        /**
         * @param ticketTypes：已选票类型数据
         * @param action：       录入类型
         * */
        fun startShowPaperActivity(context: Activity, ticketTypes: ArrayList<NameMessage>,realPhone:String, action: String, realNameType:Int,requestCode: Int) {
            // The extra keys must match the ones read in initData; the edited list comes back to
            // the caller's onActivityResult under requestCode.
            val intent = Intent(context, ShowPaperActivity::class.java)
            intent.putExtra("ticketTypes", ticketTypes)
            intent.putExtra("realPhone",realPhone)
            intent.putExtra("action",action)
            intent.putExtra("realNameType",realNameType)
            context.startActivityForResult(intent,requestCode)
        }
    }
    /**
     * Edited in place: setRealName writes into its entries, and submitData returns this same list.
     */
    private lateinit var ticketTypes:ArrayList<NameMessage>
    private var realPhone=""
    private var action=""

    /**
     * An absent realNameType extra falls back to 0, which turns off required-field marking and
     * validation.
     */
    override fun initData() {
        ticketTypes=intent.getSerializableExtra("ticketTypes")as ArrayList<NameMessage>
        realPhone=intent.getStringExtra("realPhone")
        action=intent.getStringExtra("action")
        realNameType=intent.getIntExtra("realNameType",0)
        setTitleContent(R.string.read_idcard)
        setRightTextData(R.string.submit, R.color.Red)
    }

    override fun initView() {
        // Boat tickets show ll_boat_info and hide ll_user_name, so first name, last name, birth
        // date, nation and flight fields replace the single name field.
        if(action== ACTION_BOAT_TICKET){            //实名登船时，按实名类型标出必填项并显示登船信息
            when(realNameType){
                2->{            //强认证
                    tv_ticket_types_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_paper_types_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_paper_no_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_firstName_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_lastName_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_birthDay_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_nation_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_flightNo_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_flightDate_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_flightOrigin_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_flightDestination_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                }
                1->{            //弱认证
                    tv_ticket_types_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_paper_types_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_paper_no_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_firstName_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                    tv_lastName_label.setTextColor(ContextCompat.getColor(this,R.color.Red))
                }
            }
            ll_boat_info.visibility=View.VISIBLE
            ll_user_name.visibility=View.GONE

            //国家下拉列表
            tv_nation.threshold=1
            // Setting the threshold to 1 makes suggestions appear after one typed character.
            val adapter= NationAutoCompleteAdapter(this)
            tv_nation.setAdapter(adapter)
            // Picking a suggestion stores its dictCode in selectNation and shows the text
            // "code(name)", so a code X named Y appears as X(Y). setRealName saves selectNation
            // rather than this combined text.
            tv_nation.setOnItemClickListener { _, _, position, _ ->
                selectNation=adapter.mData[position].dictCode
                tv_nation.setText("${adapter.mData[position].dictCode}(${adapter.mData[position].dictName})")
                tv_nation.setSelection(tv_nation.text.length)
            }
        }
        // Tapping the title starts ID card reading only on these two POS types.
        if(PosConstants.COMM_A90_POS ==BaseApplication.instance.posType||PosConstants.ICBC_A90_POS ==BaseApplication.instance.posType){
            tv_title.setOnClickListener(this)
        }


        btn_sure.setOnClickListener(this)
        tv_paper_types.setOnClickListener(this)
        mRecyclerView.layoutManager=LinearLayoutManager(this)
        mAdapter=PaperAdapter(this,ticketTypes,R.layout.item_paper)
        mRecyclerView.adapter=mAdapter
        // Switching rows only reloads the form from the stored entry; anything typed but not yet
        // saved with btn_sure is replaced.
        mAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                if(currentIndex!=position){
                    currentIndex=position
                    refreshView()
                }
            }
        })
        // Fills the form for the first ticket, because currentIndex starts at 0.
        refreshView()
    }

    override fun layoutId() = R.layout.activity_show_paper

    override fun onClick(v: View?) {
        super.onClick(v)
        // The base class handles the click first, and the cases below then handle this screen's
        // own views.
        when(v?.id){
            R.id.tv_title->{
                // Every callback except start dismisses the loading dialog; a successful read
                // fills only the name and the ID number and leaves the paper type as it was.
                val loadingDialog=getString(R.string.reading_idcard)
                showLoading(loadingDialog)
                ReadCard.readCard(this, object : OnSearchListener {
                    override fun onSuccess(idCardMessage: IDCardMessage) {
                        dismissLoading()
                        et_real_user_name.setText(idCardMessage.name)
                        et_paper_no.setText(idCardMessage.idCardNo)
                    }

                    override fun onError(error: Int, message: String) {
                        dismissLoading()
                        showToast(this@ShowPaperActivity,message)
                    }
                    override fun onTimeOut() {
                        dismissLoading()
                        showToast(this@ShowPaperActivity,getString(R.string.read_idcard_time_out))
                    }
                    override fun start() {

                    }
                })
            }
            R.id.btn_sure->{
                // The required fields are checked only for boat tickets, in order; the first empty
                // field shows a toast and stops the save.
                if (this.action == ACTION_BOAT_TICKET) {
                    when(realNameType){
                        2->{
                            if(TextUtils.isEmpty(et_paper_no.text)){
                                showToast(this,"证件号码不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_firstName.text)){
                                showToast(this,"名字不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_lastName.text)){
                                showToast(this,"姓氏不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_birthDay.text)){
                                showToast(this,"出生日期不能为空")
                                return
                            }
                            // Nation passes if either a dropdown code was picked or the field has
                            // any text.
                            if(TextUtils.isEmpty(selectNation)&&TextUtils.isEmpty(tv_nation.text)){
                                showToast(this,"国籍不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_flightNo.text)){
                                showToast(this,"航班号不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_flightDate.text)){
                                showToast(this,"航班时间不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_flightOrigin.text)){
                                showToast(this,"航班出发站点代码不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_flightDestination.text)){
                                showToast(this,"航班目的站点代码不能为空")
                                return
                            }
                        }
                        1->{
                            if(TextUtils.isEmpty(et_paper_no.text)){
                                showToast(this,"证件号码不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_firstName.text)){
                                showToast(this,"名字不能为空")
                                return
                            }
                            if(TextUtils.isEmpty(et_lastName.text)){
                                showToast(this,"姓氏不能为空")
                                return
                            }
                        }
                    }
                }
                // Saves first and then advances. With 3 tickets and currentIndex at 2, the test 2
                // < 2 fails, so the form stays on the last ticket and only the prompt is shown.
                setRealName()
                if(currentIndex<ticketTypes.size-1){
                    currentIndex++
                    refreshView()
                }else{
                    showToast(this,"实名信息已保存，点击右上角提交按钮即可提交实名认证信息")
                }
            }
            R.id.tv_paper_types->{
                showTypeDialog()
            }
            R.id.btn_submit->{
                // An entry with an empty idType has never been saved, because setRealName always
                // writes idType.
                val isempty=ticketTypes.all { it.idType.isEmpty() }
                val hasempty=ticketTypes.any { it.idType.isEmpty() }
                if(isempty){
                    showToast(this,"未提交任何信息，如果已经填写，请先保存后再提交")
                    return
                }
                // If only some tickets are filled in, the user must confirm before a partial
                // submit.
                if( hasempty ) {
                    MyMaterialDialog(MaterialDialog.Builder(this)
                        .title("提示")
                        .content("有票还未录入实名信息，是否继续提交？")
                        .positiveText(R.string.sure)
                        .neutralText(R.string.cancel)
                        .autoDismiss(true)
                        .canceledOnTouchOutside(false)
                        .onPositive { _, _ ->
                            submitData()
                        }).show()
                }else{
                    submitData()
                }
            }
        }
    }

    /**
     * Returns the whole list, saved or not, as a Serializable extra and closes the screen.
     */
    private fun submitData() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("realNames",ticketTypes)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun refreshView() {
        // The stored idType must match some entry in BaseApplication papers, or filter(...)[0]
        // throws.
        if(TextUtils.isEmpty(ticketTypes[currentIndex].idType)){
            currentPaperType=BaseApplication.instance.papers[0]
        }else{
            currentPaperType=BaseApplication.instance.papers.filter { it.paperType==ticketTypes[currentIndex].idType }[0]
        }
        // With 3 tickets and currentIndex at 1, the notice reports 3 tickets and asks for the 2nd.
        tv_paper_notify.text="总共${ticketTypes.size}张票，请填写第${(currentIndex+1)}张身份证信息"
        // The ticket type name and the person's name are URL-decoded here, and setRealName stores
        // the person's name URL-encoded.
        tv_ticket_types.text= URLDecoder.decode(ticketTypes[currentIndex].ticketTypeName,"UTF-8")
        et_real_user_name.setText(URLDecoder.decode(ticketTypes[currentIndex].name,"UTF-8"))
        tv_paper_types.text=currentPaperType?.paperName
        et_paper_no.setText(ticketTypes[currentIndex].idNo)
        et_firstName.setText(ticketTypes[currentIndex].fstName)
        et_lastName.setText(ticketTypes[currentIndex].lstName)
        et_birthDay.setText(ticketTypes[currentIndex].birth)
        tv_nation.setText(ticketTypes[currentIndex].nation)
        // This clears the dropdown choice, so a code picked for one ticket does not carry over
        // to the next. The stored nation stays in the field text.
        selectNation=""
        et_flightNo.setText(ticketTypes[currentIndex].flightNo)
        et_flightDate.setText(ticketTypes[currentIndex].flightDate)
        et_flightOrigin.setText(ticketTypes[currentIndex].flightDepart)
        et_flightDestination.setText(ticketTypes[currentIndex].flightArrive)
        // Moves the list highlight to the ticket now shown in the form.
        mAdapter.setSelectPosition(currentIndex)
    }

    /**
     * Copies the whole form into the current entry, whatever the action. idTypeName, name and tel
     * pass through StringUtils.getURLEncodeString, while the other fields are stored as typed.
     */
    private fun setRealName(){
        ticketTypes[currentIndex].idType=currentPaperType?.paperType
        ticketTypes[currentIndex].idTypeName=StringUtils.getURLEncodeString(currentPaperType!!.paperName,"")
        ticketTypes[currentIndex].name=StringUtils.getURLEncodeString(et_real_user_name.text.toString(),"")
        ticketTypes[currentIndex].tel=StringUtils.getURLEncodeString(realPhone,"")
        ticketTypes[currentIndex].idNo=et_paper_no.text.toString()

        ticketTypes[currentIndex].fstName=et_firstName.text.toString()
        ticketTypes[currentIndex].lstName=et_lastName.text.toString()
        ticketTypes[currentIndex].birth=et_birthDay.text.toString()
        // Before any dropdown pick, this is the text in the field, which refreshView loads from
        // the stored nation.
        ticketTypes[currentIndex].nation=if(selectNation.isEmpty())tv_nation.text.toString() else selectNation
        ticketTypes[currentIndex].flightNo=et_flightNo.text.toString()
        ticketTypes[currentIndex].flightDate=et_flightDate.text.toString()
        ticketTypes[currentIndex].flightDepart=et_flightOrigin.text.toString()
        ticketTypes[currentIndex].flightArrive=et_flightDestination.text.toString()

        // Refreshes the list so the row shows the values just saved.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the paper type names from DataUtils as a single-choice dialog; the chosen index which
     * is applied to BaseApplication papers, so both lists must be in the same order.
     */
    private fun showTypeDialog(){
        val papers=DataUtils.getPaperTypeNames()
        MaterialDialog.Builder(this)
            .title(R.string.choose_paper_type)
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .items(papers)
            .cancelable(false)
            .itemsCallbackSingleChoice(0) { dialog, itemView, which, text ->
                currentPaperType=BaseApplication.instance.papers[which]
                // Only the shown label and currentPaperType change here; the entry gets the new
                // type when the form is next saved.
                tv_paper_types.text=currentPaperType?.paperName
                // Returning true accepts the selection; the preselected item is always index 0,
                // whatever type is current.
                true
            }
            .build()
            .show()
    }

}
