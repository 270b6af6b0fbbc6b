/*
 * Records two integer heights keyed by a category id string. Its fields have package-private
 * access, so classes in this package can also set them directly without going through the setters.
 */
package cn.cylemex.dcy.model;

public class ScrollBarHeightEntity {
    String  categoryId;
    int  idBarHeight;
    int scrollHeight;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getIdBarHeight() {
        return idBarHeight;
    }

    public void setIdBarHeight(int idBarHeight) {
        this.idBarHeight = idBarHeight;
    }

    public int getScrollHeight() {
        return scrollHeight;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }
}
