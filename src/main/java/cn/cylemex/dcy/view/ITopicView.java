/*
 * Topic screen callback that receives the loaded topic information.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.TopicInfo;

import common.view.IBaseMvpView;

public interface ITopicView extends IBaseMvpView<Object> {
    void onGetTopicInfoSuccess(TopicInfo topic);
}
