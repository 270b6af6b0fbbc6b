/*
 * Maps a payment category row of the ORMLite table t_payment_category, with a name, an icon URL
 * and a string primary key. It also holds that category's payment items in memory.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName="t_payment_category")
public class PaymentCategory implements Serializable {
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    /**
     * This field has no DatabaseField annotation, so ORMLite neither stores nor loads it. A
     * category read from the table has this collection null until setPaymentItemList is called.
     */
    private Collection<PaymentItem> paymentItemList;
    @DatabaseField(columnName = "iconNormalUrl")
    private String iconNormalUrl;
    @DatabaseField(columnName = "id",id = true)
    private String id;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Collection<PaymentItem> getPaymentItemList() {
        return paymentItemList;
    }

    public void setPaymentItemList(Collection<PaymentItem> paymentItemList) {
        this.paymentItemList = paymentItemList;
    }

    public String getIconNormalUrl() {
        return iconNormalUrl;
    }

    public void setIconNormalUrl(String iconNormalUrl) {
        this.iconNormalUrl = iconNormalUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
