/*
 * Collects a feedback on an instruction and sends it through the presenter: type 1 needs only an
 * explanation, while any other type also needs a channel, column, address, publish time and at
 * least one uploaded screenshot. Picked media come back in onActivityResult. There every selected
 * file is hashed with MD5 into mResData, and digests not yet in the tempfileMaps cache are
 * uploaded. setRecouseUrl then stores the returned id and path under that digest. showImgs
 * rebuilds the imgs tile list from mResData after each selection and each upload answer, and the
 * submit joins those tiles' paths with commas; feedBackOk closes the screen after posting a notice
 * on RxBus.
 */
package cn.cylemex.dcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.AttachmentEntity;
import cn.cylemex.dcy.model.OrderAddImgEntity;
import cn.cylemex.dcy.model.ResInstructionModel;
import cn.cylemex.dcy.presenter.OrderFeedBackPresent;
import cn.cylemex.dcy.ui.adapter.OrderAddImgAdapter;
import cn.cylemex.dcy.utils.GlideEngine;
import cn.cylemex.dcy.utils.file.FileMD5Utils;
import cn.cylemex.dcy.view.IOrderFeedBackView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import common.model.Notice;
import common.utils.LogUtil;
import common.utils.RxBus;
import common.utils.ToastUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFeedBackActivity extends BaseMvpActivity<OrderFeedBackPresent> implements IOrderFeedBackView {
    /**
     * Request code whose result carries a list of unit ids under the extra units; that result only
     * fills mParams and leaves the picture selection alone.
     */
    private static final int GETUNITS = 10001;
    private static final int REQ_CODE = 10002; //添加文件req_code
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.to_channel)
    EditText to_channel;
    @BindView(R.id.to_column)
    EditText to_column;
    @BindView(R.id.address_url)
    EditText address_url;
    @BindView(R.id.pick_time)
    TextView pick_time;
    @BindView(R.id.execute_btn)
    TextView execute_btn;
    @BindView(R.id.fujian_list)
    RecyclerView fujian_list;
    /**
     * Adapter over imgs; a click on an item's child with id root opens the album picker.
     */
    OrderAddImgAdapter addImgAdapter;
    @BindView(R.id.xc_l)
    LinearLayout xc_l;


    /**
     * Tiles shown in fujian_list, shared with addImgAdapter by reference, so every change needs
     * notifyDataSetChanged. The last entry is always the add tile (imgType 1, empty url) made in
     * bindViews; uploaded pictures are imgType 0 and sit before it.
     */
    private List<OrderAddImgEntity> imgs;

    String id;
    /**
     * Taken from the intent extra type, with -1 meaning it was missing; 1 selects the short form
     * (executeGk, xc_l hidden) and any other value the full form (executeXc).
     */
    int type;
    private String instructId;
    private Map<String, AttachmentEntity> fileMaps = new HashMap<>();

    String implementExplain = "";//反馈内容
    String picUrl = "";            //截图链接；
    String pushChannel = "";     //发布渠道
    String toColumnName = "";     //栏目名称
    String url = "";               //地址
    /**
     * Only the time picker sets this, so executeXc rejects a submit until a time has been picked.
     */
    String publishTime = "";       //发布时间
    @BindView(R.id.implement_explain_et)
    EditText implement_explain_et;

    // 选择的图片数据
    private List<LocalMedia> imagelocalMedia = new ArrayList<>();
    /**
     * Cache from MD5 digest to uploaded attachment; only setRecouseUrl writes it and nothing here
     * clears it, so a file picked again after its upload answered reuses the result instead of
     * uploading again.
     */
    private Map<String, AttachmentEntity> tempfileMaps = new HashMap<>();
    /**
     * One entry per hashed file of the current selection, in the order images, photos, files; an
     * entry's attachment stays null until its upload answers. Rebuilt from scratch on every
     * handled picker result.
     */
    private List<ResInstructionModel> mResData = new ArrayList<>();

    /**
     * Filled right after mResData is rebuilt, so each digest maps to its index there; when the
     * same digest occurs twice the later index overwrites the earlier.
     */
    private Map<String, Integer> filePositionMaps = new HashMap<>(); //文件MD5对应的位置
    private List<LocalMedia> filelocalMedia = new ArrayList<>();
    /**
     * Only GETUNITS results write to this map; the feedback calls pass their fields directly.
     */
    private Map<String, Object> mParams = new HashMap<>();//请求提交的map


    /**
     * Creates the presenter on the first call and returns that same instance afterwards, so the
     * submit and upload paths can call this each time.
     */
    @Override
    protected OrderFeedBackPresent createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new OrderFeedBackPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_feed_back);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // The extras are read before any view setup; a missing type shows a toast and finishes the
        // screen.
        id = getIntent().getStringExtra("id");
        instructId = getIntent().getStringExtra("instructId");
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            ToastUtils.showShort("未知错误，请联系管理员");
            finish();
        }

        mToolbar.setTitle("");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Seed the list with the add tile; showImgs keeps this element last on every rebuild.
        imgs = new ArrayList<>();
        OrderAddImgEntity entity = new OrderAddImgEntity();
        entity.setImgType(1);
        entity.setImgUrl("");
        imgs.add(entity);
        addImgAdapter = new OrderAddImgAdapter(this, imgs);
        // Tiles are laid out three per row.
        fujian_list.setLayoutManager(new GridLayoutManager(this, 3));
        fujian_list.setAdapter(addImgAdapter);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Section xc_l is hidden for type 1, whose submit reads none of the channel, column,
        // address or time inputs.
        if (type == 1) {
            xc_l.setVisibility(View.GONE);
        } else {
            xc_l.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pick_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initTimePicker1();

            }
        });

        addImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child with id root opens the picker; other child clicks are ignored.
                if (view.getId() == R.id.root) {
                    openAlumb();
                }
            }
        });

        execute_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    executeGk();
                } else {
                    executeXc();
                }
            }
        });
    }

    private void openAlumb() {
        // The current image selection is passed in so the picker starts with it, and a camera shot
        // is named after this clock value with a .png ending.
        long time = SystemClock.currentThreadTimeMillis();
        PictureSelector.create(OrderFeedBackActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .cameraFileName(time + ".png")//自定义拍照文件名
                .selectionMedia(imagelocalMedia)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own toast, so
     * one message shows per tap. An empty picUrl means no upload has answered yet, because tiles
     * before the add tile exist only for entries with an attachment.
     */
    private void executeXc() {
        pushChannel = to_channel.getText().toString();
        if (TextUtils.isEmpty(pushChannel)) {
            ToastUtils.showShort("请输入渠道");
            return;
        }
        toColumnName = to_column.getText().toString();
        if (TextUtils.isEmpty(toColumnName)) {
            ToastUtils.showShort("请输入栏目");
            return;
        }
        url = address_url.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("请输入d地址");
            return;
        }
        if (TextUtils.isEmpty(publishTime)) {
            ToastUtils.showShort("请选择时间");
            return;
        }

        picUrl = getStringFromImgs(imgs);
        if (TextUtils.isEmpty(picUrl)) {
            ToastUtils.showShort("请上传截图");
            return;
        }

        implementExplain = implement_explain_et.getText().toString();
        if (TextUtils.isEmpty(implementExplain)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }

        // The loading dialog shown here is hidden again in feedBackOk.
        showLoadingDialog();
        createPresenter().feedback(id + "", instructId + "", implementExplain + "", getStringFromImgs(imgs), pushChannel,
                toColumnName, url, publishTime);
    }

    /**
     * Short form: only the explanation is required, the pictures may be empty and the four publish
     * fields are sent as empty strings.
     */
    private void executeGk() {
        implementExplain = implement_explain_et.getText().toString();
        if (TextUtils.isEmpty(implementExplain)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        showLoadingDialog();
        createPresenter().feedback(id + "", instructId + "", implementExplain, getStringFromImgs(imgs), "", "", "", "");
    }

    //最后一项是添加按钮，不计入链接
    private String getStringFromImgs(List<OrderAddImgEntity> imgs) {
        // Joins the url of every tile except the last, the add tile. For tiles [A, B, add] the
        // loop builds A,B, and cutting the trailing comma leaves A,B; with only the add tile the
        // buffer stays empty and empty text is returned.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < imgs.size() - 1; i++) {
            buffer.append(imgs.get(i).getImgUrl());
            buffer.append(",");
        }
        if (buffer.length() == 0) {
            return "";
        }
        return buffer.toString().substring(0, buffer.toString().length() - 1);
    }

    /**
     * Opens a wheel picker for month, day, hour and minute, bounded from the start of 1900 up to
     * now and starting at now; the picked moment is written to publishTime and shown in pick_time.
     */
    private void initTimePicker1() {
        Date curDate = new Date(System.currentTimeMillis() - 0);//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy ");
        String year_str = formatter.format(curDate);
        int year = (int) Double.parseDouble(year_str);
        formatter = new SimpleDateFormat("MM ");
        String mouth_str = formatter.format(curDate);
        int month = (int) Double.parseDouble(mouth_str);
        formatter = new SimpleDateFormat("dd ");
        String day_str = formatter.format(curDate);
        int day = (int) Double.parseDouble(day_str);

        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);//开始日期
        Calendar endDate = Calendar.getInstance();

        TimePickerView pvTime = new TimePickerBuilder(OrderFeedBackActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                publishTime = getTime(date);
                pick_time.setText(publishTime);
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .setTextColorCenter(Color.RED)
                .setTextColorOut(Color.BLUE)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show();
    }

    /**
     * Uses a 24-hour clock, so a pick of 9:05 in the evening is written with 21:05 after the date
     * and before the seconds.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Every request code except GETUNITS, including codes
        // no case matches, falls through to the rebuild below: all three lists are hashed again,
        // positions are remapped and tiles redrawn.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GETUNITS:
                    if (data != null) {
                        // The ids are joined with commas, so [a, b, c] becomes a,b,c, and the text
                        // is stored under acceptCompanyIds.
                        ArrayList<String> ids = data.getStringArrayListExtra("units");
                        String ids_result = "";
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < ids.size(); i++) {
                            sb.append(ids.get(i));
                            if (i < ids.size() - 1) {
                                sb.append(",");//给每个id拼接逗号
                            }
                        }
                        ids_result = sb.toString();
                        mParams.put("acceptCompanyIds", ids_result);
                    }
                    // Returns early so a unit pick does not rebuild the picture selection.
                    return;
                case PictureConfig.CHOOSE_REQUEST://选择拍摄、相册的回调
                    // The image list is replaced, not appended to, because the picker was given
                    // the previous selection and returns the full set.
                    imagelocalMedia.clear();
                    if (PictureSelector.obtainMultipleResult(data) != null)
                        imagelocalMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    break;

                // Results under request code 909 replace photolocalMedia; a file without a name
                // gets the last segment of its real path, so a/b/c.png is named c.png.
                case 909://添加文件回调
                    photolocalMedia.clear();
                    if (PictureSelector.obtainMultipleResult(data) != null) {
                        List<LocalMedia> resourceList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : resourceList) {
                            if (localMedia.getFileName() == null) {
                                String path = localMedia.getRealPath();
                                String[] pathName = path.split("/");
                                localMedia.setFileName(pathName[pathName.length - 1]);
                            }

                        }
                        photolocalMedia.addAll(resourceList);

                    }
                    break;

            }
            // The derived state is cleared first, so a file deselected in the picker drops out of
            // mResData while its finished upload stays cached in tempfileMaps.
            fileMaps.clear();
            mResData.clear();
            filePositionMaps.clear();

            putValue(imagelocalMedia);
            putValue(photolocalMedia);
            putValue(filelocalMedia);

            // Indexes are taken only after all three lists are added, so they match the mResData
            // positions that setRecouseUrl looks up.
            for (int i = 0; i < mResData.size(); i++) {
                ResInstructionModel resEntity = mResData.get(i);
                filePositionMaps.put(resEntity.getDisgets(), i);
            }
            // A deselected file's tile goes, a reselected uploaded file's tile comes back.
            showImgs();

        }
    }

    private List<LocalMedia> photolocalMedia = new ArrayList<>();

    /**
     * Hashes each file's path with MD5. A null digest or a hashing error skips the file, leaving
     * it out of mResData. A cached digest gets its attachment at once; otherwise the entry starts
     * with none and an upload starts with the digest as its name, which setRecouseUrl later looks
     * up among digest keys.
     */
    private void putValue(List<LocalMedia> imagelocalMedia) {
        for (LocalMedia localMedia : imagelocalMedia) {
            try {
                String digests = FileMD5Utils.getInstance().getDigest(localMedia.getPath()); //计算文件的MD5
                if (digests != null) {
                    ResInstructionModel resEntity = new ResInstructionModel();
                    resEntity.setDisgets(digests);
                    resEntity.setLocalMedia(localMedia);
                    if (!tempfileMaps.containsKey(digests)) {
                        resEntity.setAttachmentEntity(null);

                        LogUtil.d("WYC需要上传", true);
                        uploadResource(digests, localMedia);

                    } else {
                        AttachmentEntity attachmentEntity = tempfileMaps.get(digests);
                        resEntity.setAttachmentEntity(attachmentEntity);
                    }
                    mResData.add(resEntity);
                }
            } catch (NoSuchAlgorithmException | IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    //上传资源，同时保存资源文件MD5和服务器路径
    private void uploadResource(String imgName, LocalMedia localMedia) {
        // Hands the digest and the file to the presenter; the answer comes back through
        // setRecouseUrl.
        createPresenter().upLoadResource(imgName, localMedia);
    }

    //上传图片成功后回来的数据
    @Override
    public void setRecouseUrl(String filename, String id, String visitPath) {
        // Caches the result before anything else, even when the file is no longer selected, so a
        // later reselection skips the upload.
        tempfileMaps.put(filename, new AttachmentEntity(id, visitPath));
        // The position is null if the selection was rebuilt without this digest (the file was
        // deselected before its upload answered); the upload is then only kept for later.
        Integer position = filePositionMaps.get(filename);
        if (position != null) {
            ResInstructionModel resEntity = mResData.get(position);
            AttachmentEntity attachmentEntity = new AttachmentEntity(id, visitPath);
            resEntity.setAttachmentEntity(attachmentEntity);
            mResData.set(position, resEntity);
        }
        //上传完成后，把图片显示出来
        showImgs();
    }

    /**
     * One tile per selected file whose upload has answered, the latest selected first, so a file
     * uploaded twice shows once; the add tile stays last.
     */
    private void showImgs() {
        // Every tile except the add tile is removed before re-adding, so repeated calls do not
        // pile up tiles.
        imgs.subList(0, imgs.size() - 1).clear();
        for (ResInstructionModel resEntity : mResData) {
            if (resEntity.getAttachmentEntity() != null) {
                OrderAddImgEntity entity = new OrderAddImgEntity();
                entity.setImgUrl(resEntity.getAttachmentEntity().getVisitPath());
                entity.setImgType(0);
                imgs.add(0, entity);
            }
        }
        addImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOtherFileError(String digest, String msg) {

    }

    @Override
    public void feedBackOk() {
        hideLoadingDialog();
        ToastUtils.showShort("反馈成功");
        // Posts a Notice with type 145 on RxBus's default instance, then closes the screen.
        Notice notice = new Notice();
        notice.type = 145;
        RxBus.getDefault().post(notice);
        finish();
    }
}
