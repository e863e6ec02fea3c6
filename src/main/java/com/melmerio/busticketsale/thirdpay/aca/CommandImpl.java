/*
 * Implements the ICommand callbacks by turning JSON strings into activity launches. onRequest and
 * onResponse each parse their argument as JSON, read EVENT_NAME and start an activity whose intent
 * action equals that name. Requests named SALE, VOID, REFUND or PRINT open SplahActivity2.
 * Responses whose names end in _RESP reopen the class of the Activity given to the constructor,
 * with the raw JSON attached as an extra. onGoto opens MainActivity.
 */
package com.melmerio.busticketsale.thirdpay.aca;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.etps.aca.lib.action.ICommand;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.ui.activity.SplahActivity2;
import com.melmerio.busticketsale.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandImpl implements ICommand{
	
private static final String TAG="CommandImpl";

/**
 * Only this object's runtime class is used, as the target of response intents. Only the
 * one-argument constructor sets it.
 */
private Activity toActivity;

/**
 * Leaves toActivity null, but onResponse reads its class, so an instance that receives responses
 * needs the Activity constructor.
 */
public CommandImpl(){

}

public CommandImpl(Activity activity){
	this.toActivity=activity;

}
/**
 * 根据请求中的 EVENT_NAME 打开 SplahActivity2，并以事件名作为 Action
 */
@Override
public void onRequest(Context context,String afromAppID) {
      LogUtils.i(TAG, "Execute onRequest!");
	  try {
      	  // If the JSON is malformed or has no EVENT_NAME key, JSONException is thrown and caught
      	  // below, so no activity is started.
      	  JSONObject obj = new JSONObject(afromAppID);
      	  String eventName = obj.getString("EVENT_NAME");
      	  
          // Matches are exact and case-sensitive, and the action is the event name itself. For
          // example, {"EVENT_NAME":"VOID"} starts SplahActivity2 with action VOID. Any other name
          // starts nothing.
          if ("SALE".equals(eventName)) {
        	  Intent intent = new Intent(context, SplahActivity2.class);
        	  intent.setAction("SALE");
        	  context.startActivity(intent);
          }else if( "VOID".equals(eventName)){
        	  Intent intent = new Intent(context, SplahActivity2.class);
        	  intent.setAction("VOID");
        	  context.startActivity(intent);
          }else if("REFUND".equals(eventName)){
        	  Intent intent = new Intent(context, SplahActivity2.class);
        	  intent.setAction("REFUND");
        	  context.startActivity(intent);
          }else if("PRINT".equals(eventName)){//PRINT
        	  Intent intent = new Intent(context, SplahActivity2.class);
        	  intent.setAction("PRINT");
        	  context.startActivity(intent);
          }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	  
}
/**
 * 根据响应中的 EVENT_NAME 打开 toActivity 所属的页面，并把原始响应数据作为 Extra 传入
 */
@Override
public void onResponse(Context context,String paFromAppID) {
	LogUtils.i(TAG, "Execute onResponse!");
	try {
		JSONObject obj = new JSONObject(paFromAppID);
		String eventName = obj.getString("EVENT_NAME");
        
		LogUtils.i("onResponse eventName -->> "+eventName);
		// Reads toActivity's class before any branch runs, so toActivity must be non-null even
		// when the event name matches no branch.
		LogUtils.i("onResponse toActivity -->> "+toActivity.getClass().getSimpleName());
        
        // Each branch stores the whole JSON string under a key built from the event's stem. For
        // example, VOID_RESP goes under VOID_DATA, so the receiver can pick the kind by action and
        // read the matching extra.
        if( "SALE_RESP".equals(eventName) ){
            Intent intent = new Intent(context,toActivity.getClass());
            intent.setAction("SALE_RESP");
            intent.putExtra("SALE_DATA", paFromAppID);
            context.startActivity(intent);
        }else if( "VOID_RESP".equals(eventName) ){
            Intent intent = new Intent(context,toActivity.getClass());
            intent.setAction("VOID_RESP");
            intent.putExtra("VOID_DATA", paFromAppID);
            context.startActivity(intent);

        }else if( "REFUND_RESP".equals(eventName) ){
            Intent intent = new Intent(context,toActivity.getClass());
            intent.setAction("REFUND_RESP");
            intent.putExtra("REFUND_DATA", paFromAppID);
            context.startActivity(intent);
        } else if("PRINT_RESP".equals(eventName)){
            Intent intent = new Intent(context,toActivity.getClass());
            intent.setAction("PRINT_RESP");
            intent.putExtra("PRINT_DATA", paFromAppID);
            context.startActivity(intent);
        }

	} catch (JSONException e) {
		e.printStackTrace();
	}
}
@Override
public void onGoto(Context context) {

	// Starts MainActivity with no action or extras.
	context.startActivity( new Intent(context,MainActivity.class) );

}

}
