/*
 * Task detail callbacks, one for each of the two document audit results, each given the returned
 * string.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;

public interface ITaskDetailView extends IBaseMvpView<Object> {
    void auditSuccessDocOk(String data);

    void auditFailDocOk(String data);
}
