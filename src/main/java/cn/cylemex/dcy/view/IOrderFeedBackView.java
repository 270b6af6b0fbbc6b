/*
 * Order feedback callbacks: submission done, a file's id and visit path, and a per-file error.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;

public interface IOrderFeedBackView extends IBaseMvpView<Object> {
    void feedBackOk();

    //filename 为文件MD5
    void setRecouseUrl(String filename, String id, String visitPath);

    void showOtherFileError(String digest, String msg);
}
