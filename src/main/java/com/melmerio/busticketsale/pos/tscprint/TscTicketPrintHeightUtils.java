/*
 * Estimates how tall several ticket and receipt layouts will be, by adding up the height of each
 * of their rows. Each public static method starts from a height supplied by the caller. It passes
 * that height through a chain of TscPrintUtils.INSTANCE.getTextHeight and getQrcodeHeight calls,
 * one call per row of text or QR code, and each call's return value becomes the input to the next.
 * Boolean flags and empty-field checks decide which rows are counted, so the result depends on
 * both the arguments and the bean contents. The class keeps no state, and every method reads the
 * current user name from the BaseApplication singleton.
 */
package com.melmerio.busticketsale.pos.tscprint;

import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;

/**
 * Holder of static height calculators that share no fields. Each method returns a plain int, so
 * callers must keep the returned value to use it.
 */
public class TscTicketPrintHeightUtils {

    /**
     * 普通車票列印格式高度
     */
    public static int printNormalTicketHeight(int tscHeight, PrintTicketBean printBean, boolean hasQrcode, boolean isFreeTicket, boolean hasResignInfo, boolean isNetTicket) {
        // The running total starts at tscHeight and is replaced by each getTextHeight result in
        // turn, so the method returns whatever the last call yields. Reordering or removing a call
        // changes what every later call receives. Rows are measured with their label text
        // included, for example "车次:" plus the bus number, so changing a label changes the result.
        int height = tscHeight;
        // The network pickup banner is counted only when isNetTicket is true; otherwise the chain
        // starts directly with the union row.
        if (isNetTicket) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "網絡取票", height);
        }
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //标题
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getTitle(), height);
        //抬头行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getHead(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        //订单号
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "订单號：" + printBean.getOrderNo(), height);
        // The free-ticket format counts only the ticket type and validity rows. The else branch
        // counts the route rows instead; its date and seat rows pass 2 as the first argument where
        // most rows pass 1.
        if (isFreeTicket) {//列印期票格式
            //车票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型:" + printBean.getTicketType(), height);
            //有效期至
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "有效期至:" + printBean.getDate(), height);
        } else {
            //途經口岸
            if (!TextUtils.isEmpty(printBean.getPortName())) {
                // TextUtils.isEmpty is true for both null and "", so the port name and port
                // departure time rows are skipped in either case. The pickup and drop-off rows
                // below are counted unconditionally, even when their values are empty.
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
            }
            //口岸發車時間
            if (!TextUtils.isEmpty(printBean.getDepartureTimeSec())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "口岸发车时间：" + printBean.getDepartureTimeSec(), height);
            }
            //上客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "上客点：" + printBean.getUpSite(), height);
            //下客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "下客点：" + printBean.getDownSite(), height);
            //发车日期
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "发车日期:" + printBean.getDate(), height);
            //车票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型:" + printBean.getTicketType(), height);
            //车次
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车次:" + printBean.getBusNo(), height);
            //座位
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "座號:" + printBean.getSeatNo(), height);
        }
        //改签显示改签价格等信息
        if (hasResignInfo) {
            //改签票
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "改签票", height);
            //当前是第几次改签
            if (!TextUtils.isEmpty(printBean.getResignNum())) {
                // Worked case: with resign number "2", the row measured is "第 " + "2" + " 次改签",
                // giving "第 2 次改签". If the price difference is empty and the service charge is
                // "10", the resign block adds three rows: the banner, this row and "改签服务费:10".
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "第 " + printBean.getResignNum() + " 次改签", height);
            }
            //车票差价
            if (!TextUtils.isEmpty(printBean.getPriceDiff())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票差价:" + printBean.getPriceDiff(), height);
            }
            //改签服务费
            if (!TextUtils.isEmpty(printBean.getServiceCharge())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "改签服务费:" + printBean.getServiceCharge(), height);
            }
        } else {
            //支付方式
            if (!TextUtils.isEmpty(printBean.getPayType())) {
                // The payment row is counted only for tickets without resign info and only when
                // the pay type is non-empty. A resigned ticket never counts this row, even when a
                // pay type is set.
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "支付方式:" + printBean.getPayType(), height);
            }
        }
        //车票号
        height = TscPrintUtils.INSTANCE.getTextHeight(2, "車票號:" + printBean.getTicketNo(), height);
        // The QR code is counted only when hasQrcode is true, and its size argument is the string
        // "1", not the "2" that the charter methods pass.
        if (hasQrcode) {//二维码大小暂时固定为1
            height = TscPrintUtils.INSTANCE.getQrcodeHeight("1", height);
        }
        if (!isFreeTicket) {//期票格式不打印乘车人信息
            // Passenger name and ID rows are counted together, and only when both are non-empty;
            // if either is null or empty, neither row is counted. Free tickets skip this block and
            // the notice row entirely.
            if (!TextUtils.isEmpty(printBean.getPassengerName()) && !TextUtils.isEmpty(printBean.getPassengerNo())) {
                //乘车人姓名
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "乘车人：" + printBean.getPassengerName(), height);
                //证件号
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "证件号：" + printBean.getPassengerNo(), height);
            }
            //备注行
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "僅限當日當班乘車,逾期作廢", height);
        }
        //备注
        if (!TextUtils.isEmpty(printBean.getRemark())) {
            // The remark and the bus schedule remark are each optional and are measured as raw
            // values without a label.
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getRemark(), height);
        }
        if (!TextUtils.isEmpty(printBean.getBusScheduleRemark())) {
            //车次备注
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getBusScheduleRemark(), height);
        }
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "------------------------------", height);
        // The total includes the operator row and the trailing divider. The operator row reads the
        // user name through BaseApplication.Companion.getInstance(), so that instance must exist
        // when this runs.
        return height;
    }

    /**
     * 验票回执
     */
    public static int printCheckTicketHeight(int tscHeight, PrintTicketBean printBean, boolean isFreeTicket, boolean hasResignInfo, boolean isNetTicket) {
        // The verification receipt uses a shorter chain than the normal ticket. It has no title,
        // head, order number, pickup, ticket type or payment rows, and no passenger or notice
        // rows.
        int height = tscHeight;
        if (isNetTicket) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "網絡取票", height);
        }
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        // Free tickets count only the validity row. Resign rows are counted only inside the
        // non-free branch, so a free ticket never adds them, whatever hasResignInfo says. Unlike
        // the normal ticket, the seat and resign banner rows here pass 1 as the first argument.
        if (isFreeTicket) {//打印期票格式
            //有效期至
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "有效期至:" + printBean.getDate(), height);
        } else {
            //途經口岸
            if (!TextUtils.isEmpty(printBean.getPortName())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
            }
            //口岸發車時間
            if (!TextUtils.isEmpty(printBean.getDepartureTimeSec())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "口岸发车时间：" + printBean.getDepartureTimeSec(), height);
            }
            //下客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "下客点：" + printBean.getDownSite(), height);
            //发车日期
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "发车日期:" + printBean.getDate(), height);
            //车次
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车次:" + printBean.getBusNo(), height);
            //座位
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "座號:" + printBean.getSeatNo(), height);
            //是否是改签票
            if (hasResignInfo) {
                //改签票
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "改签票", height);
                //第几次改签
                if (!TextUtils.isEmpty(printBean.getResignNum())) {
                    // Uses the same resign-number format as the normal ticket, e.g. resign number
                    // "3" is measured as "第 3 次改签"; an empty or null value skips the row.
                    height = TscPrintUtils.INSTANCE.getTextHeight(1, "第 " + printBean.getResignNum() + " 次改签", height);
                }
                //车票差价
                if (!TextUtils.isEmpty(printBean.getPriceDiff())) {
                    height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票差价:" + printBean.getPriceDiff(), height);
                }
                //改签服务费
                if (!TextUtils.isEmpty(printBean.getServiceCharge())) {
                    height = TscPrintUtils.INSTANCE.getTextHeight(1, "改签服务费:" + printBean.getServiceCharge(), height);
                }
            }
        }
        //车票号
        height = TscPrintUtils.INSTANCE.getTextHeight(2, "車票號:" + printBean.getTicketNo(), height);
        // The QR code is counted unconditionally with size "1", because this method takes no
        // hasQrcode parameter.
        height = TscPrintUtils.INSTANCE.getQrcodeHeight("1", height);//注意这里添加的二维码大小暂时固定为1
        //备注行
        if (!TextUtils.isEmpty(printBean.getRemark())) {
            // The remark is measured without a label, as on the normal ticket.
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getRemark(), height);
        }
        if (!TextUtils.isEmpty(printBean.getBusScheduleRemark())) {
            //车次备注
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getBusScheduleRemark(), height);
        }
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "-----------------------------", height);
        // Worked count: for a free ticket with isNetTicket false and both remarks empty, the chain
        // makes 8 calls: union, line, validity, ticket number, QR, organization, operator and
        // divider. With the banner and both remarks present, it makes 11.
        return height;
    }


    /**
     * 普通船票
     */
    public static int printBoatTicketHeight(int tscHeight, PrintTicketBean printBean, boolean hasQrcode, boolean isFreeTicket, boolean hasResignInfo) {
        // The boat ticket has no network banner and no port departure time row. The ship number
        // and seat rows pass 2, while the ticket number row passes 1, unlike the bus ticket.
        int height = tscHeight;
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //标题
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getTitle(), height);
        //抬头行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getHead(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        //订单号
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "订单號：" + printBean.getOrderNo(), height);
        // The free format counts only the boat ticket type and validity rows; otherwise the route
        // rows below are counted.
        if (isFreeTicket) {//列印期票格式
            //船票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "船票类型:" + printBean.getTicketType(), height);
            //有效期至
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "有效期至:" + printBean.getDate(), height);
        } else {
            //途經口岸
            if (!TextUtils.isEmpty(printBean.getPortName())) {
                // The port name row is skipped when the value is null or empty.
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
            }
            //上客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "上客点：" + printBean.getUpSite(), height);
            //下客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "下客点：" + printBean.getDownSite(), height);
            //出发日期
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "出发日期:" + printBean.getDate(), height);
            //船票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "船票类型:" + printBean.getTicketType(), height);
            //船次
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "船次:" + printBean.getBusNo(), height);
            //座位
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "座號:" + printBean.getSeatNo(), height);
        }
        // When hasResignInfo is true, only the single resign banner is counted. The resign number,
        // price difference and service charge rows used by the bus ticket are not measured here,
        // and the payment row is skipped.
        if (hasResignInfo) {
            //改签票
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "改签票", height);
        } else {
            //支付方式
            if (!TextUtils.isEmpty(printBean.getPayType())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "支付方式:" + printBean.getPayType(), height);
            }
        }
        //船票号
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "船票號:" + printBean.getTicketNo(), height);
        // The QR code is optional and uses size "1".
        if (hasQrcode) {//二维码大小暂时固定为1
            height = TscPrintUtils.INSTANCE.getQrcodeHeight("1", height);
        }
        if (!isFreeTicket) {//期票格式不打印乘船人信息
            // Both passenger fields must be non-empty. Here they are measured as bare values,
            // without the "乘车人：" and "证件号：" labels that the bus ticket prepends.
            if (!TextUtils.isEmpty(printBean.getPassengerName()) && !TextUtils.isEmpty(printBean.getPassengerNo())) {
                //乘船人姓名
                height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getPassengerName(), height);
                //证件号
                height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getPassengerNo(), height);
            }
            //备注行
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "僅限當日當班乘船,逾期作廢", height);
        }
        //备注
        if (!TextUtils.isEmpty(printBean.getRemark())) {
            // The remark is measured with the "備註：" label prepended, and this layout has no bus
            // schedule remark row.
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "備註：" + printBean.getRemark(), height);
        }
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "-----------------------------", height);
        // The result includes the operator row and the divider; as elsewhere, the application
        // instance must be available.
        return height;
    }

    /**
     * 短票列印格式高度
     */
    public static int printShortTicketHeight(int tscHeight, PrintTicketBean printBean) {
        // The short ticket takes no flags, so the port row is its only optional row. Every other
        // row is always counted, including the payment row, which is measured as "支付方式：" plus the
        // value even when the pay type is empty.
        int height = tscHeight;
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //标题
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getTitle(), height);
        //抬头行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getHead(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        //订单号
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "订单號：" + printBean.getOrderNo(), height);
        //途經口岸
        if (!TextUtils.isEmpty(printBean.getPortName())) {
            // Skipped when the port name is null or empty.
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
        }
        //班次名称
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "班次名称：" + printBean.getShortTicketName(), height);
        //发车日期
        height = TscPrintUtils.INSTANCE.getTextHeight(2, "发车日期：" + printBean.getDate(), height);
        //车票类型
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型：" + printBean.getTicketType(), height);
        //支付方式
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "支付方式：" + printBean.getPayType(), height);
        //车票号
        height = TscPrintUtils.INSTANCE.getTextHeight(2, "車票號：" + printBean.getTicketNo(), height);
        // The QR code is always counted with size "1", and the notice row after it is always
        // counted as well.
        height = TscPrintUtils.INSTANCE.getQrcodeHeight("1", height);//注意这里添加的二维码大小暂时固定为1
        //备注行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "僅限當日當班乘車,逾期作廢", height);
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "-----------------------------", height);
        // Worked count: with a non-empty port name this method makes 16 calls (15 text rows plus
        // one QR code); without a port name it makes 15.
        return height;
    }


    /**
     * 附带验票信息的车票列印格式高度
     */
    public static int printBxNormalTicketHeight(int tscHeight, PrintTicketBean printBean, PrintBxBean printBxBean, boolean isFreeTicket, boolean isNetTicket) {
        // This layout reads from both printBean and printBxBean, so neither may be null, since
        // their getters are called directly. It counts no QR code and no resign rows.
        int height = tscHeight;
        // The network banner is counted only when isNetTicket is true.
        if (isNetTicket) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "網絡取票", height);
        }
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //标题
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getTitle(), height);
        //抬头行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getHead(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        //订单号
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "订单號：" + printBean.getOrderNo(), height);
        // The free format counts ticket type and validity; otherwise the route rows, including the
        // seat row with argument 2, are counted.
        if (isFreeTicket) {//列印期票格式
            //车票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型:" + printBean.getTicketType(), height);
            //有效期至
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "有效期至:" + printBean.getDate(), height);
        } else {
            //途經口岸
            if (!TextUtils.isEmpty(printBean.getPortName())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
            }
            //口岸發車時間
            if (!TextUtils.isEmpty(printBean.getDepartureTimeSec())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "口岸发车时间：" + printBean.getDepartureTimeSec(), height);
            }
            //上客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "上客点：" + printBean.getUpSite(), height);
            //下客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "下客点：" + printBean.getDownSite(), height);
            //发车日期
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "发车日期:" + printBean.getDate(), height);
            //车票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型:" + printBean.getTicketType(), height);
            //车次
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车次:" + printBean.getBusNo(), height);
            //座位
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "座號:" + printBean.getSeatNo(), height);
        }
        //支付方式
        if (!TextUtils.isEmpty(printBean.getPayType())) {
            // Because this method has no hasResignInfo parameter, the payment row depends only on
            // the pay type being non-empty.
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "支付方式:" + printBean.getPayType(), height);
        }
        //车票号
        height = TscPrintUtils.INSTANCE.getTextHeight(2, "車票號:" + printBean.getTicketNo(), height);
        // As on the normal ticket, passenger rows require both the name and the ID to be
        // non-empty, and free tickets skip them along with the notice row.
        if (!isFreeTicket) {//期票格式不打印乘车人信息
            if (!TextUtils.isEmpty(printBean.getPassengerName()) && !TextUtils.isEmpty(printBean.getPassengerNo())) {
                //乘车人姓名
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "乘车人：" + printBean.getPassengerName(), height);
                //证件号
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "证件号：" + printBean.getPassengerNo(), height);
            }
            //备注行
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "僅限當日當班乘車,逾期作廢", height);
        }
        //备注
        if (!TextUtils.isEmpty(printBean.getRemark())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getRemark(), height);
        }
        // The bus schedule remark is optional. After it, a single-space row is always counted to
        // separate the ticket body from the verification section.
        if (!TextUtils.isEmpty(printBean.getBusScheduleRemark())) {
            //车次备注
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getBusScheduleRemark(), height);
        }
        //空行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, " ", height);
        //状态为5或7时显示已出行
        if (TextUtils.equals("5", printBxBean.getTicketStatus()) || TextUtils.equals("7", printBxBean.getTicketStatus())) {
            // TextUtils.equals returns false when the status is null, so a missing status simply
            // leaves out the travelled row. Only the exact strings "5" and "7" add it.
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "出行狀態：已出行", height);
        }
        // Each of the four verification rows (first and second segment time and verifier) is
        // counted independently when its own field is non-empty. The section therefore adds 0 to 4
        // rows, plus the optional status row. For example, if only the first-segment time and
        // verifier are set, it adds two rows.
        if (!TextUtils.isEmpty(printBxBean.getVerifyTimeS())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "第壹段驗票時間：" + printBxBean.getVerifyTimeS(), height);
        }
        if (!TextUtils.isEmpty(printBxBean.getVerifyOperNoS())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "第壹段驗票員：" + printBxBean.getVerifyOperNoS(), height);
        }
        if (!TextUtils.isEmpty(printBxBean.getVerifyTimeE())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "第二段驗票時間：" + printBxBean.getVerifyTimeE(), height);
        }
        if (!TextUtils.isEmpty(printBxBean.getVerifyOperNoE())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "第二段驗票員：" + printBxBean.getVerifyOperNoE(), height);
        }
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "-----------------------------", height);
        // The total ends with organization, operator and divider, counted after the verification
        // rows.
        return height;
    }


    /**
     * 包车车票列印格式高度
     */
    public static int printNormalTicketWithRentalHeight(int tscHeight, PrintTicketBean printBean, boolean hasQrcode, boolean isFreeTicket, boolean isNetTicket) {
        // The charter variant has no seat row. After the route section it always counts a fixed
        // charter-type row and a payment row; the payment row is measured even when the pay type
        // is empty.
        int height = tscHeight;
        if (isNetTicket) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "網絡取票", height);
        }
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //标题
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getTitle(), height);
        //抬头行
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getHead(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        //订单号
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "订单號：" + printBean.getOrderNo(), height);
        // The free format counts ticket type and validity; the non-free branch ends at the bus
        // number because charters have no seat row.
        if (isFreeTicket) {//列印期票格式
            //车票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型:" + printBean.getTicketType(), height);
            //有效期至
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "有效期至:" + printBean.getDate(), height);
        } else {
            //途經口岸
            if (!TextUtils.isEmpty(printBean.getPortName())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
            }
            //口岸發車時間
            if (!TextUtils.isEmpty(printBean.getDepartureTimeSec())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "口岸发车时间：" + printBean.getDepartureTimeSec(), height);
            }
            //上客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "上客点：" + printBean.getUpSite(), height);
            //下客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "下客点：" + printBean.getDownSite(), height);
            //发车日期
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "发车日期:" + printBean.getDate(), height);
            //车票类型
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车票类型:" + printBean.getTicketType(), height);
            //车次
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车次:" + printBean.getBusNo(), height);
        }

        //包车类型
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "包车类型:【包车】", height);

        //支付方式
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "支付方式:" + printBean.getPayType(), height);
        // getTicketNoList() must not return null, because isEmpty is called on it directly. When
        // the list is empty, neither the ticket number header nor any numbered rows are counted.
        if (!printBean.getTicketNoList().isEmpty()) {
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "車票號:" + printBean.getTicketNo(), height);
            // The loop runs i from 1 to size and reads element i - 1, so the labels are 1-based
            // while the indexes are 0-based. For a list of "A", "B" and "C" it adds "  1: A", "
            // 2: B" and "  3: C", giving four rows with the header, each passing 2.
            for (int i = 1; i <= printBean.getTicketNoList().size(); i++) {
                height = TscPrintUtils.INSTANCE.getTextHeight(2, "  " + i + ": " + printBean.getTicketNoList().get(i - 1), height);
            }
        }
        // The QR code is optional here but uses size "2" instead of "1".
        if (hasQrcode) {//二维码大小暂时固定为2
            height = TscPrintUtils.INSTANCE.getQrcodeHeight("2", height);
        }
        // The notice row is counted even for free tickets, unlike the normal ticket, where it sits
        // inside the non-free block. This layout has no passenger rows.
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "僅限當日當班乘車,逾期作廢", height);
        //备注
        if (!TextUtils.isEmpty(printBean.getRemark())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getRemark(), height);
        }
        if (!TextUtils.isEmpty(printBean.getBusScheduleRemark())) {
            //车次备注
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getBusScheduleRemark(), height);
        }
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "------------------------------", height);
        // Returns the total after the operator and divider rows.
        return height;
    }


    /**
     * 包车车票验票回执
     */
    public static int printCheckTicketWithRentalHeight(int tscHeight, PrintTicketBean printBean, boolean isFreeTicket, boolean isNetTicket) {
        // The charter verification receipt has no title, head, order number, pickup, ticket type,
        // seat or payment rows.
        int height = tscHeight;
        if (isNetTicket) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "網絡取票", height);
        }
        //联合系统
        height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getUnion(), height);
        //线路选择行
        height = TscPrintUtils.INSTANCE.getTextHeight(2, printBean.getLine(), height);
        // Free tickets count only the validity row; otherwise the port, drop-off, date and bus
        // number rows are counted.
        if (isFreeTicket) {//打印期票格式
            //有效期至
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "有效期至:" + printBean.getDate(), height);
        } else {
            //途經口岸
            if (!TextUtils.isEmpty(printBean.getPortName())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "途经口岸：" + printBean.getPortName(), height);
            }
            //口岸發車時間
            if (!TextUtils.isEmpty(printBean.getDepartureTimeSec())) {
                height = TscPrintUtils.INSTANCE.getTextHeight(1, "口岸发车时间：" + printBean.getDepartureTimeSec(), height);
            }
            //下客点
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "下客点：" + printBean.getDownSite(), height);
            //发车日期
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "发车日期:" + printBean.getDate(), height);
            //车次
            height = TscPrintUtils.INSTANCE.getTextHeight(1, "车次:" + printBean.getBusNo(), height);
        }

        //包车类型
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "包车类型:【包车】", height);

        // The same precondition applies: the ticket number list must be non-null, and an empty
        // list adds no ticket number rows.
        if (!printBean.getTicketNoList().isEmpty()) {
            //车票号
            height = TscPrintUtils.INSTANCE.getTextHeight(2, "車票號:" + printBean.getTicketNo(), height);
            // A list of n numbers adds n + 1 rows: the header plus one numbered row per entry.
            for (int i = 1; i <= printBean.getTicketNoList().size(); i++) {
                height = TscPrintUtils.INSTANCE.getTextHeight(2, "  " + i + ": " + printBean.getTicketNoList().get(i - 1), height);
            }
        }

        // The QR code is counted unconditionally with size "2", because this method has no
        // hasQrcode parameter.
        height = TscPrintUtils.INSTANCE.getQrcodeHeight("2", height);
        //备注行
        if (!TextUtils.isEmpty(printBean.getRemark())) {
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getRemark(), height);
        }
        // The bus schedule remark is optional and measured without a label.
        if (!TextUtils.isEmpty(printBean.getBusScheduleRemark())) {
            //车次备注
            height = TscPrintUtils.INSTANCE.getTextHeight(1, printBean.getBusScheduleRemark(), height);
        }
        //售票机构
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "售票機構：" + printBean.getOrgName(), height);
        //操作员
        height = TscPrintUtils.INSTANCE.getTextHeight(1, BaseApplication.Companion.getInstance().getUserName(), height);
        //添加下划线
        height = TscPrintUtils.INSTANCE.getTextHeight(1, "-----------------------------", height);
        // Worked count: for a free ticket, not from the network, with two ticket numbers and empty
        // remarks, the chain makes 11 calls: union, line, validity, charter type, header, two
        // numbered rows, QR, organization, operator and divider.
        return height;
    }
}
