/*
 * Sends SDK request beans to one base URL as JSON and maps the JSON reply onto the matching
 * response bean. Each public method serializes its request with fastjson, posts it through
 * getHttpResult, then parses the reply; the three differ only in their request and response types.
 * Failures are printed and swallowed rather than thrown.
 */
package com.lornelix.pgw.SdkText;

import com.alibaba.fastjson.JSONObject;
import com.lornelix.pgw.dto.SdkRequestBase1000;
import com.lornelix.pgw.dto.SdkRequestBase1001;
import com.lornelix.pgw.dto.SdkRequestBase1002;
import com.lornelix.pgw.dto.SdkResponseBase1000;
import com.lornelix.pgw.dto.SdkResponseBase1001;
import com.lornelix.pgw.dto.SdkResponseBase1002;
import com.lornelix.pgw.http.HttpPostUtil;
import com.lornelix.pgw.http.HttpsPostUtil;

public class SdkClient {

    /**
     * Fixed at construction; its scheme picks the HTTP or HTTPS helper on every call.
     */
    private String baseUrl;

    public SdkClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 获取sdk信息
     */
    public SdkResponseBase1001 getSdkInfo(SdkRequestBase1001 s) {
        JSONObject object=(JSONObject) JSONObject.toJSON(s);
        SdkResponseBase1001 rep=new SdkResponseBase1001();
        // If posting or parsing throws, the trace is printed and the empty response built just
        // above is returned, so callers must inspect its fields rather than catch an exception.
        try {
            String result = getHttpResult(baseUrl,object.toString());
            rep=JSONObject.toJavaObject(JSONObject.parseObject(result),SdkResponseBase1001.class);
        }catch (Exception e){
             e.printStackTrace();
        }
        return rep;
    }

    /**
     * 获取sdk信息（仅限 IMEI1）
     */
    public SdkResponseBase1000 getCIdInfoByIMEI1(SdkRequestBase1000 s) {
        JSONObject object=(JSONObject) JSONObject.toJSON(s);
        SdkResponseBase1000 rep=new SdkResponseBase1000();
        try {
            String result = getHttpResult(baseUrl,object.toString());
            rep=JSONObject.toJavaObject(JSONObject.parseObject(result),SdkResponseBase1000.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rep;
    }


    /**
     * 获取sdk信息（仅限 IMEI1）
     */
    public SdkResponseBase1002 getSdkInfoByIMEI1(SdkRequestBase1002 s) {
        JSONObject object=(JSONObject) JSONObject.toJSON(s);
        SdkResponseBase1002 rep=new SdkResponseBase1002();
        try {
            String result = getHttpResult(baseUrl,object.toString());
            rep=JSONObject.toJavaObject(JSONObject.parseObject(result),SdkResponseBase1002.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rep;
    }


    private static String getHttpResult(String url,String str) {
    	String result ="";
    	 // A URL containing neither scheme prefix sends nothing and yields an empty string.
    	 if(url.contains("https://")){//https
    		 result=HttpsPostUtil.doPost(url, str);
    	 }else if(url.contains("http://")){//http
    		 result=HttpPostUtil.doPost(url, str);
    	 }
    	return result;
    }

}
