/*
 * Lays out and prints ticket receipts on a zpPrinter in several variants: regular, check stub,
 * boat, short, verification-record and rental. Each variant is built from a PrintTicketBean, and
 * the verification-record variant also reads a PrintBxBean. Every method threads one running y
 * value through ZpPrintUtils: first through getTextHeight and the QR height helpers, then, after
 * pageSetup, through drawText and the QR draw helpers. The boolean flags pick which lines appear,
 * and both passes must make the same picks in the same order. The object keeps no state between
 * calls and reads the signed-in user name from BaseApplication on every print.
 */
package com.melmerio.busticketsale.pos.zpprint

import android.text.TextUtils
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintBxBean
import com.melmerio.busticketsale.pos.PrintTicketBean
import zpSDK.zpSDK.zpPrinter

// Each print method first measures the total height to set up the page, then draws the same lines.
object ZpTicketPrintUtils {

    /**
     * Prints the full passenger ticket. isOpenTicket swaps the route, date and seat block for a
     * type and validity-date pair. isChangeTicket swaps the payment line for change-ticket
     * details. hasQRCode adds a QR block built from qRCodeInfo. isTitle prepends a fixed heading
     * line. The return value is the y reached after the last drawn line, which is not the page
     * height that was passed to pageSetup.
     */
    fun printNormalTicket(
        printer: zpPrinter,
        bean: PrintTicketBean,
        hasQRCode: Boolean,
        isOpenTicket: Boolean,
        isChangeTicket: Boolean,
        isTitle: Boolean? = false
    ): Int {
        // The running y starts at 10. The drawing pass resets it to the same 10, so that measured
        // and drawn positions share one origin.
        var textHeight = 10
        // isTitle is nullable with a default of false. The == true test treats both null and false
        // as "no heading", so an explicit null from a caller is safe here.
        if (isTitle == true) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "網絡取票", textHeight)
        }
        // From here on, each call passes the current y in and gets the y below the new text back.
        // Skipping the reassignment on any line would make the next line overlap this one in the
        // total.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.head, textHeight)
        // The route line is measured with the 3,1 pair, while most lines use 2,0. The drawing pass
        // must use the same pair for this text, or the measured total and the drawn height would
        // differ.
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "订单號：${bean.orderNo}", textHeight)
        // On an open ticket, bean.date is shown as the validity end date. On a dated ticket, the
        // same field is shown as the departure date further down. Either way, only one of the two
        // branches runs.
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            // TextUtils.isEmpty is true for both null and "", so an absent port name and a blank
            // one both drop the line entirely rather than printing a bare label.
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "下客点：${bean.downSite}", textHeight)
            // The departure-date label is measured as its own line, and the date follows on a
            // separate line with the 3,1 pair. The layout therefore spends two lines on the date.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "座號:${bean.seatNo}", textHeight)
        }
        // The change-ticket block and the payment line exclude each other. A change ticket never
        // shows its payment method, even when payType is set. Within the block, the heading always
        // appears, and each of the three detail lines appears only if its field is non-empty.
        if (isChangeTicket) {
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "改签票", textHeight)
            if (!TextUtils.isEmpty(bean.resignNum)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "第 ${bean.resignNum} 次改签", textHeight)
            }
            if (!TextUtils.isEmpty(bean.priceDiff)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票差价:${bean.priceDiff}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.serviceCharge)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "改签服务费:${bean.serviceCharge}", textHeight)
            }
        } else {
            if (!TextUtils.isEmpty(bean.payType)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "支付方式:${bean.payType}", textHeight)
            }
        }
        textHeight = ZpPrintUtils.getTextHeight(3, 1, "車票號:${bean.ticketNo}", textHeight)
        // The QR height is reserved only when hasQRCode is set. The drawing pass checks the same
        // flag at the QR step, so the two stay aligned as long as both tests read the same
        // parameter.
        if (hasQRCode) {
            textHeight = ZpPrintUtils.getQrcodeHeight(textHeight)
        }
        // Passenger identity lines and the same-day validity notice belong to dated tickets only.
        // Open tickets skip this whole block.
        if (!isOpenTicket) {
            // Both the name and the document number must be non-empty. If either one is missing,
            // neither line is printed, so a half-filled identity never appears.
            if (!TextUtils.isEmpty(bean.passengerName) && !TextUtils.isEmpty(bean.passengerNo)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "乘车人：${bean.passengerName}", textHeight)
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "证件号：${bean.passengerNo}", textHeight)
            }
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        }
        // The free-form remark and the schedule remark are each optional and measured as given,
        // with no label prefix.
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        // The !! throws NullPointerException when no user name is set. Because this happens during
        // measuring, the call fails before pageSetup, and nothing has been sent to the printer
        // yet.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "------------------------------", textHeight)
        // The page width is fixed at 580, and the height is the measured total plus 40 of extra
        // space. For example, a measured y of 600 sets up a page 640 high. Any line that is drawn
        // but was not measured eats into that 40.
        printer.pageSetup(580, textHeight + 40)


        // The reset is required because textHeight still holds the measured total. Drawing from
        // there would place everything below the page that was just set up.
        textHeight = 10
        if (isTitle == true) {
            // drawText takes one extra leading number that getTextHeight has no counterpart for,
            // and it varies from line to line (1, 2 or 3). Only the two numbers after it must
            // mirror the measuring pair for the same text.
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "座號:${bean.seatNo}", textHeight)
        }
        if (isChangeTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, "改签票", textHeight)
            if (!TextUtils.isEmpty(bean.resignNum)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "第 ${bean.resignNum} 次改签", textHeight)
            }
            if (!TextUtils.isEmpty(bean.priceDiff)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票差价:${bean.priceDiff}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.serviceCharge)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "改签服务费:${bean.serviceCharge}", textHeight)
            }
        } else {
            if (!TextUtils.isEmpty(bean.payType)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式:${bean.payType}", textHeight)
            }
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "車票號:${bean.ticketNo}", textHeight)
        if (hasQRCode) {
            // The QR content comes from qRCodeInfo. The rental variants instead draw a large QR
            // from ticketNos.
            textHeight = ZpPrintUtils.drawQrCode2(printer, bean.qRCodeInfo, textHeight)
        }
        if (!isOpenTicket) {
            if (!TextUtils.isEmpty(bean.passengerName) && !TextUtils.isEmpty(bean.passengerNo)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "乘车人：${bean.passengerName}", textHeight)
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "证件号：${bean.passengerNo}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        }
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "------------------------------", textHeight)
        // The result of printer.print(0, 0) is handed straight to ZpPrintUtils.print. This method
        // neither checks it nor retries, and it returns the y regardless of that result.
        ZpPrintUtils.print(printer.print(0, 0))
        return textHeight
    }

    /**
     * Prints a shorter stub. It has no title or head lines, no order number, no boarding point,
     * ticket type or payment line, and no passenger or validity notice. The QR block is always
     * present here, as there is no hasQRCode flag. Change-ticket details appear only for dated
     * tickets, since they sit inside the non-open branch.
     */
    fun printCheckTicket(
        printer: zpPrinter,
        bean: PrintTicketBean,
        isOpenTicket: Boolean,
        isChangeTicket: Boolean,
        isTitle: Boolean? = false
    ): Int {
        var textHeight = 10
        if (isTitle == true) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        // The union line goes straight to the route line, skipping the title and head lines that
        // the full ticket measures between them.
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        // An open stub shows only the validity date. Its ticket type is not printed, unlike the
        // open case of printNormalTicket.
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车次:${bean.busNo}", textHeight)
            // The seat number here uses the 2,0 pair, unlike the 3,1 pair on the full ticket. The
            // drawing pass at the seat line repeats the 2,0 pair.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "座號:${bean.seatNo}", textHeight)
            // Because this test is nested in the dated branch, an open change ticket shows no
            // change heading and no change details at all.
            if (isChangeTicket) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "改签票", textHeight)
                if (!TextUtils.isEmpty(bean.resignNum)) {
                    textHeight = ZpPrintUtils.getTextHeight(2, 0, "第 ${bean.resignNum} 次改签", textHeight)
                }
                if (!TextUtils.isEmpty(bean.priceDiff)) {
                    textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票差价:${bean.priceDiff}", textHeight)
                }
                if (!TextUtils.isEmpty(bean.serviceCharge)) {
                    textHeight = ZpPrintUtils.getTextHeight(2, 0, "改签服务费:${bean.serviceCharge}", textHeight)
                }
            }
        }
        textHeight = ZpPrintUtils.getTextHeight(3, 1, "車票號:${bean.ticketNo}", textHeight)
        // QR height is always reserved, matching the unconditional drawQrCode2 call in the drawing
        // pass.
        textHeight = ZpPrintUtils.getQrcodeHeight(textHeight)
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        // This rule line has 29 dashes, while printNormalTicket uses 30. Measuring and drawing
        // within this method both use the 29-dash string, so the two passes still agree.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", textHeight)
        printer.pageSetup(580, textHeight + 40)


        textHeight = 10
        if (isTitle == true) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, bean.line, textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "座號:${bean.seatNo}", textHeight)
            if (isChangeTicket) {
                textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "改签票", textHeight)
                if (!TextUtils.isEmpty(bean.resignNum)) {
                    textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "第 ${bean.resignNum} 次改签", textHeight)
                }
                if (!TextUtils.isEmpty(bean.priceDiff)) {
                    textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票差价:${bean.priceDiff}", textHeight)
                }
                if (!TextUtils.isEmpty(bean.serviceCharge)) {
                    textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "改签服务费:${bean.serviceCharge}", textHeight)
                }
            }
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "車票號:${bean.ticketNo}", textHeight)
        // The QR is drawn from qRCodeInfo unconditionally. An empty value is passed through to
        // drawQrCode2 as it stands.
        textHeight = ZpPrintUtils.drawQrCode2(printer, bean.qRCodeInfo, textHeight)
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", textHeight)
        ZpPrintUtils.print(printer.print(0, 0))
        return textHeight
    }

    /**
     * Boat version of the full ticket. It has no isTitle heading and no port departure-time line.
     * A change ticket gets only its heading, with no count or price lines. Passenger name and
     * number print without labels, the remark gets a label prefix, and the schedule remark is
     * never printed.
     */
    fun printBoatTicket(
        printer: zpPrinter,
        bean: PrintTicketBean,
        hasQRCode: Boolean,
        isOpenTicket: Boolean,
        isChangeTicket: Boolean
    ): Int {
        var textHeight = 10
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "船票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "出发日期:", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "船票类型:${bean.ticketType}", textHeight)
            // Both the trip number and the seat number use the larger 3,1 pair here. The drawing
            // pass repeats those pairs at the same two lines.
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "船次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "座號:${bean.seatNo}", textHeight)
        }
        if (isChangeTicket) {
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "改签票", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.payType)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "支付方式:${bean.payType}", textHeight)
            }
        }
        // The ticket number uses the 2,0 pair in this variant, not the 3,1 pair used by the bus
        // tickets.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "船票號:${bean.ticketNo}", textHeight)
        if (hasQRCode) {
            textHeight = ZpPrintUtils.getQrcodeHeight(textHeight)
        }
        if (!isOpenTicket) {
            if (!TextUtils.isEmpty(bean.passengerName) && !TextUtils.isEmpty(bean.passengerNo)) {
                // Name and number are measured as raw values with no label. The drawing pass draws
                // the same raw values, so the measured and drawn strings agree.
                textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.passengerName, textHeight)
                textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.passengerNo, textHeight)
            }
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "僅限當日當班乘船,逾期作廢", textHeight)
        }
        if (!TextUtils.isEmpty(bean.remark)) {
            // The remark is measured with its label prefix. The drawing pass builds the identical
            // prefixed string, which matters because the measured text must be exactly the text
            // drawn.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "備註：${bean.remark}", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", textHeight)
        // With no optional heading and fewer optional lines, the same 580 width and 40 extra
        // height apply as in the other variants.
        printer.pageSetup(580, textHeight + 40)

        // The drawing pass starts again at 10 and must mirror every branch above. This includes
        // the boat-specific labels and the unlabeled passenger lines.
        textHeight = 10
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "船票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "出发日期:", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "船票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "船次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "座號:${bean.seatNo}", textHeight)
        }
        if (isChangeTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, "改签票", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.payType)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式:${bean.payType}", textHeight)
            }
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "船票號:${bean.ticketNo}", textHeight)
        if (hasQRCode) {
            textHeight = ZpPrintUtils.drawQrCode2(printer, bean.qRCodeInfo, textHeight)
        }
        if (!isOpenTicket) {
            if (!TextUtils.isEmpty(bean.passengerName) && !TextUtils.isEmpty(bean.passengerNo)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.passengerName, textHeight)
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.passengerNo, textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "僅限當日當班乘船,逾期作廢", textHeight)
        }
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "備註：${bean.remark}", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", textHeight)
        ZpPrintUtils.print(printer.print(0, 0))
        return textHeight
    }

    /**
     * Prints a short-route ticket with no flags. The port line is the only optional line. Route
     * name, date, ticket type, payment method, ticket number, QR block and validity notice are
     * always printed.
     */
    fun printShortTicket(
        printer: zpPrinter,
        bean: PrintTicketBean
    ): Int {
        var textHeight = 10
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "订单號：${bean.orderNo}", textHeight)
        // This is the only conditional line in the method. Every other line is measured, and later
        // drawn, unconditionally.
        if (!TextUtils.isEmpty(bean.portName)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "班次名称：${bean.shortTicketName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "发车日期：", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型：${bean.ticketType}", textHeight)
        // payType is not checked for emptiness here. A null or blank payment method still prints
        // the label line and takes up its height.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "支付方式：${bean.payType}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "車票號：${bean.ticketNo}", textHeight)
        // The QR height is reserved unconditionally, matching drawQrCode2 with qRCodeInfo in the
        // drawing pass.
        textHeight = ZpPrintUtils.getQrcodeHeight(textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", textHeight)
        printer.pageSetup(580, textHeight + 40)


        // The drawing pass resets to 10 and follows the same fixed order. Only the port-name test
        // can change which lines are drawn.
        textHeight = 10
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单號：${bean.orderNo}", textHeight)
        if (!TextUtils.isEmpty(bean.portName)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "班次名称：${bean.shortTicketName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "发车日期：", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型：${bean.ticketType}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式：${bean.payType}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "車票號：${bean.ticketNo}", textHeight)
        textHeight = ZpPrintUtils.drawQrCode2(printer, bean.qRCodeInfo, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", textHeight)
        ZpPrintUtils.print(printer.print(0, 0))
        return textHeight
    }

    /**
     * Prints a dated or open ticket together with a verification record from bxBean. There is no
     * QR block and no change-ticket branch, and the payment line depends only on payType being
     * non-empty. After the remarks, a spacer line is followed by an optional travel-status line
     * and up to four verification lines.
     */
    fun printBxNormalTicket(
        printer: zpPrinter,
        bean: PrintTicketBean,
        bxBean: PrintBxBean,
        isOpenTicket: Boolean,
        isTitle: Boolean? = false
    ): Int {
        var textHeight = 10
        if (isTitle == true) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "座號:${bean.seatNo}", textHeight)
        }
        // Unlike printNormalTicket, the payment line does not depend on a change-ticket flag,
        // because this method has none.
        if (!TextUtils.isEmpty(bean.payType)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "支付方式:${bean.payType}", textHeight)
        }
        // No QR height is reserved after the ticket number. The drawing pass likewise draws no QR,
        // so the verification section follows the text directly.
        textHeight = ZpPrintUtils.getTextHeight(3, 1, "車票號:${bean.ticketNo}", textHeight)
        if (!isOpenTicket) {
            if (!TextUtils.isEmpty(bean.passengerName) && !TextUtils.isEmpty(bean.passengerNo)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "乘车人：${bean.passengerName}", textHeight)
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "证件号：${bean.passengerNo}", textHeight)
            }
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        }
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, bean.busScheduleRemark, textHeight)
        }
        // A single-space string is measured as a full line, adding a gap of one line height
        // between the ticket body and the verification section.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, " ", textHeight)
        // TextUtils.equals compares the status strings safely when ticketStatus is null. Only the
        // exact values "5" and "7" add the travel-status line; every other value, including null,
        // adds nothing.
        if (TextUtils.equals("5", bxBean.ticketStatus) || TextUtils.equals("7", bxBean.ticketStatus)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "出行狀態：已出行", textHeight)
        }
        // The four verification lines are independent, first-leg time and operator, then
        // second-leg time and operator. Each one appears only when its own field is non-empty, so
        // a record with only a first-leg time prints just that one line.
        if (!TextUtils.isEmpty(bxBean.verifyTimeS)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "第壹段驗票時間：${bxBean.verifyTimeS}", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyOperNoS)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "第壹段驗票員：${bxBean.verifyOperNoS}", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyTimeE)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "第二段驗票時間：${bxBean.verifyTimeE}", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyOperNoE)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "第二段驗票員：${bxBean.verifyOperNoE}", textHeight)
        }

        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", textHeight)
        // The page height here includes the spacer and whichever verification lines were counted
        // above. The drawing pass must apply the same status and emptiness tests for the page to
        // fit.
        printer.pageSetup(580, textHeight + 40)


        textHeight = 10
        if (isTitle == true) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车次:${bean.busNo}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "座號:${bean.seatNo}", textHeight)
        }
        if (!TextUtils.isEmpty(bean.payType)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式:${bean.payType}", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "車票號:${bean.ticketNo}", textHeight)
        if (!isOpenTicket) {
            if (!TextUtils.isEmpty(bean.passengerName) && !TextUtils.isEmpty(bean.passengerNo)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "乘车人：${bean.passengerName}", textHeight)
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "证件号：${bean.passengerNo}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        }
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.busScheduleRemark, textHeight)
        }
        // This spacer is drawn with a single space, matching the measured gap so that the
        // verification lines land where their height was reserved.
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, " ", textHeight)
        if (TextUtils.equals("5", bxBean.ticketStatus) || TextUtils.equals("7", bxBean.ticketStatus)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "出行狀態：已出行", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyTimeS)) {
            textHeight =
                ZpPrintUtils.drawText(printer, 1, 2, 0, "第壹段驗票時間：${bxBean.verifyTimeS}", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyOperNoS)) {
            textHeight =
                ZpPrintUtils.drawText(printer, 1, 2, 0, "第壹段驗票員：${bxBean.verifyOperNoS}", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyTimeE)) {
            textHeight =
                ZpPrintUtils.drawText(printer, 1, 2, 0, "第二段驗票時間：${bxBean.verifyTimeE}", textHeight)
        }
        if (!TextUtils.isEmpty(bxBean.verifyOperNoE)) {
            textHeight =
                ZpPrintUtils.drawText(printer, 1, 2, 0, "第二段驗票員：${bxBean.verifyOperNoE}", textHeight)
        }

        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", textHeight)
        ZpPrintUtils.print(printer.print(0, 0))
        return textHeight
    }

    /**
     * Prints a group rental ticket. There is no seat line and no change-ticket branch. A fixed
     * rental-type line follows the route block, and the payment line is always printed. The main
     * ticket number plus a numbered list of all ticket numbers appear only when ticketNoList has
     * entries. When hasQRCode is set, a large QR built from ticketNos replaces the standard one.
     */
    fun printNormalTicketWithRental(
        printer: zpPrinter,
        bean: PrintTicketBean,
        hasQRCode: Boolean,
        isOpenTicket: Boolean,
        isTitle: Boolean? = false
    ): Int {
        var textHeight = 10
        if (isTitle == true) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车票类型:${bean.ticketType}", textHeight)
            // The dated branch ends at the trip number; no seat number is printed, because the
            // ticket covers several tickets listed below.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车次:${bean.busNo}", textHeight)
        }
        // This line is fixed text and is measured and drawn for both open and dated rental
        // tickets.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "包车类型:【包车】", textHeight)
        // payType is printed without an emptiness test, so a missing value still yields the label
        // line.
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "支付方式:${bean.payType}", textHeight)
        // With an empty ticketNoList, both the main ticket number and the list are skipped. The
        // ticket then has no ticket-number line at all.
        if (bean.ticketNoList.isNotEmpty()) {
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "車票號:${bean.ticketNo}", textHeight)
            // The loop labels entries from 1 and reads index i - 1. For a list of three numbers, i
            // runs 1, 2, 3 and reads indices 0, 1, 2, producing three lines labeled "1:", "2:" and
            // "3:". Each line is measured with the 3,1 pair.
            for (i in 1..bean.ticketNoList.size) {
                textHeight = ZpPrintUtils.getTextHeight(3, 1, "  $i: ${bean.ticketNoList[i - 1]}", textHeight)
            }
        }
        if (hasQRCode) {
            // The large QR height helper is used here, and must stay paired with drawQrCodeLarge
            // in the drawing pass rather than with the standard QR helpers.
            textHeight = ZpPrintUtils.getQrcodeLargeHeight(textHeight)
        }
        // The same-day validity notice is unconditional here. printNormalTicket, by contrast,
        // prints it only for dated tickets.
        textHeight =
            ZpPrintUtils.getTextHeight(2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "------------------------------", textHeight)
        printer.pageSetup(580, textHeight + 40)


        textHeight = 10
        if (isTitle == true) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.title, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, bean.head, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, bean.line, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单號：${bean.orderNo}", textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "上客点：${bean.upSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车票类型:${bean.ticketType}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车次:${bean.busNo}", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "包车类型:【包车】", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式:${bean.payType}", textHeight)
        // The drawing pass repeats the same emptiness test and the same 1-based loop, so each
        // listed number is drawn in the space it was measured for.
        if (bean.ticketNoList.isNotEmpty()) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "車票號:${bean.ticketNo}", textHeight)
            for (i in 1..bean.ticketNoList.size) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "  $i: ${bean.ticketNoList[i - 1]}", textHeight)
            }
        }
        if (hasQRCode) {
            // The large QR is drawn from ticketNos, not qRCodeInfo. Only this field feeds the
            // rental QR, so the rental QR's content comes from a different bean field than the
            // standard QR's.
            textHeight = ZpPrintUtils.drawQrCodeLarge(printer, bean.ticketNos, textHeight)
        }
        textHeight =
            ZpPrintUtils.drawText(printer, 1, 2, 0, "僅限當日當班乘車,逾期作廢", textHeight)
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "------------------------------", textHeight)
        ZpPrintUtils.print(printer.print(0, 0))
        return textHeight
    }

    /**
     * Prints the rental stub. Like printCheckTicket, it drops the title, head, order, boarding,
     * ticket-type, payment and notice lines. It adds the fixed rental-type line and the numbered
     * ticket list, and always ends with a large QR from ticketNos.
     */
    fun printCheckTicketWithRental(
        printer: zpPrinter,
        bean: PrintTicketBean,
        isOpenTicket: Boolean,
        isTitle: Boolean? = false
    ): Int {
        var textHeight = 10
        if (isTitle == true) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.line, textHeight)
        // An open rental stub shows only the validity date. A dated one shows port details when
        // present, then the drop-off point, date and trip number.
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.getTextHeight(2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "车次:${bean.busNo}", textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "包车类型:【包车】", textHeight)
        // This behaves the same as the full rental ticket: an empty list suppresses both the main
        // ticket-number line and the numbered entries.
        if (bean.ticketNoList.isNotEmpty()) {
            textHeight = ZpPrintUtils.getTextHeight(3, 1, "車票號:${bean.ticketNo}", textHeight)
            for (i in 1..bean.ticketNoList.size) {
                textHeight = ZpPrintUtils.getTextHeight(3, 1, "  $i: ${bean.ticketNoList[i - 1]}", textHeight)
            }
        }
        // There is no hasQRCode flag here, so the large QR height is always reserved before the
        // remarks.
        textHeight = ZpPrintUtils.getQrcodeLargeHeight(textHeight)
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.getTextHeight(2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight =
                ZpPrintUtils.getTextHeight(2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", textHeight)
        // Same page sizing as the other variants, with the height taken from the measured total
        // including the large QR.
        printer.pageSetup(580, textHeight + 40)


        // The drawing pass starts at 10 again and must keep the same order as the measuring pass,
        // including the unconditional large QR.
        textHeight = 10
        if (isTitle == true) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "網絡取票", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, bean.union, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 3, 1, bean.line, textHeight)
        if (isOpenTicket) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至:${bean.date}", textHeight)
        } else {
            if (!TextUtils.isEmpty(bean.portName)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "途经口岸：${bean.portName}", textHeight)
            }
            if (!TextUtils.isEmpty(bean.departureTimeSec)) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "口岸发车时间：${bean.departureTimeSec}", textHeight)
            }
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "下客点：${bean.downSite}", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "发车日期:", textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, bean.date, textHeight)
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车次:${bean.busNo}", textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "包车类型:【包车】", textHeight)
        if (bean.ticketNoList.isNotEmpty()) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "車票號:${bean.ticketNo}", textHeight)
            for (i in 1..bean.ticketNoList.size) {
                textHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "  $i: ${bean.ticketNoList[i - 1]}", textHeight)
            }
        }
        // drawQrCodeLarge is always called with ticketNos, matching the unconditional large QR
        // height measured above.
        textHeight = ZpPrintUtils.drawQrCodeLarge(printer, bean.ticketNos, textHeight)
        if (!TextUtils.isEmpty(bean.remark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.remark, textHeight)
        }
        if (!TextUtils.isEmpty(bean.busScheduleRemark)) {
            textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, bean.busScheduleRemark, textHeight)
        }
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${bean.orgName}", textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)
        textHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", textHeight)
        ZpPrintUtils.print(printer.print(0, 0))
        // As in every variant, the method returns the y reached after drawing, and ignores
        // whatever the printer's print call reported.
        return textHeight
    }
}
