/*
 * Static helpers that store, look up and remove BatchCheckBusNoInfo rows through the DbManager
 * held by LoginActivity.Companion. Each method fetches that manager on every call and does nothing
 * when it is null. In that case saves return false, lookups return null, the list query returns an
 * empty list and deletes are skipped. Every method prints and swallows DbException, so callers get
 * the same fallback values on a database error. saveCheckBusNoInfo2 runs
 * queryCheckBusNoInfoByBatchNo as a duplicate check before it hands off to saveCheckBusNoInfo.
 */
package com.melmerio.busticketsale.xutils;

import android.database.Cursor;

import com.melmerio.busticketsale.ui.activity.LoginActivity;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BatchCheckBusNoInfoManager {

    /**
     * 保存批次信息
     */
    public static boolean saveCheckBusNoInfo(BatchCheckBusNoInfo checkBusNoInfo1){
        // Stays false when the manager is null or the insert throws.
        boolean saveResult = false;
        try {
            DbManager dbManager = LoginActivity.Companion.getDbManager();
            if(null != dbManager){
                saveResult = dbManager.saveBindingId(checkBusNoInfo1);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return saveResult;
    }
    /**
     * 保存批次信息（该批次号已存在时不重复保存）
     */
    public static boolean saveCheckBusNoInfo2(BatchCheckBusNoInfo checkBusNoInfo1){
        boolean saveResult = false;
        // checkBusNoInfo1 must not be null, because getBatchNo is called before any check. A null
        // result means either that no row has this batch number or that the lookup failed, and
        // both cases lead to an insert attempt.
        BatchCheckBusNoInfo checkBusNoInfo2 = queryCheckBusNoInfoByBatchNo(checkBusNoInfo1.getBatchNo());
        // 保存前验证是否有数据
        if(checkBusNoInfo2 == null){
            return saveCheckBusNoInfo(checkBusNoInfo1);
        }else{
            // An existing row counts as success and is left as it is, so a different bus number or
            // date in checkBusNoInfo1 is not stored.
            saveResult = true;
        }
        return saveResult;
    }

    /**
     * 根据批次号查询批次号、检票车次、检票日期
     * @param batchNo 批次号
     */
    public static BatchCheckBusNoInfo queryCheckBusNoInfoByBatchNo(String batchNo){
        BatchCheckBusNoInfo checkBusNoInfo;
        try {
            DbManager dbManager = LoginActivity.Companion.getDbManager();
            if(null != dbManager){
                // Yields null when no row matches. If several rows share the batch number, which
                // can happen after repeated saveCheckBusNoInfo calls, only one of them comes back.
                checkBusNoInfo = dbManager.selector(BatchCheckBusNoInfo.class).where("batchNo", "=", batchNo).findFirst();//findFirst()读取第一条数据，findAll()读取全部数据
            }else{
                checkBusNoInfo = null;
            }
        } catch (DbException e) {
            checkBusNoInfo = null;
            e.printStackTrace();
        }
        return checkBusNoInfo;
    }
    /**
     * 根据检票车次号查询检票车次
     * @param busNo 车次号
     */
    public static BatchCheckBusNoInfo queryCheckBusNoInfoByBusNo(String busNo){
        BatchCheckBusNoInfo checkBusNoInfo;
        try {
            DbManager dbManager = LoginActivity.Companion.getDbManager();
            if(null != dbManager){
                // Several batches can share one bus number. With no ordering clause, SQLite
                // decides which matching row comes back.
                checkBusNoInfo = dbManager.selector(BatchCheckBusNoInfo.class).where("checkBusNo", "=", busNo).findFirst();//findFirst()读取第一条数据，findAll()读取全部数据
            }else{
                checkBusNoInfo = null;
            }
        } catch (DbException e) {
            checkBusNoInfo = null;
            e.printStackTrace();
        }
        return checkBusNoInfo;
    }
    /**
     * 根据数据来源查询多条数据
     * @param dataFrom 数据来源
     */
    public static List<BatchCheckBusNoInfo> queryCheckBusNoInfoList(String dataFrom){
        List<BatchCheckBusNoInfo> checkBusNoInfoList = new ArrayList<>();
        try {
            DbManager dbManager = LoginActivity.Companion.getDbManager();
            if(null != dbManager){
                // The table and column names are literal text here, so they must match the @Table
                // and @Column names in BatchCheckBusNoInfo.
                SqlInfo sqlInfo = new SqlInfo("select * from batchCheckBusNoInfo where dataFrom=?");
                // 参数绑定，null 值不能绑定
                sqlInfo.addBindArg(new KeyValue("dataFrom", dataFrom == null ? "" : dataFrom));
                Cursor cursor = dbManager.execQuery(sqlInfo);
                if(cursor != null){
                    // Columns are looked up by name, so their order in the table does not matter.
                    // Only the four columns read below are copied, which leaves id at 0 in every
                    // returned object.
                    while(cursor.moveToNext()){
                        BatchCheckBusNoInfo checkBusNoInfo1 = new BatchCheckBusNoInfo();
                        checkBusNoInfo1.setBatchNo(cursor.getString(cursor.getColumnIndex("batchNo")));
                        checkBusNoInfo1.setCheckBusNo(cursor.getString(cursor.getColumnIndex("checkBusNo")));
                        checkBusNoInfo1.setCheckDate(cursor.getString(cursor.getColumnIndex("checkDate")));
                        checkBusNoInfo1.setDataFrom(cursor.getString(cursor.getColumnIndex("dataFrom")));
                        checkBusNoInfoList.add(checkBusNoInfo1);
                    }
                    // Reached only when the loop finishes without an exception.
                    cursor.close();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return checkBusNoInfoList;
    }

    /**
     * 根据批次号删除数据
     */
    public static void deleteBatchCheckBusNoByBatchNo(String batchNo) {
        try {
            DbManager dbManager = LoginActivity.Companion.getDbManager();
            if(null != dbManager){
                // Removes every row with this batch number, not just the first.
                dbManager.delete(BatchCheckBusNoInfo.class, WhereBuilder.b("batchNo", "=", batchNo));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除检票日期不是当天的车次号数据
     */
    public static void deleteAllBatchCheckBusNo() {
        try {
            DbManager dbManager = LoginActivity.Companion.getDbManager();
            if(null != dbManager){
                // Keeps only today's rows. Any checkDate that is not equal to the current date
                // formatted as yyyyMMdd is deleted, and that includes a date stored in any other
                // format.
                dbManager.delete(BatchCheckBusNoInfo.class, WhereBuilder.b("checkDate", "!=", DateUtils.INSTANCE.getCurDate("yyyyMMdd")));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
