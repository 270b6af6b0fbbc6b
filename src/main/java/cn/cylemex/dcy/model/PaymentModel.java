/*
 * Wraps one row of a sectioned payment list for a multi-type adapter. itemType chooses between a
 * section header and an item row, and each row carries a title, an image string and a PaymentItem,
 * all passed to the constructor.
 */
package cn.cylemex.dcy.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PaymentModel implements MultiItemEntity {
    private String title;

    private  int itemType;
    /**
     * These are the values for itemType. getItemType returns whatever is stored, and nothing
     * checks that it is one of these two.
     */
    public static final int TYPE_SETION = 1;
    public static final int TYPE_ITEM = 2;
    private String img;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PaymentModel(int type, String title, String img, PaymentItem paymentItem) {
        this.title = title;
        this.itemType = type;
        this.img = img;
        this.paymentItem = paymentItem;
    }
    private  PaymentItem   paymentItem;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public PaymentItem getPaymentItem() {
        return paymentItem;
    }

    public void setPaymentItem(PaymentItem paymentItem) {
        this.paymentItem = paymentItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
