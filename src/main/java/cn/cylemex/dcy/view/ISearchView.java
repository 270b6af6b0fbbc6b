/*
 * Search screen callback that delivers one page of news items.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.News;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface ISearchView extends IBaseMvpView<Object> {
    void onGetNewsListSuccess(Page<News> page);
}
