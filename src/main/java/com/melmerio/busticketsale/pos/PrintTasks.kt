package com.melmerio.busticketsale.pos

import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.bean.res.res7007.Statistics

// PrintAction starts and posts these jobs under their *Task names; the classes are the *Runnable ones.
internal typealias NoPaperAndPrintAgainTask = NoPaperAndPrintAgainRunnable
internal typealias PrintBillFlowTask = PrintBillFlowRunnable
internal typealias PrintDifPriceTask = PrintDifPriceRunnable
internal typealias PrintDifPriceTotalTask = PrintDifPriceTotalRunnable
internal typealias PrintFailedTask = PrintFailedRunnable
internal typealias PrintNoPaperTask = PrintNoPaperRunnable
internal typealias PrintScheduleInfoTask = PrintScheduleInfoRunnable
internal typealias PrintScheduleInfoTotalTask = PrintScheduleInfoTotalRunnable
internal typealias PrintSuccessTask = PrintSuccessRunnable
internal typealias PrintTestTask = PrintTestRunnable
internal typealias PrintUploadInfoTask = PrintUploadInfoRunnable
internal typealias RefundPrintTask = RefundPrintRunnable
internal typealias RentCarOrderPrintTask = RentCarOrderPrintRunnable
internal typealias SingleTicketTask = SingleTicketRunnable
internal typealias SingleTicketWithRentalTask = SingleTicketWithRentalRunnable
internal typealias ToastTask = ToastRunnable
internal typealias TradeDetailTask = TradeDetailRunnable

// The free-ticket and goods-record tasks name the list items they get from PrintAction by these names.
internal typealias FreeSelledTicketInfo = SetTicketInfo
internal typealias OtherGoodsStatistics = Statistics
