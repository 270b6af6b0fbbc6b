/*
 * MVP view for the home screen: the category list, the banner list, a category-load failure, and a
 * call when the app starts.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.HomeBannerEntity;

import common.view.IBaseMvpView;

import java.util.List;

public interface IHomeView extends IBaseMvpView<Object> {
    void getCategoryListOk(List<Category> list);

    void onGetBannersOk(List<HomeBannerEntity> list);

    void v2getCategoryListFailed();

    //站点信息已更新，重新加载频道
    void onAppStart();
}
