/*
 * Adds a lookup of payment items by their cateId column to the generic table manager; a failed
 * query returns an empty list.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.PaymentItem;

import java.util.ArrayList;
import java.util.List;

public class PaymentItemManager extends DBManager<PaymentItem> {


    public List<PaymentItem> getByCatId(String catId) {
        List<PaymentItem> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().where().eq("cateId", catId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
