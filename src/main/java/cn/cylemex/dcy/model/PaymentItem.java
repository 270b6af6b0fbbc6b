package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 缴费条目, kept in t_payment_item and linked to its PaymentCategory by cateId.
 */
@DatabaseTable(tableName = "t_payment_item")
public class PaymentItem implements Serializable {
    @DatabaseField(columnName = "id", id = true)
    private String id;
    /**
     * Must equal the PaymentCategory id for the item to be found under that category. id is the
     * primary key.
     */
    @DatabaseField(columnName = "cateId")
    private String cateId;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
