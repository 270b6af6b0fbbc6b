/*
 * Submits order feedback as a JSON record and uploads media attached to it, reporting results to
 * an IOrderFeedBackView. Uploading happens in two steps. First, upLoadResource maps the media's
 * MIME type to a numeric fileType and asks the server whether a file with the given digest is
 * already stored. Only when the file is absent, or an earlier upload failed, does uploadByFileType
 * send it through one of four multipart upload methods. Each successful upload, and the
 * already-stored case, ends in setRecouseUrl with the digest, the server id and the visit path, so
 * the view can match each result to its item by digest. Every request creates a new client factory
 * and passes it the current time in milliseconds as a string.
 */
package cn.cylemex.dcy.presenter;

import android.net.Uri;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.ClientFactoryYunDuanLoadFile;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.UploadEntity;
import cn.cylemex.dcy.model.ValidatorEntity;
import cn.cylemex.dcy.utils.file.FileMineType;
import cn.cylemex.dcy.view.IOrderFeedBackView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.LogUtil;
import common.vo.SubscriberCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderFeedBackPresent extends BasePresenter<IOrderFeedBackView> {
    public OrderFeedBackPresent(IOrderFeedBackView mvpView) {
        super(mvpView);
    }

    /**
     * 提交反馈
     */
    public void feedback(String id, String instructId, String implementExplain,
                         String picUrl, String pushChannel, String toColumnName,
                         String url, String publishTime) {
        // The current time is turned into a string and handed to a new ClientFactoryYunDuan; every
        // request in these presenters builds its service this way instead of keeping one in a
        // field.
        long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        // All eight arguments go into the JSON body under their own names, including null ones,
        // since HashMap accepts null values.
        Map<String, Object> param = new HashMap<>();
        param.put("id",id);
        param.put("implementExplain",implementExplain);
        param.put("instructId",instructId);
        param.put("picUrl",picUrl);
        param.put("pushChannel",pushChannel);
        param.put("toColumnName",toColumnName);
        param.put("url",url);
        param.put("publishTime",publishTime);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        // Only the success signal matters: the response string is never read, and the view is told
        // through feedBackOk.
        addSubscription(apiService.orderFeedback(body), new SubscriberCallBack<String>("OrderFeedBackPresent_uploadResource") {
            @Override
            protected void onSuccess(String response) {
                // mvpView is checked for null before each view call, so a reply that arrives with
                // no view attached is dropped.
                if (mvpView!=null){
                    mvpView.feedBackOk();
                }
            }

            // A failure goes to the base handler and is logged, but the view gets no callback, so
            // it is never told that the feedback failed.
            @Override
            protected void onError(String msg) {
                super.onError(msg);
                LogUtil.d("WYC  " + msg, true);
            }

            @Override
            public void onComplete() {
                super.onComplete();


            }
        });
    }

    /**
     * Maps the MIME type to fileType in this order: 1 for an image (either picture-library or
     * FileMineType check), 2 for a video, 4 for anything FileMineType accepts as a file, PPT or
     * XLS, and 5 otherwise. The image test runs first, so a type that passes several checks
     * becomes 1. Example: a MIME type that fails both image checks but passes eqVideo gives 2; one
     * that passes none of the checks stays at 5.
     */
    public void upLoadResource(String digest, LocalMedia media) {
        String mimeType = media.getMimeType();
        int fileType = 5;
        if (PictureMimeType.eqImage(mimeType) || FileMineType.eqImageFile(mimeType)) {
            fileType = 1;
        } else if (PictureMimeType.eqVideo(mimeType)) {
            fileType = 2;
        } else if (FileMineType.eqFile(mimeType)) {
            //文件类型
            fileType = 4;
        } else if (FileMineType.eqPPTFile(mimeType)) {
            //文件类型
            fileType = 4;
        } else if (FileMineType.eqXLSFile(mimeType)) {
            //文件类型
            fileType = 4;
        }
        // fileType is reassigned above, so it is not effectively final; this copy lets the
        // anonymous callback capture it.
        final int finalFileType = fileType;
        // With a null digest no request is sent and the view gets no callback. The digest is sent
        // as fileKey, the key the server checks for an existing copy.
        if (digest != null) {
            Long sysTime = System.currentTimeMillis();
            String fileSize = media.getSize() + "";

            YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
            Map<String, Object> param = new HashMap<>();
            param.put("fileKey", digest);
            param.put("fileSize", fileSize);
            param.put("fileType", fileType);
            RequestBody body = JsonRequestBody.createJsonBody(param);
            // Asks the server whether it already holds a file with this key, size and type, before
            // any bytes are sent.
            addSubscription(apiService.fileValidatorExist(body), new SubscriberCallBack<ValidatorEntity>("IReleasePresenter_uploadResourceCheck") {
                @Override
                protected void onSuccess(ValidatorEntity response) {
                    // A null response is ignored. Status 0 (not stored) and 2 (an earlier upload
                    // failed) both trigger a real upload. Status 1 (already stored) reuses the
                    // server's id and visit path without uploading. Any other value does nothing.
                    if (response != null) {
                        switch (response.getFileUploadStatus()) {
                            case 0:
                                LogUtil.d("WYC 资源不存在", true);
                                uploadByFileType(digest, finalFileType, media);
                                break;
                            case 1:
                                LogUtil.d("WYC 资源已经存在 ", true);
                                if (mvpView != null) {
                                    mvpView.setRecouseUrl(digest, response.getId() + "", response.getVisitPath());
                                }
                                break;
                            case 2:
                                LogUtil.d("WYC 资源上传失败 ", true);
                                uploadByFileType(digest, finalFileType, media);
                                break;
                        }
                    }
                }

                // The existence check's failure is only logged; no upload is tried and the view is
                // not told.
                @Override
                protected void onError(String msg) {
                    super.onError(msg);
                    LogUtil.d("WYC " + msg, true);
                }
            });
        }
    }

    /**
     * Uploads a file the server does not hold (status 0) or failed to store (status 2). Falls back
     * to the media id as the file name, so the multipart upload always has a name. An unknown type
     * falls through with no upload and no callback to the view.
     */
    private void uploadByFileType(String digest, int fileType, LocalMedia media) {
        if (media.getFileName() == null) {
            media.setFileName(media.getId() + "");
        }
        switch (fileType) {
            case 1:
                uploadImgResource(digest, fileType, media.getFileName(), media.getPath());
                break;
            case 2:
                uploadVideoResource(digest, fileType, media.getFileName(), media.getPath());
                break;
            case 4:
                uploadFileResource(digest, fileType, media.getFileName(), media.getPath());
                break;
            case 5:
                uploadOtherFileResource(digest, fileType, media.getFileName(), media.getPath());
                break;
        }
    }

    /**
     * 上传文件资源
     */
    private void uploadFileResource(final String digest, int fileType,
                                    String name, String path) {
        // path must be non-null, because startsWith is called on it directly. Paths that are not
        // content URIs are used as they are.
        if (path.startsWith("content://")) {
            //content URI 转为文件路径
            path = PictureFileUtils.getPath(GogApplication.getAppContext(), Uri.parse(path));
        }
        File textFile = new File(path);
        RequestBody photoRQ = RequestBody.create(MediaType.parse("text/*"), textFile);
        // The form has four parts: fileKey holds the digest, fileType the number as text, name the
        // file name, and uploadFile the file itself with name as its filename.
        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("fileKey", digest)
                .addFormDataPart("fileType", fileType + "")
                .addFormDataPart("name", name)
                .addFormDataPart("uploadFile", name, photoRQ)
                .build();
        long sysTime = System.currentTimeMillis();
        // Multipart uploads use ClientFactoryYunDuanLoadFile, not the factory used for the JSON
        // calls.
        YunService apiService = new ClientFactoryYunDuanLoadFile().getNewsService(sysTime + "");
        addSubscription(apiService.uploadFile(body), new SubscriberCallBack<UploadEntity>("IReleasePresenter_uploadResource") {
            @Override
            protected void onSuccess(UploadEntity response) {
                if (response != null) {
                    if (mvpView != null) {
                        // The numeric id is turned into a string by concatenation; the digest
                        // captured from the call lets the view tie the URL back to its item.
                        mvpView.setRecouseUrl(digest, response.getId() + "", response.getVisitPath());
                    }
                }
            }

            // A failure only reaches the base handler; unlike uploadOtherFileResource, this path
            // does not notify the view.
            @Override
            protected void onError(String msg) {
                super.onError(msg);

            }

            @Override
            public void onComplete() {
                super.onComplete();


            }
        });
    }

    /**
     * 上传其他文件资源
     */
    private void uploadOtherFileResource(final String digest, int fileType,
                                         String name, String path) {
        if (path.startsWith("content://")) {
            //content URI 转为文件路径
            path = PictureFileUtils.getPath(GogApplication.getAppContext(), Uri.parse(path));
        }
        File textFile = new File(path);
        RequestBody photoRQ = RequestBody.create(MediaType.parse("text/*"), textFile);
        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("fileKey", digest)
                .addFormDataPart("fileType", fileType + "")
                .addFormDataPart("name", name)
                .addFormDataPart("uploadFile", name, photoRQ)
                .build();
        long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuanLoadFile().getNewsService(sysTime + "");
        addSubscription(apiService.uploadFile(body), new SubscriberCallBack<UploadEntity>("IReleasePresenter_uploadResource") {
            @Override
            protected void onSuccess(UploadEntity response) {
                if (response != null) {
                    if (mvpView != null) {
                        mvpView.setRecouseUrl(digest, response.getId() + "", response.getVisitPath());
                    }
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                // This is the one upload path that reports failure to the view, passing the digest
                // so the view can flag the matching item.
                if (mvpView != null) {
                    mvpView.showOtherFileError(digest, msg);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();


            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideoResource(final String digest, int fileType,
                                     String name, String path) {
        if (path.startsWith("content://")) {
            //content URI 转为文件路径
            path = PictureFileUtils.getPath(GogApplication.getAppContext(), Uri.parse(path));
        }

        File videoFile = new File(path);
        RequestBody photoRQ = RequestBody.create(MediaType.parse("video/*"), videoFile);
        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("fileKey", digest)
                .addFormDataPart("fileType", fileType + "")
                .addFormDataPart("name", name)
                .addFormDataPart("uploadFile", name, photoRQ)
                .build();
        long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuanLoadFile().getNewsService(sysTime + "");
        addSubscription(apiService.uploadFile(body), new SubscriberCallBack<UploadEntity>("IReleasePresenter_uploadResource") {
            @Override
            protected void onSuccess(UploadEntity response) {
                if (response != null) {
                    if (mvpView != null) {
                        mvpView.setRecouseUrl(digest, response.getId() + "", response.getVisitPath());
                    }
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);

            }

            @Override
            public void onComplete() {
                super.onComplete();


            }
        });
    }


    /**
     * 上传图片
     */

    private void uploadImgResource(final String digest, int fileType, String name, String path) {
        LogUtil.d("WYC  上传图片资源", true);
        if (path.startsWith("content://")) {
            //content URI 转为文件路径
            path = PictureFileUtils.getPath(GogApplication.getAppContext(), Uri.parse(path));
        }
        File imageFile = new File(path);
        RequestBody photoRQ = RequestBody.create(MediaType.parse("image/*"), imageFile);
        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("fileKey", digest)
                .addFormDataPart("fileType", fileType + "")
                .addFormDataPart("name", name)
                .addFormDataPart("uploadFile", name, photoRQ)
                .build();
        long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuanLoadFile().getNewsService(sysTime + "");
        addSubscription(apiService.uploadFile(body), new SubscriberCallBack<UploadEntity>("IReleasePresenter_uploadResource") {
            @Override
            protected void onSuccess(UploadEntity response) {
                if (response != null) {
                    if (mvpView != null) {
                        mvpView.setRecouseUrl(digest, response.getId() + "", response.getVisitPath());
                    }
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                LogUtil.d("WYC  " + msg, true);
            }

            @Override
            public void onComplete() {
                super.onComplete();


            }
        });
    }

}
