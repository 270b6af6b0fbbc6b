/*
 * Stores payment categories and their items in two tables, using a PaymentItemManager for the item
 * side. Saving flattens each category's items into one list and links each item to its category by
 * id, then replaces both tables. Reading loads all categories and reattaches their items by
 * category id.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.PaymentCategory;
import cn.cylemex.dcy.model.PaymentItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PaymentCategoryManager extends DBManager<PaymentCategory> {

    PaymentItemManager paymentItemManager;

    public PaymentCategoryManager() {
        paymentItemManager = new PaymentItemManager();
    }

    /**
     * 保存缴费分类
     */
    public void savePaymentCate(List<PaymentCategory> data) {
        // A null or empty list returns before any delete, so existing data is kept.
        if (data == null || data.isEmpty()) {
            return;
        }
        //清空数据
        deleteAll();
        List<PaymentItem> itemList = new ArrayList<>();
        for (PaymentCategory category : data) {
            Collection<PaymentItem> items = category.getPaymentItemList();
            if (items == null || items.isEmpty()) {
                continue;
            }
            for (PaymentItem item : items) {
                //维护关系
                item.setCateId(category.getId());
                itemList.add(item);
            }
        }
        saveOrUpdate(data, true);
        //条目表使用清除数据缓存
        paymentItemManager.saveOrUpdate(itemList, true);
    }


    public List<PaymentCategory> getCategoryList() {
        List<PaymentCategory> list = getList();
        if (list != null && !list.isEmpty()) {
            for (PaymentCategory cate : list) {
                List<PaymentItem> itemList = paymentItemManager.getByCatId(cate.getId());
                cate.setPaymentItemList(itemList);
            }
        }
        return list;
    }
}
