/*
 * Holds fixed service URLs as string constants, several built from a shared base by string
 * templates, plus a mutable HTTP_PATH. getTestBaseUrl returns a base URL unchanged when it
 * contains either test marker, and standby_tsp otherwise.
 */
package com.melmerio.busticketsale.http

object HttpAddress {

    /**
     * Starts empty and is the only mutable address; nothing here assigns it.
     */
    var HTTP_PATH: String = ""
    val DEFAULT_HTTP_PATH = "http://pc.coachline.example/tsp"
    val OTHER_HTTP_PATH = "http://203.0.113.10:9090/tsp"
    //备用地址
    val standby_tsp = "https://pc.coachline.example/tsp-pro"

    val HTTP1 = "http://m.coachline.example/BusSearch"
    //语音播报数据上传接口
    val VOICE_REPORT = "${HTTP1}/PostCommon"
    val PASSAGER_BASE_PATH = "${HTTP1}/common?searchCode=1002"


    val HTTP2 = "https://mall.coachline.example/api_out/delivery"
    val ORDER_INFO = "${HTTP2}/order"
    val ORDER_CONFIRM = "${HTTP2}/confirm"


    val kouan_tj = "https://pc.coachline.example/xgzl_admin/portNumber"

    val ticket_info_s = "https://pc.coachline.example/xgzl/bus/busLifeCycle.jsp"

    val getBusDriver = "https://pc.coachline.example/hk-schedule-api/open/getBusDriver"
    val getBusByNo = "https://pc.coachline.example/hk-schedule-api/open/getBusByNo"


    //测试环境地址原样返回，其余一律使用备用地址
    fun getTestBaseUrl(baseUrl:String):String{

        // For example, a URL containing "tsp_test" comes back as is, while DEFAULT_HTTP_PATH
        // contains neither marker and yields standby_tsp.
        if (baseUrl.contains("test.staging-cloud.example")||
                baseUrl.contains("tsp_test")){
            return baseUrl
        }

        return standby_tsp


    }


}
