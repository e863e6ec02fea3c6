/*
 * Builds the header and label strings printed on tickets. The title and subhead fall back in
 * order: first the value passed in, then the logged-in user's stored value, then a built-in
 * default chosen by the user's operation type. The other helpers turn codes into display text:
 * seat strings become segment labels, currency codes become currency names, and ticket-part
 * numbers become part names.
 */
package com.melmerio.busticketsale.pos;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;

public class PrintDataUtil {

    /**
     * Splits a subhead of the form "title;contact1/contact2" into three strings, so "ABC;X/Y"
     * gives ["ABC", "X", "Y"]. If both the argument and the user's subhead are empty and the
     * operation type is neither "1" nor "2", all three come back as empty strings.
     */
    public static String[] getSubHead1(String subHead) {   // 抬头显示
        String [] str = new String[3];
        String [] temp = {""};
        String [] temps = {"", ""};
        if (TextUtils.isEmpty(subHead)) {
            subHead = BaseApplication.Companion.getInstance().getUserInfo().getSubHead();
        }
        if (TextUtils.isEmpty(subHead)) {    // 默认值
            if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())) {
                temp = new String[]{"SAMPLE TRANSIT LINES"};
                temps = new String[]{"  澳门(853)28000000","珠海(0756)2000000"};
            } else if ("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())){
                temp = new String[]{"SAMPLE TRANSIT LINES"};
                temps = new String[]{"  香港(852)20000000","內地4000000000"};
            }
        } else {    // 根据接口返回显示
            temp = subHead.split(";");
            temps = temp[1].split("/");
        }
        str[0] = temp[0];
        str[1] = temps[0];
        str[2] = temps[1];
        return str;
    }

    /**
     * Unlike getSubHead1, returns the whole unsplit string. Any operation type other than "2",
     * including a missing one, falls to the second default instead of to empty text.
     */
    public static String getSubHead(String subHead) {   // 抬头显示
        String head = null;
        if (!TextUtils.isEmpty(subHead)) {
            head = subHead;
        } else {
            head = BaseApplication.Companion.getInstance().getUserInfo().getSubHead();
            if (TextUtils.isEmpty(head)) {
                if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())) {
                    head = "SAMPLE TRANSIT LINES;澳门(853)28000000/珠海(0756)2000000";
                } else {
                    head = "SAMPLE TRANSIT LINES;香港(852)20000000/內地4000000000";
                }
            }
        }
        return head;
    }

    /**
     * An empty argument is replaced by the user's print title, then by a string resource for
     * operation type "1" or "2". Any other type yields an empty string.
     */
    public static String printTitle(Context context, String title) { //  打印标题显示
        String title1 = "";
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle())) {
                title1 = BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle();
            } else {
                if ("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())) {
                    title1 = context.getString(R.string.print_title);
                } else if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())){
                    title1 = context.getString(R.string.print_title_mop);
                }
            }

        } else {
            title1 = title;
        }
        return title1;
    }

    /**
     * Seat text may hold two segments joined by '|', and each segment may carry a label prefix
     * ending in ':'. Only the piece after the first colon is kept, so "A:12|B:5" becomes
     * "【第一段12】【第二段5】" and "C:7" becomes "7".
     */
    public static String getSeatNo(String seatNo) {
        StringBuilder stringBuilder = new StringBuilder();
        if (seatNo.contains("|")) {
            String[] temp = seatNo.split("\\|");
            if (temp[0].contains(":")) {
                String[] seat01 = temp[0].split(":");
                stringBuilder.append("【第一段").append(seat01[1]).append("】");
            } else {
                stringBuilder.append("【第一段").append(temp[0]).append("】");
            }
            if (temp[1].contains(":")) {
                String[] seat02 = temp[1].split(":");
                stringBuilder.append("【第二段").append(seat02[1]).append("】");
            } else {
                stringBuilder.append("【第二段").append(temp[1]).append("】");
            }
        } else {
            if (seatNo.contains(":")){
                String[] temp = seatNo.split(":");
                stringBuilder.append(temp[1]);
            } else {
                stringBuilder.append(seatNo);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * "1" maps to 人民币 and "4" to 澳门币. "2", null and every other code map to 港币.
     */
    public static String getCurrency(String currencyType) {
        String currencyType1 = "";
        if ("1".equals(currencyType)) {
            currencyType1 = "人民币";
        } else if("4".equals(currencyType)) {
            currencyType1 = "澳门币";
        } else if ("2".equals(currencyType)){
            currencyType1 = "港币";
        } else {
            currencyType1 = "港币";
        }
        return currencyType1;
    }

    /**
     * Only 1 gives 乘車券; 0 and every other value give 報銷憑證.
     */
    public static String get2UnionName(int unionPay) {
        String unionName = "";
        if (0 == unionPay) {
            unionName = "報銷憑證";
        } else if (1 == unionPay) {
            unionName = "乘車券";
        } else {
            unionName = "報銷憑證";
        }
        return unionName;
    }

    /**
     * 2 maps to 乘车联, and values outside 0 to 2 fall back to 報銷憑證.
     */
    public static String get3UnionName(int unionPay) {   //★　1是口岸、0是纸质
        String unionName = "";
        if (0 == unionPay) {
            unionName = "報銷憑證";
        } else if (1 == unionPay) {
            unionName = "口岸验票";
        } else if (2 == unionPay) {
            unionName = "乘车联";
        } else {
            unionName = "報銷憑證";
        }
        return unionName;
    }
}
