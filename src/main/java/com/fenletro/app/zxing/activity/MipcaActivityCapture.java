/*
 * Drives a camera barcode-scanning screen and routes each decoded text by the "action" extra that
 * initData reads from the starting Intent. The scan-only modes hand the text back to the caller
 * through setResult and finish. The check modes look the ticket up in a per-mode singleton store
 * and then do one of three things: post an EventBus event for the checking screen, ask
 * MipcaPresenter for a 2007 ticket query, or open dialogs that lead to a change-ticket screen or a
 * 6013 special survey. The presenter callbacks write into the same stores and refresh the counter
 * text. The surface callbacks, onResume, onPause and restart() open the camera, reopen it after
 * each handled scan and close it again.
 */
package com.fenletro.app.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.fenletro.app.zxing.decoding.InactivityTimer;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseActivity;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.CheckedTicketInfo;
import com.melmerio.busticketsale.bean.res.res2007.RSP2007;
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo;
import com.melmerio.busticketsale.bean.res.res6013.Root;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas;
import com.melmerio.busticketsale.datas.BridgeCheckTicketDatas;
import com.melmerio.busticketsale.datas.BusCheckTicketDatas;
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2;
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas;
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas;
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2;
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas;
import com.melmerio.busticketsale.eventBus.BatchChangeTicketEventBus;
import com.melmerio.busticketsale.eventBus.BatchChangeTicketNosEventBus;
import com.melmerio.busticketsale.eventBus.BatchCheckDynamicEventBu;
import com.melmerio.busticketsale.eventBus.BatchCheckSpecialEventBus;
import com.melmerio.busticketsale.eventBus.BatchCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.BatchPayDifPriceEventBus;
import com.melmerio.busticketsale.eventBus.BatchVoucherEventBus;
import com.melmerio.busticketsale.eventBus.BridgeCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.BusCheckDynamicEventBu;
import com.melmerio.busticketsale.eventBus.BusCheckDynamicEventBu2;
import com.melmerio.busticketsale.eventBus.BusCheckSpecialEventBus;
import com.melmerio.busticketsale.eventBus.BusCheckSpecialEventBus2;
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus2;
import com.melmerio.busticketsale.eventBus.GAoCheckDynamicEventBu;
import com.melmerio.busticketsale.eventBus.GAoCheckSpecialEventBus;
import com.melmerio.busticketsale.eventBus.GAoCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.HolidayBusCheckDynamicEventBu;
import com.melmerio.busticketsale.eventBus.HolidayBusCheckSpecialEventBus;
import com.melmerio.busticketsale.eventBus.HolidayBusCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.KouAnBusCheckDynamicEventBu;
import com.melmerio.busticketsale.eventBus.KouAnBusCheckSpecialEventBus;
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.KouAnCheckToRescanEventBus;
import com.melmerio.busticketsale.eventBus.KouAnSingleCheck6013EventBus;
import com.melmerio.busticketsale.eventBus.OvernightBusCheckDynamicEventBu;
import com.melmerio.busticketsale.eventBus.OvernightBusCheckSpecialEventBus;
import com.melmerio.busticketsale.eventBus.OvernightBusCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.PortCheckTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReLoadBatchTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus2;
import com.melmerio.busticketsale.eventBus.ReLoadGAoTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReLoadHolidayBusTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReLoadKouAnBusTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReLoadOvernightBusTicketEventBus;
import com.melmerio.busticketsale.eventBus.ReloadBridgeTicketEventBus;
import com.melmerio.busticketsale.mvp.contract.MipcaContact;
import com.melmerio.busticketsale.mvp.presenter.MipcaPresenter;
import com.melmerio.busticketsale.ui.activity.ChangeTicketActivity;
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity;
import com.melmerio.busticketsale.ui.fragment.GAoCheckTicketFragment;
import com.melmerio.busticketsale.ui.fragment.HolidayCheckTicketFragment;
import com.melmerio.busticketsale.ui.fragment.queryticket.BusCheckTicketFragment;
import com.melmerio.busticketsale.ui.fragment.queryticket.BusCheckTicketFragment2;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;
import com.melmerio.busticketsale.utils.LogUtils;
import com.melmerio.busticketsale.utils.SpUtils;
import com.melmerio.busticketsale.utils.TTSUtil;
import com.melmerio.busticketsale.view.MyMaterialDialog;
import com.melmerio.busticketsale.view.meterialdialog.ChooseBusNoView;
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView;
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView;
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView;
import com.melmerio.busticketsale.view.toast.XToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback , MipcaContact.View {

    /**
     * Each mode constant is compared with the "action" extra. The eight check modes each have
     * their own branch in handleDecode, specialSurvey6013, getTicketInfo2007,
     * showTicketInfoAndSpecialView and reloadData, and every check mode except bridge also has one
     * in onActivityResult. A new mode needs a branch in each of these places, or its scans and
     * callbacks fall through and nothing happens.
     */
    public static final String action_check_ticket = "checkTicket";//自主分丨检票
    public static final String action_check_ticket2 = "checkTicket2";//自主分丨检票(先选日期班次)
    public static final String action_bridge_check_ticket = "bridgeCheckTicket";//自主分丨检票(始发站)
    public static final String action_kouan_check_ticket = "kouAnCheckTicket";//口岸丨检票(无需稽核)
    public static final String action_overnight_check_ticket = "overnightCheckTicket";//夜班班线丨检票(无需稽核)
    public static final String action_batch_check_ticket = "batchCheckTicket";//批量丨检票(同车次车票补票后检票)
    /**
     * Shares its branch in handleDecode with action_scan_ticket2. Both put the decoded text under
     * "result", set RESULT_OK and finish. Only this mode shows a success toast first.
     */
    public static final String action_scan_ticket = "scanTicket";//扫码带动作跳转
    public static final String action_scan_ticket2 = "scanTicket2";//扫码直接返回条码值
    /**
     * In this mode handleDecode does no local lookup and no server query. It posts
     * PortCheckTicketEventBus with the extracted ticket number and starts scanning again.
     */
    public static final String action_offline_check_ticket = "offLineCheckTicket";//通用丨检票
    /**
     * These three batch modes only forward the scanned value by event and keep scanning. No
     * counter panel is bound for them, because initData does not list them among the check modes.
     */
    public static final String action_batch_payDifPrice = "batch_payDifPrice";//批量丨检票(扫码选择同车次车票补票)
    public static final String action_batch_voucher = "batch_voucher";//批量丨检票(扫码填充凭证)
    public static final String action_batch_changeTicket = "batch_changeTicket";//批量丨检票(扫码更改车票)

    public static final String action_holiday_check_ticket = "holidayCheckTicket";//长假丨检票(自主分丨检票(先选日期班次))
    public static final String action_gao_check_ticket = "gaoCheckTicket";//高铁丨检票(自主分丨检票)
    /**
     * Returns the raw scan to the caller, like the scan-only modes. It also shows the counter
     * panel with the holiday batch totals, built by showHolidayUploadTicketNum.
     */
    public static final String action_holiday_upload_ticket = "holidayUploadTicket";//长假丨扫码直接返回条码值

    /**
     * Request code passed wherever ChangeTicketActivity is started in showTicketInfoAndSpecialViewN.
     * onActivityResult compares against this constant.
     */
    private static final int CHANGE_TICKET_RESULT_CODE = 1000;

    /**
     * initCamera creates this once the camera driver opens. onPause stops it with
     * quitSynchronously and sets it to null, so it is null while paused and whenever opening the
     * camera failed. restart() and getHandler() both allow for that.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * surfaceCreated sets this to true and surfaceDestroyed clears it. onResume uses it to choose
     * between opening the camera at once and waiting for surfaceCreated to do it.
     */
    private boolean hasSurface;
    /**
     * onResume resets both to null and they are never given another value in this class, so every
     * CaptureActivityHandler created here receives null for them.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * handleDecode calls onActivity on this at the start of every decode. onDestroy shuts it down.
     */
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * onResume recomputes this: it is true only when the ringer mode is normal. When it is false,
     * initBeepSound creates no player and playBeepSoundAndVibrate skips the sound.
     */
    private boolean playBeep;
    /**
     * Passed as both the left and right channel volume of the beep player, on the 0.0 to 1.0 scale
     * that MediaPlayer.setVolume uses.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate on every decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Read once in initData and never changed afterwards. Every branch that depends on the mode
     * compares against this value with equals or TextUtils.equals.
     */
    private String action;

    /**
     * initData binds these views only in the eight check modes, and binds tvCheckedTicketNum in
     * the holiday upload mode as well. In the other modes they remain null, and the reset and
     * popup methods that use them are reached only from check-mode paths.
     */
    private RelativeLayout relaCheckedTicket;
    private TextView tvCheckedTicketNum;
    private Button btnReloadInfo;
    private Button btnCheckTicket;
    private TextView tvTicketInfo;
    private EditText etTicketNo;

    /**
     * Both come from the Intent in check modes only. busNo seeds busNoList through
     * DataUtils.getBusNoList. startTime is passed unchanged to the 6013 special survey request in
     * showSpecialVerifyDialog.
     */
    private String busNo;
    private String startTime;
    /**
     * A copy of busNo from the Intent. specialSurvey6013 uses it as the key for saveCurBatchTicket
     * in the batch, check2 and GAo modes, even when the survey was filed under another bus picked
     * in the dialog.
     */
    private String selectBusNo;
    /**
     * The ticket number most recently shown in tvTicketInfo, set by every reset method. A tap on
     * tv_ticket_info queries this number, and the rescan popup prints it. handleDecode and other
     * methods declare local variables with the same name, which hide this field inside them.
     */
    private String ticketNo;



    /**
     * Filled in initData from DataUtils. The company chooser in showSpecialVerifyDialog maps the
     * chosen index straight into getCompanyList(), so this list must stay in the same order as
     * that one.
     */
    private List<String> canpanylist = new ArrayList<>();//公司名列表

    /**
     * Filled only in check modes. The DYNAMIC- branches show a chooser when it holds more than one
     * bus and use element 0 otherwise. It is declared as an ArrayList, so the casts to ArrayList
     * elsewhere hold.
     */
    private List<String> busNoList = new ArrayList<>();

    /**
     * Holds whichever bus or company chooser dialog was built last in showSpecialVerifyDialog.
     * Each tap replaces it.
     */
    private MaterialDialog materialDialog;


    //当前选择的公司id
    private String selectCompanyId = "1";



    /**
     * Called when the activity is first created.
     */

    @Override
    public void initView() {
        // CameraManager.init has to run before any CameraManager.get() call, such as the ones in
        // the LED toggle, initCamera and onPause.
        CameraManager.init(getApplication());

        setTitleContent(R.string.qr_code_scan);

        // The presenter is attached here and detached in onDestroy. Its replies arrive through the
        // MipcaContact.View methods below: specialSurvey6013, getTicketInfo2007 and
        // onResponse6033.
        mPresenter = new MipcaPresenter();
        mPresenter.attachView(this);

        viewfinderView = findViewById(R.id.viewfinder_view);

        ivOpenLed = findViewById(R.id.img_start_light);
        tvOpenLed = findViewById(R.id.text_start_light);

        ivOpenLed.setOnClickListener(openListener);


        // false until surfaceCreated reports a surface. Because of that, the first onResume
        // registers the callback and does not open the camera straight away.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // Registration is needed for onKouAnCheckToRescanMainThread to receive events. It is
        // matched by unregister in onDestroy, so events stop after the activity is destroyed.
        EventBus.getDefault().register(this);


    }

    @Override
    public int layoutId() {
        return R.layout.activity_capture;
    }


    @Override
    public void initData() {
        // A missing extra leaves action null. The TextUtils.equals checks below then match no
        // mode, so no counter panel is set up.
        action = getIntent().getStringExtra("action");

        canpanylist = DataUtils.INSTANCE.getCompanyNameList();
        // With an empty company list, selectCompanyId keeps its default of "1".
        if (BaseApplication.Companion.getInstance().getCompanyList().size() > 0) {
            selectCompanyId = BaseApplication.Companion.getInstance().getCompanyList().get(0).getDictCode();
        }

        // All eight check modes share the counter panel, the ticket-info text, the reload button
        // and the manual-entry row. busNo and startTime are read only here, so other modes keep
        // them null.
        if (TextUtils.equals(action, action_check_ticket) || TextUtils.equals(action, action_check_ticket2)
                || TextUtils.equals(action, action_bridge_check_ticket) || TextUtils.equals(action, action_kouan_check_ticket)
                || TextUtils.equals(action, action_overnight_check_ticket) || TextUtils.equals(action, action_batch_check_ticket)
                || TextUtils.equals(action, action_holiday_check_ticket) || TextUtils.equals(action, action_gao_check_ticket)) {
            busNo = getIntent().getStringExtra("busNo");
            startTime = getIntent().getStringExtra("startTime");

            selectBusNo = busNo;

            relaCheckedTicket = findViewById(R.id.rela_checked_ticket);
            relaCheckedTicket.setVisibility(View.VISIBLE);

            tvCheckedTicketNum = findViewById(R.id.tv_checked_ticket_num);
            tvTicketInfo = findViewById(R.id.tv_ticket_info);
            btnReloadInfo = findViewById(R.id.btn_reload_info);
            btnCheckTicket = findViewById(R.id.btn_check_ticket);

            // The activity itself is the click listener for these views. Its onClick calls
            // super.onClick first and then switches on the view id.
            tvTicketInfo.setOnClickListener(this);
            btnReloadInfo.setOnClickListener(this);
            btnCheckTicket.setOnClickListener(this);

            etTicketNo = findViewById(R.id.et_ticket_no);
            // Each mode formats its counter from its own store. The bridge, KouAn and overnight
            // modes pass their numbers in directly; the other modes use helpers that read the
            // store themselves.
            if (TextUtils.equals(action, action_check_ticket)) {
                tvCheckedTicketNum.setText(showCheckTicketNum());
            } else if (TextUtils.equals(action, action_bridge_check_ticket)) {
                tvCheckedTicketNum.setText(showCheckTicketNum2(BridgeCheckTicketDatas.INSTANCE.getTotalNum(), BridgeCheckTicketDatas.INSTANCE.getMustCheckNum()));
            } else if (TextUtils.equals(action, action_kouan_check_ticket)) {
                // KouAn and overnight use the three-number format: checked, special-survey and
                // unchecked counts. Overnight takes its checked count from the size of the current
                // batch list, not from a stored counter.
                tvCheckedTicketNum.setText(showKouAnCheckTicketNum(KouAnCheckTicketDatas2.INSTANCE.getCurBatchCheckTicketNum(), KouAnCheckTicketDatas2.INSTANCE.getCurrentUnCheck(), KouAnCheckTicketDatas2.INSTANCE.getSpecialCheckNum()));
            } else if (TextUtils.equals(action, action_overnight_check_ticket)) {
                tvCheckedTicketNum.setText(showKouAnCheckTicketNum(OvernightCheckTicketDatas.INSTANCE.getCurBatchTicketList().size(), OvernightCheckTicketDatas.INSTANCE.getCurrentUnCheck(), OvernightCheckTicketDatas.INSTANCE.getSpecialCheckNum()));
            } else if (TextUtils.equals(action, action_batch_check_ticket)) {
                tvCheckedTicketNum.setText(showBatchCheckTicketNum());
            } else if (TextUtils.equals(action, action_check_ticket2)) {
                tvCheckedTicketNum.setText(showCheckTicketNum2());
            } else if (TextUtils.equals(action, action_holiday_check_ticket)) {
                tvCheckedTicketNum.setText(showHolidayCheckTicketNum2());
            } else if (TextUtils.equals(action, action_gao_check_ticket)) {
                tvCheckedTicketNum.setText(showGAoCheckTicketNum());
            }

            // Filled only here. DYNAMIC- scans read busNoList.get(0) whenever the list has at most
            // one entry, so they depend on this call adding at least one bus.
            busNoList.addAll(DataUtils.INSTANCE.getBusNoList(busNo));

        }

        // The upload mode reuses the counter panel but hides the reload button and the
        // manual-entry row. INVISIBLE keeps their layout space, so the panel's layout does not
        // shift.
        if (TextUtils.equals(action, action_holiday_upload_ticket)) {
            findViewById(R.id.rela_checked_ticket).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_reload_info).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_check_ticketNo).setVisibility(View.INVISIBLE);
            tvCheckedTicketNum = findViewById(R.id.tv_checked_ticket_num);
            tvCheckedTicketNum.setText(showHolidayUploadTicketNum());
        }

    }


    private ImageView ivOpenLed;
    private TextView tvOpenLed;
    /**
     * true means the light is currently off and the next tap turns it on. The label and icon
     * always show the action that the next tap will perform.
     */
    private boolean isOpenLed = true;

    /**
     * Flips isOpenLed and swaps the text and icon, then calls CameraManager to turn the light on
     * or off. It assumes the camera driver is open while the button can be tapped.
     */
    private View.OnClickListener openListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isOpenLed) {
                tvOpenLed.setText(R.string.close_led);
                ivOpenLed.setImageResource(R.mipmap.light02);
                isOpenLed = false;
                CameraManager.get().openLight();
            } else {
                tvOpenLed.setText(R.string.open_led);
                ivOpenLed.setImageResource(R.mipmap.light01);
                isOpenLed = true;
                CameraManager.get().offLight();
            }
        }
    };


    /**
     * The KouAn message popup. It is set to null by its cancel button, by closeMsgPopup, and after
     * a successful 6033 response through closeMsgPopup.
     */
    private PopupWindow msgPopup = null;

    /**
     * Shows a bottom popup with the ticket's earlier verification details. Its confirm button
     * sends a 6033 request that cancels the verification, and the reply arrives in onResponse6033,
     * which closes the popup and reloads.
     */
    private void showMsgPopup(final String message, final String ticketNo, final String busNo, String operId) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.view_pop_bottom_msg, null);

        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);

        // When the earlier verifier is the current operator, the confirm button is tinted
        // burlywood and gets no listener, so tapping it does nothing. For any other operator it is
        // tinted sandybrown and sends onRequest6033 with this ticket and bus.
        if (TextUtils.equals(operId, BaseApplication.Companion.getInstance().getOperId())) {
            btnConfirm.setTextColor(getResources().getColor(R.color.burlywood));
        } else {
            btnConfirm.setTextColor(getResources().getColor(R.color.sandybrown));
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onRequest6033(ticketNo, busNo);//取消核销
                }
            });
        }

        tvMessage.setText(message);

        // An earlier window is closed first, so each message gets a new window, kept until cancel
        // or closeMsgPopup dismisses it and sets it to null.
        closeMsgPopup();
        // closeMsgPopup has just set msgPopup to null, so this test always passes and each call
        // builds a new window with the view inflated above.
        if (msgPopup == null) {
            msgPopup = new PopupWindow(this);
            msgPopup.setContentView(view);
            msgPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            msgPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            msgPopup.setFocusable(true);
            // Focusable and outside-touchable, with a transparent background drawable, so a touch
            // outside the window dismisses it. That dismissal does not clear msgPopup, so the next
            // closeMsgPopup calls dismiss on it again before clearing it.
            msgPopup.setOutsideTouchable(true);
            msgPopup.setBackgroundDrawable(new ColorDrawable(0));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgPopup.dismiss();
                msgPopup = null;
            }
        });

        // Anchored below the counter text. That view is bound only in check modes, which are the
        // only ones that reach this method.
        msgPopup.showAsDropDown(tvCheckedTicketNum);
    }

    private void closeMsgPopup() {
        if (msgPopup != null) {
            msgPopup.dismiss();
            msgPopup = null;
        }
    }


    /**
     * Picks between two formats by organisation type. For the city type it shows checked against
     * the fragment's must-check number; for example, 3 checked with mustCheckNum 10 fills format
     * _2 with (3, 10). Otherwise it shows checked against unchecked, both taken from
     * BusCheckTicketDatas.
     */
    private String showCheckTicketNum() {
        LogUtils.i("orgType:" + BusCheckTicketFragment.Companion.getOrgType());
        if (TextUtils.equals(BusCheckTicketFragment.Companion.getOrgType(), BusCheckTicketFragment.Companion.getOrg_type_shiqu())) {
            return String.format(getResources().getString(R.string.hint_has_checked_ticket_num_2), BusCheckTicketDatas.INSTANCE.getCurrentChecked(), BusCheckTicketFragment.Companion.getMustCheckNum());
        } else {
            return String.format(getResources().getString(R.string.hint_has_checked_ticket_num), BusCheckTicketDatas.INSTANCE.getCurrentChecked(), BusCheckTicketDatas.INSTANCE.getCurrentUnCheck());
        }

    }


    /**
     * The same two-way choice as showCheckTicketNum, but it reads the org type from
     * BusCheckTicketFragment2 and the counts from BusCheckTicketDatas2.
     */
    private String showCheckTicketNum2() {
        if (TextUtils.equals(BusCheckTicketFragment2.Companion.getOrgType(), BusCheckTicketFragment2.Companion.getOrg_type_shiqu())) {
            return String.format(getResources().getString(R.string.hint_has_checked_ticket_num_2), BusCheckTicketDatas2.INSTANCE.getCurrentCheckedTicket(), BusCheckTicketFragment2.Companion.getMustCheckNum());
        } else {
            return String.format(getResources().getString(R.string.hint_has_checked_ticket_num), BusCheckTicketDatas2.INSTANCE.getCurrentCheckedTicket(), BusCheckTicketDatas2.INSTANCE.getCurrentUnCheck());
        }
    }


    /**
     * Holiday checking always uses the checked-out-of-total format: the current batch's checked
     * count over the fragment's total ticket count.
     */
    private String showHolidayCheckTicketNum2() {
        return String.format(getResources().getString(R.string.hint_has_checked_ticket_num_2), HolidayCheckTicketDatas.INSTANCE.getCurBatchCheckTicketNum(), HolidayCheckTicketFragment.Companion.getAllTicketNum());
    }


    /**
     * Differs from showHolidayCheckTicketNum2 only in the total: it uses the size of the store's
     * full ticket list instead of the fragment's count.
     */
    private String showHolidayUploadTicketNum() {
        return String.format(getResources().getString(R.string.hint_has_checked_ticket_num_2), HolidayCheckTicketDatas.INSTANCE.getCurBatchCheckTicketNum(), HolidayCheckTicketDatas.INSTANCE.getAllTickets().size());
    }


    private String showBatchCheckTicketNum() {
        return String.format(getResources().getString(R.string.hint_has_checked_ticket_num), BatchCheckTicketDatas.INSTANCE.getCurrentCheckedTicket(), BatchCheckTicketDatas.INSTANCE.getCurrentUnCheck());
    }


    /**
     * An overload that formats two given numbers. Only the bridge mode calls it, passing the
     * store's total and must-check numbers.
     */
    private String showCheckTicketNum2(int checkedNum, int unCheckNum) {
        return String.format(getResources().getString(R.string.hint_has_checked_ticket_num), checkedNum, unCheckNum);
    }


    /**
     * The format receives its arguments in a different order from the parameters: checked,
     * special, then unchecked. A call with (5, 2, 1) fills the format with 5, 1, 2.
     */
    private String showKouAnCheckTicketNum(int checkedNum, int unCheckNum, int specialNum) {
        return String.format(getResources().getString(R.string.hint_has_checked_ticket_num_3), checkedNum, specialNum, unCheckNum);
    }


    /**
     * The text tvTicketInfo shows after a ticket is checked: the ticket number and the seat
     * number.
     */
    private String showCheckTicketInfo(String ticketNo, String seatNo) {
        return String.format(getResources().getString(R.string.hint_has_checked_ticket_info), ticketNo, seatNo);
    }


    /**
     * The same city-or-not choice as showCheckTicketNum, using the GAo fragment and the GAo store.
     */
    private String showGAoCheckTicketNum() {
        if (TextUtils.equals(GAoCheckTicketFragment.Companion.getOrgType(), GAoCheckTicketFragment.Companion.getOrg_type_shiqu())) {
            return String.format(getResources().getString(R.string.hint_has_checked_ticket_num_2), GAoCheckTicketDatas.INSTANCE.getCurrentCheckedTicket(), GAoCheckTicketFragment.Companion.getMustCheckNum());
        } else {
            return String.format(getResources().getString(R.string.hint_has_checked_ticket_num), GAoCheckTicketDatas.INSTANCE.getCurrentCheckedTicket(), GAoCheckTicketDatas.INSTANCE.getCurrentUnCheck());
        }

    }


    /**
     * When the surface already exists, as on return from the background while it survived, the
     * camera opens at once. Otherwise surfaceCreated opens it once the holder reports a surface.
     * SURFACE_TYPE_PUSH_BUFFERS is the legacy holder type that camera preview needs on old API
     * levels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These are reset after initCamera may already have run above. Both are null everywhere in
        // this class, so the order has no effect here.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        // Only the normal ringer mode allows the beep. Silent and vibrate modes set playBeep to
        // false before initBeepSound runs, so no player is created for them.
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        // vibrate is only ever set to true, so every decode vibrates.
        vibrate = true;
    }

    /**
     * Pending restart runnables are removed first, so a scan that is still waiting out its delay
     * cannot reopen the camera after the pause. The decode handler is stopped with
     * quitSynchronously before closeDriver releases the camera, so decoding stops before the
     * camera it uses is released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        restartHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * The inactivity timer is shut down and the beep player released here. The presenter is
     * detached and the EventBus subscription ends, so callbacks and events that arrive later no
     * longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Has an empty body: calling it draws nothing and changes no state.
     */
    public void drawViewfinder() {

    }



    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Every decode resets the inactivity timer and gives the beep and vibration before the
        // text is inspected, so even an empty result gives feedback.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        String s_result = result.getText();
        LogUtils.d("扫描后的结果:" + s_result);
        // An empty decode shows an error and posts restart(), like every handled branch below.
        // The beep and vibration have already run.
        if (s_result.isEmpty()) {
            XToastUtils.error(this, getString(R.string.scan_failed));
            restart();
        } else {
            // The scan-only branches finish the activity without calling restart(), so the camera
            // is not reopened.
            if (action.equals(action_scan_ticket) || action.equals(action_scan_ticket2)) {
                if (TextUtils.equals(action, action_scan_ticket)) {
                    XToastUtils.success(this, getString(R.string.scan_success));
                }
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", s_result);
                resultIntent.putExtras(bundle);
                this.setResult(RESULT_OK, resultIntent);
                MipcaActivityCapture.this.finish();
            } else if (TextUtils.equals(action, action_holiday_upload_ticket)) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", s_result);
                resultIntent.putExtras(bundle);
                this.setResult(RESULT_OK, resultIntent);
                MipcaActivityCapture.this.finish();
            } else if (action.equals(action_check_ticket)) {
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);

                // For "S" numbers the first argument stays empty and the number goes into the
                // second argument together with "N". This matches the empty-ticketNo branch of
                // getTicketInfo2007, which walks every returned ticket against the local store.
                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else if (ticketNo.startsWith("DYNAMIC-")) {
                    // With more than one bus, the event is posted only when the operator picks a
                    // bus in ChooseBusNoView; closing the chooser posts nothing. With a single bus
                    // the event goes out at once for busNoList.get(0).
                    if (busNoList.size() > 1) {
                        ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                            @Override
                            public void show(@NotNull String busNo) {
                                EventBus.getDefault().post(new BusCheckDynamicEventBu(ticketNo, busNo));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new BusCheckDynamicEventBu(ticketNo, busNoList.get(0)));
                    }
                } else {

                    // The code treats a returned record whose ticket number is empty as "not found
                    // in this bus's ticket list".
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, BusCheckTicketDatas.INSTANCE.getAllTickets());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        if (selledTicketInfo.isChecked()) {
                            XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                        } else {
                            // ticketIsNeedPayDifPrice is given the activity as context. When it
                            // returns true, this branch posts no check event and does not mark the
                            // ticket, so the ticket stays unchecked locally.
                            boolean isNeed = BusCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {//不需要补票
                                // The event comes first and the local update second:
                                // resetBusCheckTicket marks the matching entries as checked, shows
                                // the ticket and seat, and re-reads the counter 300 ms later.
                                EventBus.getDefault().post(new BusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                resetBusCheckTicket(ticketNo, selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        // Unknown tickets trigger the spoken warning only when the speak
                        // preference is on. The server query then sends the number in the first
                        // argument, so getTicketInfo2007 takes its non-empty branch and can offer
                        // the ticket detail and special-survey dialogs.
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                    }
                }


                // restart() runs for every outcome of this branch, including a chooser or dialog
                // that is still open, so the camera resumes 500 ms later whatever the operator
                // does.
                restart();
            } else if (action.equals(action_offline_check_ticket)) {
                XToastUtils.success(this, getString(R.string.scan_success));

                // The offline branch does not look at prefixes, so "S" and "DYNAMIC-" numbers are
                // posted as plain ticket numbers.
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);

                EventBus.getDefault().post(new PortCheckTicketEventBus(ticketNo));

                restart();
            } else if (action.equals(action_bridge_check_ticket)) {
                // Bridge mode has no DYNAMIC- branch, so those numbers go through the local
                // lookup. A ticket that is not found only gets a toast here, with no server query,
                // unlike the other check modes.
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else {
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, BridgeCheckTicketDatas.INSTANCE.getSelledTicketList());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        if (selledTicketInfo.isChecked()) {
                            XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BridgeCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {
                                EventBus.getDefault().post(new BridgeCheckTicketEventBus(selledTicketInfo.getTicketNo()));
                                resetBridgeCheckTicket(ticketNo, selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        XToastUtils.error(this, getString(R.string.not_current_bus_and_toCheck));
                    }
                }


                restart();
            } else if (action.equals(action_batch_voucher)) {
                String voucherNo = DataUtils.INSTANCE.getVoucherNoFromResult(s_result);
                EventBus.getDefault().post(new BatchVoucherEventBus(voucherNo));
                restart();
            } else if (action.equals(action_batch_changeTicket)) {
                // Texts that start with the Rental_Ticket prefix are posted whole, prefix
                // included, as a multi-number event. Any other text is reduced to one ticket
                // number first.
                if (s_result.startsWith(AppConstants.INSTANCE.getRental_Ticket())) {
                    EventBus.getDefault().post(new BatchChangeTicketNosEventBus(s_result));
                } else {
                    String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                    EventBus.getDefault().post(new BatchChangeTicketEventBus(ticketNo));
                }

                restart();
            } else if (action.equals(action_batch_payDifPrice)) {
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                EventBus.getDefault().post(new BatchPayDifPriceEventBus(ticketNo));
                restart();

            } else if (action.equals(action_kouan_check_ticket)) {
                // Both KouAn popups are closed before a new scan is handled, so a prompt about the
                // previous ticket cannot stay on screen over the new one.
                closeMsgPopup();
                closeErrorPopup();
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else if (ticketNo.startsWith("DYNAMIC-")) {
                    if (busNoList.size() > 1) {
                        ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                            @Override
                            public void show(@NotNull String busNo) {
                                EventBus.getDefault().post(new KouAnBusCheckDynamicEventBu(ticketNo, busNo));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new KouAnBusCheckDynamicEventBu(ticketNo, busNoList.get(0)));
                    }

                } else {
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, KouAnCheckTicketDatas2.INSTANCE.getAllCheckTickets());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        // An already-checked KouAn ticket does not simply end in a toast.
                        // verifyKouAnTicketIsCheck also queries the server with isKouAnCheck set,
                        // and that reply can open the popup that offers to cancel the earlier
                        // verification.
                        if (selledTicketInfo.isChecked()) {
                            verifyKouAnTicketIsCheck(ticketNo, selledTicketInfo.getBusNo());

                        } else {
                            boolean isNeed = KouAnCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {//不需要补票
                                // Scans and server-list checks send verify type 1. The
                                // manual-entry path in onClick sends verify type 2 for the same
                                // event.
                                EventBus.getDefault().post(new KouAnBusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getSeatNo(), AppConstants.INSTANCE.getVerifyType_1(), ""));
                                resetKouAnBusCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                    }
                }


                restart();
            } else if (action.equals(action_overnight_check_ticket)) {
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else if (ticketNo.startsWith("DYNAMIC-")) {
                    // The departure date is taken as today's date, formatted yyyyMMdd, at the
                    // moment of the scan, before the chooser opens. Picking a bus later still
                    // sends that scan-time date.
                    final String departDateStr = DateUtils.INSTANCE.getCurDate("yyyyMMdd");
                    if (busNoList.size() > 1) {
                        ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                            @Override
                            public void show(@NotNull String busNo) {
                                EventBus.getDefault().post(new OvernightBusCheckDynamicEventBu(ticketNo, busNo, departDateStr));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new OvernightBusCheckDynamicEventBu(ticketNo, busNoList.get(0), departDateStr));
                    }
                } else {
                    // Overnight mode searches its current ticket list, not a list of all tickets.
                    // It posts the ticket's departure date with the event so the subscriber knows
                    // which day's run the ticket belongs to.
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, OvernightCheckTicketDatas.INSTANCE.getCurrentTickets());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        if (selledTicketInfo.isChecked()) {
                            XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = OvernightCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new OvernightBusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getDepartDate()));
                                resetOvernightBusCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                    }
                }


                restart();
            } else if (TextUtils.equals(action, action_batch_check_ticket)) {
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);

                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else if (ticketNo.startsWith("DYNAMIC-")) {
                    if (busNoList.size() > 1) {
                        ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                            @Override
                            public void show(@NotNull String busNo) {
                                EventBus.getDefault().post(new BatchCheckDynamicEventBu(ticketNo, busNo));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new BatchCheckDynamicEventBu(ticketNo, busNoList.get(0)));
                    }
                } else {
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, BatchCheckTicketDatas.INSTANCE.getAllTickets());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        if (selledTicketInfo.isChecked()) {
                            XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BatchCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new BatchCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                resetBatchCheckTicket(ticketNo, selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                    }
                }


                restart();
            } else if (TextUtils.equals(action, action_check_ticket2)) {
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);

                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else if (ticketNo.startsWith("DYNAMIC-")) {
                    if (busNoList.size() > 1) {
                        ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                            @Override
                            public void show(@NotNull String busNo) {
                                EventBus.getDefault().post(new BusCheckDynamicEventBu2(ticketNo, busNo));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new BusCheckDynamicEventBu2(ticketNo, busNoList.get(0)));
                    }
                } else {
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, BusCheckTicketDatas2.INSTANCE.getAllTickets());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        if (selledTicketInfo.isChecked()) {
                            XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BusCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new BusCheckTicketEventBus2(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                resetBusCheckTicket2(ticketNo, selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                    }
                }


                restart();
            } else if (action.equals(action_holiday_check_ticket)) {
                String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                if (ticketNo.startsWith("S")) {
                    mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                } else if (ticketNo.startsWith("DYNAMIC-")) {
                    if (busNoList.size() > 1) {
                        ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                            @Override
                            public void show(@NotNull String busNo) {
                                EventBus.getDefault().post(new HolidayBusCheckDynamicEventBu(ticketNo, busNo));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new HolidayBusCheckDynamicEventBu(ticketNo, busNoList.get(0)));
                    }
                } else {
                    SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, HolidayCheckTicketDatas.INSTANCE.getAllTickets());
                    if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                        if (selledTicketInfo.isChecked()) {
                            XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = HolidayCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new HolidayBusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo()));
                                resetHolidayCheckTicket2(ticketNo, selledTicketInfo.getSeatNo());
                            }
                        }
                    } else {
                        if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                            TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                        }
                        mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                    }
                }


                restart();
            } else if (TextUtils.equals(action, action_gao_check_ticket)) {
                // The multi-ticket QR form: every occurrence of the prefix is removed and the rest
                // is split on commas. Each number that is in the GAo list and not yet checked is
                // posted and marked, without a price-difference check. Numbers that are not in the
                // list are skipped without a message.
                if (s_result.startsWith(AppConstants.INSTANCE.getRental_Ticket())) {
                    boolean isHasInfo = false;//是否有没验票的
                    boolean isHasMsg = false;
                    String noStr = s_result.replace(AppConstants.INSTANCE.getRental_Ticket(), "");
                    String arr[] = noStr.split(",");

                    for (int i = 0; i < arr.length; i++) {//循环扫码车票，如果是当前班次车票就核销
                        SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(arr[i], GAoCheckTicketDatas.INSTANCE.getAllTickets());
                        if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                            isHasMsg = true;

                            if (!selledTicketInfo.isChecked()) {
                                EventBus.getDefault().post(new GAoCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                resetGAoCheckTicket(arr[i], selledTicketInfo.getSeatNo());
                                isHasInfo = true;
                            }


                        }


                    }

                    // Example: "T1,T2,T3" after the prefix, where T1 is unchecked, T2 is already
                    // checked and T3 is unknown. T1 is posted, so isHasInfo becomes true and no
                    // toast appears. With only T2, isHasMsg is true and isHasInfo false, so the
                    // "already checked" error appears.
                    if (!isHasInfo && isHasMsg) {
                        XToastUtils.error(this, getString(R.string.ticket_has_checked));
                    }
                } else {
                    String ticketNo = DataUtils.INSTANCE.getTickeNoFromResult(s_result);
                    if (ticketNo.startsWith("S")) {
                        mPresenter.getTicketInfo2007("", ticketNo, "N", false, false, "");
                    } else if (ticketNo.startsWith("DYNAMIC-")) {
                        if (busNoList.size() > 1) {
                            ChooseBusNoView.INSTANCE.showChooseBusNoView(MipcaActivityCapture.this, (ArrayList<String>) busNoList, new ChooseBusNoView.ChooseBusNoListener() {
                                @Override
                                public void show(@NotNull String busNo) {
                                    EventBus.getDefault().post(new GAoCheckDynamicEventBu(ticketNo, busNo));
                                }
                            });
                        } else {
                            EventBus.getDefault().post(new GAoCheckDynamicEventBu(ticketNo, busNoList.get(0)));
                        }
                    } else {
                        SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketNo, GAoCheckTicketDatas.INSTANCE.getAllTickets());
                        if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                            if (selledTicketInfo.isChecked()) {
                                XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                            } else {
                                boolean isNeed = GAoCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                if (!isNeed) {//不需要补票
                                    EventBus.getDefault().post(new GAoCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                    resetGAoCheckTicket(ticketNo, selledTicketInfo.getSeatNo());
                                }
                            }
                        } else {
                            if ((Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isOpenSpeak(), AppConstants.INSTANCE.getDEFAULT_OPEN_SPEAK())) {
                                TTSUtil.getInstance().speak("非当前班次车票，请查证！");
                            }
                            mPresenter.getTicketInfo2007(ticketNo, "", "", false, false, "");
                        }
                    }
                }

                restart();

            }
        }


    }



    /**
     * Size and format changes are ignored; the camera is opened once, in surfaceCreated or
     * onResume.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps repeated callbacks from opening the camera twice while the flag is
        // already set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused, before the camera has opened, and after initCamera failed to open
     * it.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Any IOException or RuntimeException from openDriver makes this return quietly. handler then
     * stays null, so no decoding starts and restart() skips restartPreviewAndDecode. When the
     * camera does open, a new handler is made only if none exists, so calls from restart() keep
     * the running one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * Builds the beep player at most once per activity, and only while playBeep is true. If the
     * raw resource cannot be loaded, the player is set to null, and later decodes vibrate without
     * sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                // The asset descriptor is closed as soon as the data source has been set. The
                // volume is then set and prepare() is called synchronously, so start() can play at
                // once on the next decode.
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // The beep plays only when it is allowed and a player exists. After playback, beepListener
        // seeks back to 0 so the next start() plays the sound from the beginning.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };


    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the UI
     * thread. onPause clears them with removeCallbacksAndMessages(null).
     */
    private final Handler restartHandler = new Handler();

    /**
     * Posted 500 ms after a handled scan. It reopens the camera through initCamera and, when a
     * handler exists, tells it to restart preview and decoding, so the next ticket can be scanned.
     * A scan that arrives within that delay cannot post a second restart, because decoding has not
     * resumed yet.
     */
    private void restart() {
        restartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SurfaceView surfaceView = findViewById(R.id.preview_view);
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                initCamera(surfaceHolder);
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 500);
    }


    /**
     * Created and attached in initView and detached in onDestroy. Every server request in this
     * screen goes through it.
     */
    private MipcaPresenter mPresenter;

    /**
     * The reply to the special survey request sent from showSpecialVerifyDialog. Success needs the
     * response code to equal RSP_CODE and a non-null body. On success each mode stores the ticket
     * as a special check, updates its counter text and posts its special-check event. When the
     * head is null, nothing happens at all.
     */
    @Override
    public void specialSurvey6013(@NotNull String busNo, final String ticketNo, @NotNull Root result) {
        if (result.getHEAD() != null) {
            if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode()) && result.getBODY() != null) {
                XToastUtils.success(MipcaActivityCapture.this, result.getHEAD().getRspMsg());
                if (TextUtils.equals(action, action_check_ticket)) {//自主分丨检票
                    // The first check mode updates four things, in this order: the special ticket
                    // record, the current count plus one, the checked-ticket record marked true,
                    // and the current batch. showCheckTicketNum then reads the new counts right
                    // away, without the 300 ms delay the reset methods use.
                    SelledTicketInfo selledTicketInfoNew = BusCheckTicketDatas.INSTANCE.setSpecialTicket(busNo, ticketNo);//保存验票
                    BusCheckTicketDatas.INSTANCE.setCurrentCount(BusCheckTicketDatas.INSTANCE.getCurrentCount() + 1);
                    BusCheckTicketDatas.INSTANCE.saveCheckedTicket(new CheckedTicketInfo(busNo, ticketNo, "", true));
                    BusCheckTicketDatas.INSTANCE.saveCurBatchTicket(MipcaActivityCapture.this, selledTicketInfoNew);

                    tvCheckedTicketNum.setText(showCheckTicketNum());

                    EventBus.getDefault().post(new BusCheckSpecialEventBus(busNo));
                }

                if (TextUtils.equals(action, action_kouan_check_ticket)) {//口岸丨检票
                    // The new record is added to both the current list and the all-checked list.
                    // The second is the list handleDecode searches in KouAn mode, so a later scan
                    // of this number is found locally instead of going to the server.
                    SelledTicketInfo selledTicketInfoNew = KouAnCheckTicketDatas2.INSTANCE.setSpecialTicket(busNo, ticketNo);//保存口岸车票信息
                    KouAnCheckTicketDatas2.INSTANCE.getCurrentTickets().add(selledTicketInfoNew);
                    KouAnCheckTicketDatas2.INSTANCE.getAllCheckTickets().add(selledTicketInfoNew);
                    KouAnCheckTicketDatas2.INSTANCE.addSpecialCheckNum();
                    KouAnCheckTicketDatas2.INSTANCE.saveCheckedTicket(busNo);
                    KouAnCheckTicketDatas2.INSTANCE.saveCurBatchTicket(MipcaActivityCapture.this, selledTicketInfoNew);
                    tvCheckedTicketNum.setText(showKouAnCheckTicketNum(KouAnCheckTicketDatas2.INSTANCE.getCurBatchCheckTicketNum(), KouAnCheckTicketDatas2.INSTANCE.getCurrentUnCheck(), KouAnCheckTicketDatas2.INSTANCE.getSpecialCheckNum()));

                    EventBus.getDefault().post(new KouAnBusCheckSpecialEventBus(busNo));

                }

                if (TextUtils.equals(action, action_overnight_check_ticket)) {//夜班班线丨检票
                    // Overnight adds the record only to its current list, which is the list its
                    // scan lookup uses, before counting it as special.
                    SelledTicketInfo selledTicketInfoNew = OvernightCheckTicketDatas.INSTANCE.setSpecialTicket(busNo, ticketNo);
                    OvernightCheckTicketDatas.INSTANCE.getCurrentTickets().add(selledTicketInfoNew);
                    OvernightCheckTicketDatas.INSTANCE.addSpecialCheckNum();
                    OvernightCheckTicketDatas.INSTANCE.saveCheckedTicket(busNo);
                    OvernightCheckTicketDatas.INSTANCE.saveCurBatchTicket(MipcaActivityCapture.this, selledTicketInfoNew);
                    tvCheckedTicketNum.setText(showKouAnCheckTicketNum(OvernightCheckTicketDatas.INSTANCE.getCurBatchTicketList().size(), OvernightCheckTicketDatas.INSTANCE.getCurrentUnCheck(), OvernightCheckTicketDatas.INSTANCE.getSpecialCheckNum()));

                    EventBus.getDefault().post(new OvernightBusCheckSpecialEventBus(busNo));

                }


                if (TextUtils.equals(action, action_batch_check_ticket)) {//批量丨检票
                    SelledTicketInfo selledTicketInfoNew = BatchCheckTicketDatas.INSTANCE.setSpecialTicket(busNo, ticketNo);//保存验票
                    // Batch, check2 and GAo save the batch under selectBusNo, the bus from the
                    // Intent, while the event below carries the busNo the survey used.
                    BatchCheckTicketDatas.INSTANCE.saveCurBatchTicket(selectBusNo, selledTicketInfoNew);

                    tvCheckedTicketNum.setText(showBatchCheckTicketNum());

                    EventBus.getDefault().post(new BatchCheckSpecialEventBus(busNo));

                }

                if (TextUtils.equals(action, action_check_ticket2)) {//自主分丨检票(先选日期班次)
                    SelledTicketInfo selledTicketInfoNew = BusCheckTicketDatas2.INSTANCE.setSpecialTicket(busNo, ticketNo);//保存验票
                    BusCheckTicketDatas2.INSTANCE.saveCurBatchTicket(selectBusNo, selledTicketInfoNew);

                    tvCheckedTicketNum.setText(showCheckTicketNum2());

                    EventBus.getDefault().post(new BusCheckSpecialEventBus2(busNo));
                }

                if (TextUtils.equals(action, action_holiday_check_ticket)) {//长假丨检票
                    SelledTicketInfo selledTicketInfoNew = HolidayCheckTicketDatas.INSTANCE.setSpecialTicket(busNo, ticketNo);//保存验票
                    HolidayCheckTicketDatas.INSTANCE.saveCurBatchTicket(selledTicketInfoNew);

                    tvCheckedTicketNum.setText(showHolidayCheckTicketNum2());

                    EventBus.getDefault().post(new HolidayBusCheckSpecialEventBus(busNo));

                }

                if (TextUtils.equals(action, action_gao_check_ticket)) {
                    SelledTicketInfo selledTicketInfoNew = GAoCheckTicketDatas.INSTANCE.setSpecialTicket(busNo, ticketNo);//保存验票
                    GAoCheckTicketDatas.INSTANCE.saveCurBatchTicket(selectBusNo, selledTicketInfoNew);

                    tvCheckedTicketNum.setText(showGAoCheckTicketNum());

                    EventBus.getDefault().post(new GAoCheckSpecialEventBus(busNo));

                }
            } else {
                // A failure code shows the server's message as a warning and stores nothing.
                XToastUtils.warning(MipcaActivityCapture.this, result.getHEAD().getRspMsg());

            }
        }
    }


    /**
     * Three paths. Outside KouAn verification, an empty ticketNo walks the returned list for "S"
     * scans, while a non-empty ticketNo handles a single looked-up ticket: detail display, KouAn
     * rules or the special-survey prompt. With isKouAnCheck set, it only builds the
     * earlier-verification message for the popup.
     */
    @Override
    public void getTicketInfo2007(final String ticketNo, String type, boolean showInfo, boolean isKouAnCheck, final String busNo, @NotNull com.melmerio.busticketsale.bean.res.res2007.Root result) {
        if (!isKouAnCheck) {
            // Each returned ticket is checked against the current mode's local list with the same
            // rules as a direct scan. Tickets that are not in the list are skipped without a
            // message, and a failure code or an empty list shows nothing.
            if (ticketNo.isEmpty()) {//不是输入车票号
                if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode()) && result.getBODY() != null) {
                    List<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo> ticketList = result.getBODY().getRSP2007().getSelledTicketInfo();

                    if (ticketList.size() > 0) {
                        if (action.equals(action_check_ticket)) {//自主分丨检票
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), BusCheckTicketDatas.INSTANCE.getAllTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        // In this loop the error toast starts with the ticket
                                        // number, because one response can produce several of
                                        // these messages.
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = BusCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new BusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                            resetBusCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }

                                }
                            }
                        } else if (action.equals(action_bridge_check_ticket)) {//自主分丨检票(始发站)
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), BridgeCheckTicketDatas.INSTANCE.getSelledTicketList());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = BridgeCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new BridgeCheckTicketEventBus(selledTicketInfo.getTicketNo()));
                                            resetBridgeCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }

                                }
                            }
                        } else if (action.equals(action_kouan_check_ticket)) {//口岸丨检票
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), KouAnCheckTicketDatas2.INSTANCE.getAllCheckTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = KouAnCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new KouAnBusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getSeatNo(), AppConstants.INSTANCE.getVerifyType_1(), ""));
                                            resetKouAnBusCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }


                                }
                            }
                        } else if (action.equals(action_overnight_check_ticket)) {//夜班班线丨检票
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), OvernightCheckTicketDatas.INSTANCE.getCurrentTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = OvernightCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new OvernightBusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getDepartDate()));
                                            resetOvernightBusCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }


                                }
                            }
                        } else if (TextUtils.equals(action, action_batch_check_ticket)) {//批量丨检票
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), BatchCheckTicketDatas.INSTANCE.getAllTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = BatchCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new BatchCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                            resetBatchCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }


                                }
                            }
                        } else if (TextUtils.equals(action, action_check_ticket2)) {//自主分丨检票(先选日期班次)
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), BusCheckTicketDatas2.INSTANCE.getAllTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = BusCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new BusCheckTicketEventBus2(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                            resetBusCheckTicket2(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }


                                }
                            }
                        } else if (TextUtils.equals(action, action_holiday_check_ticket)) {//长假丨检票
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), HolidayCheckTicketDatas.INSTANCE.getAllTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = HolidayCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new HolidayBusCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo()));
                                            resetHolidayCheckTicket2(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }


                                }
                            }
                        } else if (TextUtils.equals(action, action_gao_check_ticket)) {
                            for (int i = 0; i < ticketList.size(); i++) {
                                SelledTicketInfo selledTicketInfo = DataUtils.INSTANCE.checkTicketIsExist(ticketList.get(i).getTicketNo(), GAoCheckTicketDatas.INSTANCE.getAllTickets());
                                if (!TextUtils.isEmpty(selledTicketInfo.getTicketNo())) {
                                    if (selledTicketInfo.isChecked()) {
                                        XToastUtils.error(MipcaActivityCapture.this, selledTicketInfo.getTicketNo() + getString(R.string.ticket_has_checked));
                                    } else {
                                        boolean isNeed = GAoCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfo.getTicketNo());
                                        if (!isNeed) {//不需要补票
                                            EventBus.getDefault().post(new GAoCheckTicketEventBus(selledTicketInfo.getTicketNo(), selledTicketInfo.getBusNo(), selledTicketInfo.getOnStationCode()));
                                            resetGAoCheckTicket(selledTicketInfo.getTicketNo(), selledTicketInfo.getSeatNo());
                                        }
                                    }


                                }
                            }
                        }

                    }
                }
            } else if (result.getHEAD() != null) {
                // KouAn single-ticket handling. With showInfo set it only shows the detail dialog.
                // Otherwise it decides between a special survey, the earlier-verification popup
                // and a direct check from the ticket's bus match, departure date and status.
                if (TextUtils.equals(action, action_kouan_check_ticket)) {//口岸丨检票
                    if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode()) && (result.getBODY() != null)) {//不是本人车票并可以特殊调查

                        final RSP2007 rsp2007 = result.getBODY().getRSP2007();

                        final com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo ticketInfo = rsp2007.getSelledTicketInfo().get(0);

                        if (showInfo) {
                            TicketInfoView.INSTANCE.showTicketInfoDialog(this, result.getBODY().getRSP2007().getSelledTicketInfo().get(0), result.getBODY().getRSP2007().getOrderNo(), result.getBODY().getRSP2007().getOrderDateTime(), "");
                        } else {
                            // isHasBusNo matches the ticket's seat number against the current
                            // KouAn bus numbers. The code treats an empty result as no match. A
                            // ticket with no match, or one dated any day but today, goes to the
                            // special-survey check; the rest are handled by status below.
                            String bussNo_1 = DataUtils.INSTANCE.isHasBusNo(ticketInfo.getSeatNo(), KouAnCheckTicketDatas2.INSTANCE.getCurrentBusNos());
                            String curDate = DateUtils.INSTANCE.getCurDate("yyyy-MM-dd");
                            if (TextUtils.isEmpty(bussNo_1) || TextUtils.equals(curDate, ticketInfo.getDepartureDate()) == false) {
                                // Only tickets accepted by isCanSpecialTicket open the detail and
                                // special-survey dialog; all others get the kouan_north_ticket2
                                // warning.
                                boolean canSpecialTicket = DataUtils.INSTANCE.isCanSpecialTicket(ticketInfo);
                                if (canSpecialTicket) {
                                    showTicketInfoAndSpecialView(rsp2007);
                                } else {
                                    XToastUtils.warning(this, getString(R.string.kouan_north_ticket2));
                                }

                            } else {
                                // Status "5" is handled as already verified, so a message with the
                                // verifying operator and time is built. The E fields are used when
                                // an E operator is present, and the S fields otherwise.
                                if (TextUtils.equals("5", ticketInfo.getTicketStatus())) {

                                    StringBuffer sbf = new StringBuffer();
                                    sbf.append("车票号:").append(ticketNo).append("  ").append("票种:").append(ticketInfo.getTicketType()).append("\n");
                                    String verifyOperNoE;
                                    String verifyTimeE;

                                    if (!TextUtils.isEmpty(ticketInfo.getVerifyOperNoE())) {
                                        verifyOperNoE = ticketInfo.getVerifyOperNoE();
                                        verifyTimeE = ticketInfo.getVerifyTimeE();
                                        sbf.append("港段验票：").append(ticketInfo.getVerifyOperNoE()).append(" / ").append(ticketInfo.getVerifyTimeE());
                                    } else {
                                        verifyOperNoE = ticketInfo.getVerifyOperNoS();
                                        verifyTimeE = ticketInfo.getVerifyTimeS();
                                        sbf.append("港段验票：").append(ticketInfo.getVerifyOperNoS()).append(" / ").append(ticketInfo.getVerifyTimeS());

                                    }

                                    // The popup appears when isTimeDiffOneMinute is true for the
                                    // verify time against now, or when the verifier is a different
                                    // operator. When both tests fail, nothing is shown.
                                    if (DateUtils.INSTANCE.isTimeDiffOneMinute(verifyTimeE, DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"))
                                            || !TextUtils.equals(verifyOperNoE, BaseApplication.Companion.getInstance().getOperId())) {
                                        showMsgPopup(sbf.toString(), ticketNo, bussNo_1, verifyOperNoE);
                                    }

                                } else {
                                    // Any other status posts a single 6013 check event with the
                                    // matched bus, seat, verify type 1, the destination and the
                                    // ticket type code, then refreshes the KouAn counter.
                                    EventBus.getDefault().post(new KouAnSingleCheck6013EventBus(bussNo_1, ticketInfo.getTicketNo(), ticketInfo.getSeatNo(), AppConstants.INSTANCE.getVerifyType_1(), ticketInfo.getLoginOut(), ticketInfo.getTicketTypeCode()));
                                    resetKouAnBusCheckTicket(ticketInfo.getTicketNo(), ticketInfo.getSeatNo());
                                }
                            }
                        }


                    } else {
                        XToastUtils.warning(this, getString(R.string.not_my_ticket_and_special_survey));
                    }
                } else {
                    // In the other modes, showInfo only opens the detail dialog when the response
                    // succeeds; a failure shows nothing.
                    if (showInfo) {
                        if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode()) && (result.getBODY() != null)) {
                            TicketInfoView.INSTANCE.showTicketInfoDialog(this, result.getBODY().getRSP2007().getSelledTicketInfo().get(0), result.getBODY().getRSP2007().getOrderNo(), result.getBODY().getRSP2007().getOrderDateTime(), "");
                        }
                    } else {
                        if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode()) && (result.getBODY() != null)) {//不是本人车票并可以特殊调查

                            showTicketInfoAndSpecialView(result.getBODY().getRSP2007());

                        } else {
                            // On failure a dialog explains that the ticket is not the operator's.
                            // Its positive button is added only when the special-check preference
                            // is on, so the onPositive callback set below can be reached only in
                            // that case.
                            boolean isShowSpecialCheck = (boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isShowSpecialCheck(), false);

                            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                                    .title(getString(R.string.ticket_info))
                                    .content(getString(R.string.not_my_ticket_and_special_survey))
                                    .contentColorRes(R.color.azure)
                                    .canceledOnTouchOutside(false)
                                    .neutralText(R.string.close);
                            if (isShowSpecialCheck) {
                                builder.positiveText(R.string.goto_special_survey);
                            }

                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Opens the special survey dialog with the ticket number
                                    // passed to this callback.
                                    showSpecialVerifyDialog(ticketNo);
                                }
                            });


                            new MyMaterialDialog(builder).show();
                        }
                    }

                }

            } else {
                // A response with no head reaches neither branch above and gets the same "not my
                // ticket" warning.
                XToastUtils.warning(this, getString(R.string.not_my_ticket_and_special_survey));

            }


        } else {
            // The reply to verifyKouAnTicketIsCheck. On success with a body, it builds the same
            // verification message as the status-5 branch, using the busNo passed in with the
            // query, and shows it under the same two conditions.
            if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode())) {
                if (result.getBODY() != null) {
                    final com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo ticketInfo = result.getBODY().getRSP2007().getSelledTicketInfo().get(0);


                    StringBuffer sbf = new StringBuffer();
                    sbf.append("车票号:").append(ticketNo).append("  ").append("票种:").append(ticketInfo.getTicketType()).append("\n");
                    String verifyOperNoE;
                    String verifyTimeE;

                    if (!TextUtils.isEmpty(ticketInfo.getVerifyOperNoE())) {
                        verifyOperNoE = ticketInfo.getVerifyOperNoE();
                        verifyTimeE = ticketInfo.getVerifyTimeE();
                        sbf.append("港段验票：").append(ticketInfo.getVerifyOperNoE()).append(" / ").append(ticketInfo.getVerifyTimeE());
                    } else {
                        verifyOperNoE = ticketInfo.getVerifyOperNoS();
                        verifyTimeE = ticketInfo.getVerifyTimeS();
                        sbf.append("港段验票：").append(ticketInfo.getVerifyOperNoS()).append(" / ").append(ticketInfo.getVerifyTimeS());

                    }

                    if (DateUtils.INSTANCE.isTimeDiffOneMinute(verifyTimeE, DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"))
                            || !TextUtils.equals(verifyOperNoE, BaseApplication.Companion.getInstance().getOperId())) {
                        showMsgPopup(sbf.toString(), ticketNo, busNo, verifyOperNoE);
                    }

                }
            }
        }


    }


    /**
     * Reply to the cancel-verification request. On success both popups close, the server message
     * is shown, and reloadData asks the current mode's screen to reload, so the ticket's checked
     * state is refreshed from the server.
     */
    @Override
    public void onResponse6033(@NotNull com.melmerio.busticketsale.bean.res.res6033.Root result) {
        if (result.getHEAD() != null) {
            if (AppConstants.INSTANCE.getRSP_CODE().equals(result.getHEAD().getRspCode())) {//成功
                closeMsgPopup();
                closeErrorPopup();

                XToastUtils.info(MipcaActivityCapture.this, result.getHEAD().getRspMsg());

                reloadData();

            } else {
                XToastUtils.warning(MipcaActivityCapture.this, result.getHEAD().getRspMsg());
            }
        }
    }

    /**
     * 展示车票信息和特殊调查
     *
     * @param rsp2007
     */
    private void showTicketInfoAndSpecialView(RSP2007 rsp2007) {
        // The pay-difference test decides whether the detail dialog opens: only when no price
        // difference is due. Modes not listed show nothing.
        com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo ticketInfo = rsp2007.getSelledTicketInfo().get(0);

        if (action.equals(action_check_ticket)) {
            boolean isNeed = BusCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_bridge_check_ticket)) {
            boolean isNeed = BridgeCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_kouan_check_ticket)) {
            boolean isNeed = KouAnCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_overnight_check_ticket)) {
            boolean isNeed = OvernightCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_batch_check_ticket)) {
            boolean isNeed = BatchCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_check_ticket2)) {
            boolean isNeed = BusCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_holiday_check_ticket)) {
            boolean isNeed = HolidayCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        } else if (action.equals(action_gao_check_ticket)) {
            boolean isNeed = GAoCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice2(MipcaActivityCapture.this, ticketInfo);
            if (!isNeed) {//不需要补票
                showTicketInfoAndSpecialViewN(rsp2007);
            }
        }


    }

    /**
     * Shows the ticket's details and the way forward. The neutral button closes the dialog. The
     * negative button, shown only when the special-check preference is on, leads to the pay view
     * or the special survey. The positive button, shown only when isOpenVoucher returns false,
     * starts the change-ticket screen.
     */
    private void showTicketInfoAndSpecialViewN(RSP2007 rsp2007) {
        final com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo ticketInfo = rsp2007.getSelledTicketInfo().get(0);

        // getCurrencyStr and getPayType turn the ticket's currency type and pay type code into the
        // text shown in the dialog.
        String currencyType = DataUtils.INSTANCE.getCurrencyStr(ticketInfo.getCurrencyType());
        String payType = DataUtils.INSTANCE.getPayType(ticketInfo.getPayTypeCode());


        boolean isNeed = (Boolean) SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isShowSpecialCheck(), false);
        boolean isOpenVoucher = DataUtils.INSTANCE.isOpenVoucher(ticketInfo);//是否是甲方凭证 true:是
        StringBuilder sbf = new StringBuilder();
        sbf
                .append(getString(R.string.chepiaohao)).append(ticketInfo.getTicketNo()).append("\n")
                .append(getString(R.string.dingdanNum)).append(rsp2007.getOrderNo());

        // A ticket with status "1" and isRegsin "1" gets the changed-ticket label after its status
        // text; every other ticket shows the status text alone.
        if (TextUtils.equals(ticketInfo.getTicketStatus(), "1") && TextUtils.equals(ticketInfo.getIsRegsin(), "1")) {
            sbf.append("\n").append(getString(R.string.ticket_status)).append(DataUtils.INSTANCE.getTicketStatus(MipcaActivityCapture.this, ticketInfo.getTicketStatus())).append(getString(R.string.changetickets));
        } else {
            sbf.append("\n").append(getString(R.string.ticket_status)).append(DataUtils.INSTANCE.getTicketStatus(MipcaActivityCapture.this, ticketInfo.getTicketStatus()));
        }

        // The order time arrives as yyyyMMddHHmmss and is reformatted to yyyy-MM-dd HH:mm:ss. The
        // other fields are appended as the server sent them.
        sbf.append("\n").append(getString(R.string.dingdandate)).append(DateUtils.INSTANCE.format(rsp2007.getOrderDateTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"))
                .append("\n").append(getString(R.string.ticketType)).append(ticketInfo.getTicketType())
                .append("\n").append(getString(R.string.ticketPrice)).append(ticketInfo.getTicketPrice()).append(currencyType)
                .append("\n").append(getString(R.string.pay_type)).append(payType).append("\n")
                .append(getString(R.string.bus_no)).append(ticketInfo.getBusNo())
                .append("\n").append(getString(R.string.zuoweihao)).append(ticketInfo.getSeatNo())
                .append("\n").append(getString(R.string.start_station)).append(ticketInfo.getLoginIn())
                .append("\n").append(getString(R.string.by_way_stations)).append(ticketInfo.getPortName())
                .append("\n").append(getString(R.string.arrive_station)).append(ticketInfo.getLoginOut()).append("\n").append(getString(R.string.start_time)).append(ticketInfo.getDepartureDate());

        // The closing line mentions the special survey only when the preference allows one,
        // matching whether the negative button is added below.
        if (isNeed) {
            sbf.append("\n\n").append(getString(R.string.not_this_bus_ticket_and_special_survey));
        } else {
            sbf.append("\n\n").append(getString(R.string.not_this_bus_ticket));
        }


        String msg = sbf.toString();

        MaterialDialog.Builder ticketDetailBuilder = new MaterialDialog.Builder(this)
                .title(getString(R.string.ticket_info))
                .content(msg)
                .contentColorRes(R.color.azure)
                .canceledOnTouchOutside(false)
                .neutralText(R.string.close);
        if (isNeed) {
            ticketDetailBuilder.negativeText(R.string.goto_special_survey);

        }

        if (!isOpenVoucher) {
            ticketDetailBuilder.positiveText(R.string.goto_change_ticket);
        }

        ticketDetailBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Bridge mode has no branch here, so the change-ticket button starts nothing in
                // that mode.
                if (TextUtils.equals(action, action_check_ticket)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_check_ticket(), CHANGE_TICKET_RESULT_CODE);
                }

                if (TextUtils.equals(action, action_kouan_check_ticket)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_kouan_check_ticket(), CHANGE_TICKET_RESULT_CODE);
                }
                if (TextUtils.equals(action, action_overnight_check_ticket)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_overnight_check_ticket(), CHANGE_TICKET_RESULT_CODE);
                }
                if (TextUtils.equals(action, action_batch_check_ticket)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_batch_check_ticket(), CHANGE_TICKET_RESULT_CODE);
                }
                if (TextUtils.equals(action, action_check_ticket2)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_check_ticket2(), CHANGE_TICKET_RESULT_CODE);
                }
                if (TextUtils.equals(action, action_holiday_check_ticket)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_holiday_check_ticket(), CHANGE_TICKET_RESULT_CODE);
                }
                if (TextUtils.equals(action, action_gao_check_ticket)) {
                    ChangeTicketActivity.Companion.startChangeTicketActivityForResult(MipcaActivityCapture.this, ticketInfo, (ArrayList<String>) busNoList, ChangeTicketActivity.Companion.getAction_gao_check_ticket(), CHANGE_TICKET_RESULT_CODE);
                }
            }
        });

        // When isNeedPayTicket reports that a fare difference is due, the pay view opens and this
        // dialog is dismissed. Otherwise showNotifyView may warn about the date before the special
        // survey opens.
        ticketDetailBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                boolean isNeedPay = DataUtils.INSTANCE.isNeedPayTicket(rsp2007);//是否需要补票

                if (isNeedPay) {
                    ShowTicketPayView.INSTANCE.showTicketNeedPayView(MipcaActivityCapture.this, ticketInfo.getTicketNo(), TicketPayDifPriceActivity.Companion.getAction_normal());
                    dialog.dismiss();
                } else {
                    showNotifyView(rsp2007);
                }


            }
        });

        new MyMaterialDialog(ticketDetailBuilder, 18f, 14f, 18f).show();
    }


    /**
     * Adds a red confirmation step before the special survey when the ticket's departure date is
     * set and differs from today's yyyy-MM-dd date. When the date is empty or is today, the survey
     * dialog opens directly.
     */
    private void showNotifyView(RSP2007 rsp2007) {
        final com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo ticketInfo = rsp2007.getSelledTicketInfo().get(0);
        if (!TextUtils.isEmpty(ticketInfo.getDepartureDate())) {
            //如果不是当日车票 弹出提示
            String curDate = DateUtils.INSTANCE.getCurDate("yyyy-MM-dd");
            if (!TextUtils.equals(curDate, ticketInfo.getDepartureDate())) {
                // In the red notice only the positive button continues to the survey; the close
                // button ends the flow with nothing sent.
                new MaterialDialog.Builder(this)
                        .title(R.string.notice)
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(Color.parseColor("#FF0000"))
                        .content(R.string.no_curdate_ticket_and_to_check)
                        .contentColor(Color.parseColor("#FF0000"))
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showSpecialVerifyDialog(ticketInfo.getTicketNo());
                            }
                        })

                        .show();

            } else {
                showSpecialVerifyDialog(ticketInfo.getTicketNo());
            }
        } else {
            showSpecialVerifyDialog(ticketInfo.getTicketNo());
        }


    }


    /**
     * 展示特殊调查
     *
     * @param ticketNo
     */
    private void showSpecialVerifyDialog(final String ticketNo) {
        // Builds the survey dialog. The operator picks a bus and a company, and the positive
        // button sends the 6013 request, whose reply arrives in specialSurvey6013.
        View specialSurvey = LayoutInflater.from(this).inflate(R.layout.layout_special_survey, null);
        final TextView tvBusNo = specialSurvey.findViewById(R.id.tv_bus_no);
        final TextView tvCompany = specialSurvey.findViewById(R.id.tv_company);

        // The bus field starts at the first bus. When busNoList is empty, it keeps the layout's
        // text, and that text is what the positive button sends as the bus number.
        if (busNoList.isEmpty() == false) {
            tvBusNo.setText(busNoList.get(0));
        }

        // When there are company names, the application's selected company replaces
        // selectCompanyId each time this dialog opens, undoing any earlier pick.
        if (canpanylist.isEmpty() == false) {
            selectCompanyId = BaseApplication.Companion.getInstance().getSelectCompanyId();
            tvCompany.setText(DataUtils.INSTANCE.getCompanyName(selectCompanyId));
        }


        tvBusNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The chooser always preselects index 0, whatever bus the field shows. A selection
                // only changes the field text, which the positive button reads later.
                materialDialog = new MaterialDialog.Builder(MipcaActivityCapture.this)
                        .title(getString(R.string.choose_bus_no))
                        .titleColor(Color.parseColor("#000000"))
                        .items(busNoList)
                        .widgetColor(Color.RED)
                        .negativeText(getResources().getString(R.string.close))
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tvBusNo.setText(text);


                                return true; // allow selection
                            }
                        })
                        .build();
                materialDialog.show();
            }
        });


        //选择公司
        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "-1" preselects the first entry; any other id is turned into a list index by
                // getCompanyId.
                int selCompanyInd = !TextUtils.equals("-1", selectCompanyId) ? DataUtils.INSTANCE.getCompanyId(selectCompanyId) : 0;
                materialDialog = new MaterialDialog.Builder(MipcaActivityCapture.this)
                        .title(getResources().getString(R.string.choose_company))
                        .titleColor(Color.parseColor("#000000"))
                        .items(canpanylist)
                        .widgetColor(Color.RED)
                        .negativeText(getResources().getString(R.string.close))
                        .itemsCallbackSingleChoice(selCompanyInd, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tvCompany.setText(text);

                                //选择的公司id
                                selectCompanyId = BaseApplication.Companion.getInstance().getCompanyList().get(which).getDictCode();
                                return true; // allow selection
                            }
                        })
                        .build();
                materialDialog.show();
            }
        });


        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.indigo)
                .customView(specialSurvey, false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.special_survey)
                .negativeText(R.string.close)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The bus number is read from the field when the button is pressed, so it
                        // is either the chooser's last pick or the default set above.
                        final String busNo = tvBusNo.getText().toString();

                        String sessionNo = "";
                        String stationCode = "";
                        // The session number is the bus plus a 17-digit yyyyMMddHHmmssSSS
                        // timestamp plus "-" plus a suffix. With bus "B12", company "3" and no
                        // start station, the result is "B12", the timestamp, then "-3". When a
                        // start station code is set, it replaces the company as the suffix and is
                        // also sent as stationCode.
                        if (TextUtils.isEmpty(BaseApplication.Companion.getInstance().getStartStationCode())) {
                            sessionNo = busNo + DateUtils.INSTANCE.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId;
                        } else {
                            sessionNo = busNo + DateUtils.INSTANCE.getCurDate("yyyyMMddHHmmssSSS") + "-" + BaseApplication.Companion.getInstance().getStartStationCode();
                            stationCode = BaseApplication.Companion.getInstance().getStartStationCode();
                        }

                        // startTime is the value from the Intent, which was read only in check
                        // modes; elsewhere it is null.
                        mPresenter.specialSurvey6013(busNo, ticketNo, startTime, sessionNo, stationCode);

                    }
                });


        MyMaterialDialog myDialog = new MyMaterialDialog(dialog);
        myDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the change-ticket request is handled. Its request code is CHANGE_TICKET_RESULT_CODE,
        // passed in showTicketInfoAndSpecialViewN.
        if (requestCode == MipcaActivityCapture.CHANGE_TICKET_RESULT_CODE) {
            // ChangeTicketActivity sends back backAction to name the mode. Each mode posts the
            // same check event a normal scan would, then refreshes its display. Bridge mode has no
            // case here.
            if (RESULT_OK == resultCode) {
                String ticketNo = data.getStringExtra("ticketNo");
                String seatNo = data.getStringExtra("seatNo");
                String busNo = data.getStringExtra("busNo");
                String onStationCode = data.getStringExtra("onStationCode");

                String backAction = data.getStringExtra("backAction");


                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_check_ticket())) {//自主分丨检票
                    EventBus.getDefault().post(new BusCheckTicketEventBus(ticketNo, busNo, onStationCode));
                    resetBusCheckTicket(ticketNo, seatNo);
                }

                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_kouan_check_ticket())) {//口岸丨检票
                    EventBus.getDefault().post(new KouAnBusCheckTicketEventBus(ticketNo, busNo, seatNo, AppConstants.INSTANCE.getVerifyType_1(), ""));
                    resetKouAnBusCheckTicket(ticketNo, seatNo);

                }
                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_overnight_check_ticket())) {//夜班班线丨检票

                    // Overnight posts an empty departure date, because the change-ticket result
                    // carries no date extra.
                    EventBus.getDefault().post(new OvernightBusCheckTicketEventBus(ticketNo, busNo, ""));
                    resetOvernightBusCheckTicket(ticketNo, seatNo);

                }
                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_batch_check_ticket())) {//批量丨检票
                    EventBus.getDefault().post(new BatchCheckTicketEventBus(ticketNo, busNo, onStationCode));
                    resetBatchCheckTicket(ticketNo, seatNo);
                }

                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_check_ticket2())) {//自主分丨检票(先选日期班次)
                    EventBus.getDefault().post(new BusCheckTicketEventBus2(ticketNo, busNo, onStationCode));
                    resetBusCheckTicket2(ticketNo, seatNo);
                }

                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_holiday_check_ticket())) {//长假丨检票
                    EventBus.getDefault().post(new HolidayBusCheckTicketEventBus(ticketNo, busNo));
                    resetHolidayCheckTicket2(ticketNo, seatNo);
                }
                if (TextUtils.equals(backAction, ChangeTicketActivity.Companion.getAction_gao_check_ticket())) {//高铁丨检票
                    EventBus.getDefault().post(new GAoCheckTicketEventBus(ticketNo, busNo, onStationCode));
                    resetGAoCheckTicket(ticketNo, seatNo);
                }
            }

        }
    }

    /**
     * tv_ticket_info queries the last checked ticket with showInfo set, btn_reload_info asks for a
     * reload, and btn_check_ticket checks the typed ticket number in the current mode. For a
     * manual check, getTicketFromSelledTicket returns the matches for the typed text.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ticket_info:
                mPresenter.getTicketInfo2007(ticketNo, "", "", true, false, "");
                break;
            case R.id.btn_reload_info:
                reloadData();
                break;
            case R.id.btn_check_ticket://先判断是否需要补票
                if (TextUtils.equals(action, action_check_ticket)) {//自主分丨检票
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, BusCheckTicketDatas.INSTANCE.getAllTickets());
                    // No match gives a warning. One match is checked directly. Several matches
                    // open SoldTicketListView, and the ticket picked there goes through the same
                    // checked and price-difference tests.
                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BusCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new BusCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo(), selledTicketInfos.get(0).getOnStationCode()));
                                resetBusCheckTicket(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }

                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = BusCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new BusCheckTicketEventBus(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo(), selectedTicketInfo.getOnStationCode()));
                                        resetBusCheckTicket(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                // The mode blocks are separate if statements rather than else-if, but action
                // matches at most one of them, so at most one block runs.
                if (TextUtils.equals(action, action_bridge_check_ticket)) {//自主分丨检票(始发站)
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, BridgeCheckTicketDatas.INSTANCE.getSelledTicketList());
                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BridgeCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new BridgeCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo()));
                                resetBridgeCheckTicket(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }

                        }

                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = BridgeCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new BridgeCheckTicketEventBus(selectedTicketInfo.getTicketNo()));
                                        resetBridgeCheckTicket(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                if (TextUtils.equals(action, action_kouan_check_ticket)) {//口岸丨检票
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, KouAnCheckTicketDatas2.INSTANCE.getAllCheckTickets());
                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            // An already-checked KouAn ticket goes to the server verification
                            // query here too. Unlike scans, manual entry posts verify type 2.
                            verifyKouAnTicketIsCheck(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo());
                        } else {
                            boolean isNeed = KouAnCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new KouAnBusCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo(), selledTicketInfos.get(0).getSeatNo(), AppConstants.INSTANCE.getVerifyType_2(), ""));
                                resetKouAnBusCheckTicket(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }


                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    verifyKouAnTicketIsCheck(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo());
                                } else {
                                    boolean isNeed = KouAnCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new KouAnBusCheckTicketEventBus(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo(), selectedTicketInfo.getSeatNo(), AppConstants.INSTANCE.getVerifyType_2(), ""));
                                        resetKouAnBusCheckTicket(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                if (TextUtils.equals(action, action_overnight_check_ticket)) {//夜班班线丨检票
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, OvernightCheckTicketDatas.INSTANCE.getCurrentTickets());

                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = OvernightCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new OvernightBusCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo(), selledTicketInfos.get(0).getDepartDate()));
                                resetOvernightBusCheckTicket(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }


                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = OvernightCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new OvernightBusCheckTicketEventBus(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo(), selectedTicketInfo.getDepartDate()));
                                        resetOvernightBusCheckTicket(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                if (TextUtils.equals(action, action_batch_check_ticket)) {//批量丨检票
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, BatchCheckTicketDatas.INSTANCE.getAllTickets());

                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BatchCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new BatchCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo(), selledTicketInfos.get(0).getOnStationCode()));
                                resetBatchCheckTicket(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }


                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = BatchCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new BatchCheckTicketEventBus(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo(), selectedTicketInfo.getOnStationCode()));
                                        resetBatchCheckTicket(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                if (TextUtils.equals(action, action_check_ticket2)) {//自主分丨检票(先选日期班次)
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, BusCheckTicketDatas2.INSTANCE.getAllTickets());
                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = BusCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new BusCheckTicketEventBus2(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo(), selledTicketInfos.get(0).getOnStationCode()));
                                resetBusCheckTicket2(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }


                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = BusCheckTicketDatas2.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new BusCheckTicketEventBus2(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo(), selectedTicketInfo.getOnStationCode()));
                                        resetBusCheckTicket2(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                if (TextUtils.equals(action, action_holiday_check_ticket)) {//长假丨检票
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, HolidayCheckTicketDatas.INSTANCE.getAllTickets());
                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = HolidayCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new HolidayBusCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo()));
                                resetHolidayCheckTicket2(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }


                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = HolidayCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new HolidayBusCheckTicketEventBus(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo()));
                                        resetHolidayCheckTicket2(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                if (TextUtils.equals(action, action_gao_check_ticket)) {
                    ArrayList<SelledTicketInfo> selledTicketInfos = DataUtils.INSTANCE.getTicketFromSelledTicket(etTicketNo.getText().toString(), 4, GAoCheckTicketDatas.INSTANCE.getAllTickets());
                    if (selledTicketInfos.isEmpty()) {
                        XToastUtils.warning(this, getString(R.string.no_find_ticket_or_input_all_data));
                    } else if (selledTicketInfos.size() == 1) {
                        if (selledTicketInfos.get(0).isChecked()) {
                            XToastUtils.error(this, getString(R.string.ticket_has_checked));
                        } else {
                            boolean isNeed = GAoCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(this, selledTicketInfos.get(0).getTicketNo());
                            if (!isNeed) {//不需要补票
                                EventBus.getDefault().post(new GAoCheckTicketEventBus(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getBusNo(), selledTicketInfos.get(0).getOnStationCode()));
                                resetGAoCheckTicket(selledTicketInfos.get(0).getTicketNo(), selledTicketInfos.get(0).getSeatNo());
                            }
                        }
                    } else {
                        SoldTicketListView.INSTANCE.showSoldTicketListDialog(this, selledTicketInfos, -1, new SoldTicketListView.SoldTicketSureListener() {
                            @Override
                            public void selected(@NotNull SelledTicketInfo selectedTicketInfo) {
                                if (selectedTicketInfo.isChecked()) {
                                    XToastUtils.error(MipcaActivityCapture.this, getString(R.string.ticket_has_checked));
                                } else {
                                    boolean isNeed = GAoCheckTicketDatas.INSTANCE.ticketIsNeedPayDifPrice(MipcaActivityCapture.this, selectedTicketInfo.getTicketNo());
                                    if (!isNeed) {//不需要补票
                                        EventBus.getDefault().post(new GAoCheckTicketEventBus(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getBusNo(), selectedTicketInfo.getOnStationCode()));
                                        resetGAoCheckTicket(selectedTicketInfo.getTicketNo(), selectedTicketInfo.getSeatNo());
                                    }
                                }
                            }
                        });
                    }
                }

                break;
        }
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        if (TextUtils.equals(action, action_check_ticket)) {//自主分丨检票
            EventBus.getDefault().post(new ReLoadBusTicketEventBus());
        }

        if (TextUtils.equals(action, action_bridge_check_ticket)) {//自主分丨检票(始发站)
            EventBus.getDefault().post(new ReloadBridgeTicketEventBus());
        }

        if (TextUtils.equals(action, action_kouan_check_ticket)) {//口岸丨检票
            EventBus.getDefault().post(new ReLoadKouAnBusTicketEventBus());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCheckedTicketNum.setText(showKouAnCheckTicketNum(KouAnCheckTicketDatas2.INSTANCE.getCurBatchCheckTicketNum(), KouAnCheckTicketDatas2.INSTANCE.getCurrentUnCheck(), KouAnCheckTicketDatas2.INSTANCE.getSpecialCheckNum()));

                }
            }, 300);
        }

        if (TextUtils.equals(action, action_overnight_check_ticket)) {//夜班班线丨检票
            EventBus.getDefault().post(new ReLoadOvernightBusTicketEventBus());

        }

        if (TextUtils.equals(action, action_batch_check_ticket)) {//批量丨检票
            EventBus.getDefault().post(new ReLoadBatchTicketEventBus());
        }

        if (TextUtils.equals(action, action_check_ticket2)) {//自主分丨检票(先选日期班次)
            EventBus.getDefault().post(new ReLoadBusTicketEventBus2());
        }

        if (TextUtils.equals(action, action_holiday_check_ticket)) {//长假丨检票
            EventBus.getDefault().post(new ReLoadHolidayBusTicketEventBus());
        }
        if (TextUtils.equals(action, action_gao_check_ticket)) {//高铁丨检票
            EventBus.getDefault().post(new ReLoadGAoTicketEventBus());
        }
    }

    /**
     * 口岸验票已经验票
     *
     * @param ticket
     * @param busNo
     */
    private void verifyKouAnTicketIsCheck(String ticket, String busNo) {
        XToastUtils.error(this, getString(R.string.ticket_has_checked));
        mPresenter.getTicketInfo2007(ticket, "", "", false, true, busNo);
    }


    /**
     * 刷新自主分丨检票
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetBusCheckTicket(String ticketNo, String seatNo) {

        for (int i = 0; i < BusCheckTicketDatas.INSTANCE.getAllTickets().size(); i++) {
            if (TextUtils.isEmpty(BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).getTicketNo()) == false) {
                if (BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).getTicketNo().equals(ticketNo)) {
                    BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (TextUtils.isEmpty(BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).getVoucherNo()) == false) {
                if (BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).getVoucherNo().equals(ticketNo)) {
                    BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            // The change remark is compared without an emptiness check, so this step treats it as
            // never null.
            if (DataUtils.INSTANCE.getTicketChangeRemark(BusCheckTicketDatas.INSTANCE.getAllTickets().get(i)).equals(ticketNo)) {
                BusCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
            }
        }

        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showCheckTicketNum());
            }
        }, 300);
    }


    /**
     * 刷新自主分丨检票(始发站)
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetBridgeCheckTicket(String ticketNo, String seatNo) {

        for (int i = 0; i < BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().size(); i++) {
            if (TextUtils.isEmpty(BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).getTicketNo()) == false) {
                if (BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).getTicketNo().equals(ticketNo)) {
                    BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).setChecked(true);
                }
            }

            if (TextUtils.isEmpty(BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).getVoucherNo()) == false) {
                if (BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).getVoucherNo().equals(ticketNo)) {
                    BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).setChecked(true);
                }
            }

            if (DataUtils.INSTANCE.getTicketChangeRemark(BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i)).equals(ticketNo)) {
                BridgeCheckTicketDatas.INSTANCE.getSelledTicketList().get(i).setChecked(true);
            }
        }

        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showCheckTicketNum2(BridgeCheckTicketDatas.INSTANCE.getTotalNum(), BridgeCheckTicketDatas.INSTANCE.getMustCheckNum()));
            }
        }, 300);
    }


    /**
     * 刷新口岸丨检票
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetKouAnBusCheckTicket(String ticketNo, String seatNo) {
        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showKouAnCheckTicketNum(KouAnCheckTicketDatas2.INSTANCE.getCurBatchCheckTicketNum(), KouAnCheckTicketDatas2.INSTANCE.getCurrentUnCheck(), KouAnCheckTicketDatas2.INSTANCE.getSpecialCheckNum()));

            }
        }, 300);
    }


    /**
     * 刷新夜班班线丨检票
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetOvernightBusCheckTicket(String ticketNo, String seatNo) {
        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showKouAnCheckTicketNum(OvernightCheckTicketDatas.INSTANCE.getCurBatchTicketList().size(), OvernightCheckTicketDatas.INSTANCE.getCurrentUnCheck(), OvernightCheckTicketDatas.INSTANCE.getSpecialCheckNum()));
            }
        }, 300);
    }


    /**
     * 刷新批量丨检票
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetBatchCheckTicket(String ticketNo, String seatNo) {

        for (int i = 0; i < BatchCheckTicketDatas.INSTANCE.getAllTickets().size(); i++) {
            if (TextUtils.isEmpty(BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).getTicketNo()) == false) {
                if (BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).getTicketNo().equals(ticketNo)) {
                    BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (TextUtils.isEmpty(BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).getVoucherNo()) == false) {
                if (BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).getVoucherNo().equals(ticketNo)) {
                    BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (DataUtils.INSTANCE.getTicketChangeRemark(BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i)).equals(ticketNo)) {
                BatchCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
            }
        }

        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showBatchCheckTicketNum());
            }
        }, 300);

    }


    /**
     * 刷新自主分丨检票(先选日期班次)
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetBusCheckTicket2(String ticketNo, String seatNo) {

        for (int i = 0; i < BusCheckTicketDatas2.INSTANCE.getAllTickets().size(); i++) {
            if (TextUtils.isEmpty(BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).getTicketNo()) == false) {
                if (BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).getTicketNo().equals(ticketNo)) {
                    BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (TextUtils.isEmpty(BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).getVoucherNo()) == false) {
                if (BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).getVoucherNo().equals(ticketNo)) {
                    BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (DataUtils.INSTANCE.getTicketChangeRemark(BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i)).equals(ticketNo)) {
                BusCheckTicketDatas2.INSTANCE.getAllTickets().get(i).setChecked(true);
            }
        }

        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showCheckTicketNum2());
            }
        }, 300);
    }


    /**
     * 更新长假验票(先选日期班次)
     *
     * @param ticketNo
     * @param seatNo
     */
    private void resetHolidayCheckTicket2(String ticketNo, String seatNo) {
        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showHolidayCheckTicketNum2());
            }
        }, 300);
    }


    /**
     * Marks GAo entries by ticket, voucher or change remark. Both the multi-ticket QR loop and the
     * single-ticket paths use it.
     */
    private void resetGAoCheckTicket(String ticketNo, String seatNo) {

        for (int i = 0; i < GAoCheckTicketDatas.INSTANCE.getAllTickets().size(); i++) {
            if (TextUtils.isEmpty(GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).getTicketNo()) == false) {
                if (GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).getTicketNo().equals(ticketNo)) {
                    GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (TextUtils.isEmpty(GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).getVoucherNo()) == false) {
                if (GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).getVoucherNo().equals(ticketNo)) {
                    GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
                }
            }

            if (DataUtils.INSTANCE.getTicketChangeRemark(GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i)).equals(ticketNo)) {
                GAoCheckTicketDatas.INSTANCE.getAllTickets().get(i).setChecked(true);
            }
        }

        tvTicketInfo.setVisibility(View.VISIBLE);
        tvTicketInfo.setText(showCheckTicketInfo(ticketNo, seatNo));
        this.ticketNo = ticketNo;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCheckedTicketNum.setText(showGAoCheckTicketNum());
            }
        }, 300);
    }

    /**
     * Runs on the main thread because it touches views. Both existing popups are closed before the
     * rescan prompt opens, so only one of them is on screen at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKouAnCheckToRescanMainThread(final KouAnCheckToRescanEventBus eventBus) {
        closeMsgPopup();
        closeErrorPopup();

        showRescanPopup(eventBus);

    }

    /**
     * The rescan popup. It is set to null by its cancel button and by closeErrorPopup, but not by
     * its confirm button.
     */
    private PopupWindow rescanPopup = null;


    /**
     * 提示需要主动重扫操作
     */
    private void showRescanPopup(final KouAnCheckToRescanEventBus eventBus) {

        View view = LayoutInflater.from(this)
                .inflate(R.layout.view_pop_bottom_rescan, null);

        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);

        tvMessage.setText(new StringBuffer().append("车票号:").append(ticketNo).append("\n").append(eventBus.getRescanReason()).toString());

        if (rescanPopup == null) {
            rescanPopup = new PopupWindow(this);
            rescanPopup.setContentView(view);
            rescanPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            rescanPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            rescanPopup.setFocusable(true);
            rescanPopup.setOutsideTouchable(true);
            rescanPopup.setBackgroundDrawable(new ColorDrawable(0));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rescanPopup.dismiss();
                rescanPopup = null;
            }
        });

        // Confirm acts only in KouAn mode. It posts the event's check again with the "VE" flag.
        // When isNewTicket is "2", the batch count goes up by one before the display refresh, so
        // the delayed counter includes the ticket.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rescanPopup.dismiss();
                if (TextUtils.equals(action, action_kouan_check_ticket)) {//口岸丨检票
                    EventBus.getDefault().post(new KouAnBusCheckTicketEventBus(eventBus.getTicketNo(), eventBus.getBusNo(), eventBus.getSeatNo(), eventBus.getVerifyType(), "VE"));
                    if (TextUtils.equals("2", eventBus.isNewTicket())) {//新车票要将验票总数加1
                        KouAnCheckTicketDatas2.INSTANCE.setCurBatchCheckTicketNum(KouAnCheckTicketDatas2.INSTANCE.getCurBatchCheckTicketNum() + 1);
                    }
                    resetKouAnBusCheckTicket(eventBus.getTicketNo(), eventBus.getSeatNo());
                }

            }
        });

        rescanPopup.showAsDropDown(tvCheckedTicketNum);
    }


    /**
     * Closes the rescan popup and clears the field. The KouAn scan path, the rescan subscriber and
     * a successful 6033 reply call it.
     */
    private void closeErrorPopup() {
        if (rescanPopup != null) {
            rescanPopup.dismiss();
            rescanPopup = null;
        }
    }


    /**
     * Puts the mode, bus and start time in the Intent. It starts the activity with startActivity,
     * so the result that the scan-only modes set reaches no caller through this helper; those
     * modes need a caller that starts this screen for a result.
     */
    public static void startMipcaActivityCapture(Context context, String action, String busNo, String startTime) {
        Intent intent = new Intent();
        intent.setClass(context, MipcaActivityCapture.class);
        intent.putExtra("action", action);
        intent.putExtra("busNo", busNo);
        intent.putExtra("startTime", startTime);
        context.startActivity(intent);
    }

}
