/*
 * Models an order response: a code, a message and a data block with one current order, its related
 * orders, and each order's goods and delivery check. Every read of allOrder builds a new list, so
 * changes made to the returned list are not kept.
 */
package com.melmerio.busticketsale.bean.json

class OtherGoodsTakeOrderBean {
    var code: String = ""
    var msg: String = ""
    var data: DataBean = DataBean()

    class DataBean {
        // Always the current order followed by the related orders; the stored value is ignored
        var allOrder: ArrayList<OrderInfoBean> = ArrayList()
            get() {
                // With two related orders, this yields three entries, with the current order at
                // index 0.
                val allOrderList = ArrayList<OrderInfoBean>()
                allOrderList.add(current_order)
                allOrderList.addAll(related_orders)
                return allOrderList
            }

        // Defaults to an empty order, so allOrder never comes back empty.
        var current_order: OrderInfoBean = OrderInfoBean()
        var related_orders: ArrayList<OrderInfoBean> = ArrayList()

        class OrderInfoBean {
            var order_no: String = ""
            var total_amount: String = "" //商品总金额
            var delivery_city: String = ""  //配货城市
            var delivery_station: String = ""  //配货站点
            var delivery_date: String = ""  //发货日期
            var delivery_check: DeliveryDateBean = DeliveryDateBean()
            var goods_list: ArrayList<GoodsListBean> = ArrayList()

            class DeliveryDateBean {
                var status: Int = 0
                var msg: String = ""
            }

            class GoodsListBean {
                var goods_name: String = ""  //商品名
                var spec: String = ""  //规格型号
                var price: String = ""  //商品价格
                var goods_num: Int = 0  //商品数量
                var img_url: String = ""
            }
        }
    }
}
