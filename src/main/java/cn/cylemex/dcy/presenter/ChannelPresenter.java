/*
 * Manages the user's channel list: adding and removing a channel, saving a new channel order and
 * loading the full category list. Add and delete each pick one of two endpoints by a type flag,
 * while callers invoke the two sort methods directly. Every request builds a fresh YunService and
 * sends a JSON body carrying the app id from ConstanceValue. Add, delete and list calls also carry
 * the site id read from SharedPreferencesUtils. The class keeps no fields of its own, and the list
 * position passed to add or delete is echoed back to IChannelView on success.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.ChannelEntity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IChannelView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ConstanceValue;
import common.utils.LogUtil;
import common.vo.SubscriberCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * desc: 频道管理逻辑处理类
 */

public class ChannelPresenter extends BasePresenter<IChannelView> {
    public ChannelPresenter(IChannelView mvpView) {
        super(mvpView);
    }

    /**
     * type 1 routes to the GuiZhou endpoint, and every other value, such as 0 or 2, goes to
     * YunShang.
     */
    public void addOrder(final int position, int type, final Category channel) {
        if (type == 1) {
            addGuiZhouOrder(position, channel);
        } else {
            addYunShangOrder(position, channel);
        }
    }

    private void addYunShangOrder(final int position, final Category channel) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // Both add variants send the same body, with fixFlag always 2, and differ only in the
        // service method they call.
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("channelId", channel.getChannelId());
        param.put("fixFlag", 2);

        RequestBody body = JsonRequestBody.createJsonBody(param);


        // position is captured by the anonymous callback, which is why it is final. It is returned
        // unchanged through addChannelOk so the view knows which item the result belongs to.
        addSubscription(apiService.addYunShangOrder(body), new SubscriberCallBack<String>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(String result) {
                if (mvpView != null) {
                    mvpView.addChannelOk(position);
                }
            }

            @Override
            protected void onError(String msg) {
                // On failure only SubscriberCallBack's own onError runs, and the view gets no call
                // for this request.
                super.onError(msg);
                if (mvpView != null) {
                }
            }
        });
    }

    private void addGuiZhouOrder(final int position, final Category channel) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("channelId", channel.getChannelId());
        param.put("fixFlag", 2);

        RequestBody body = JsonRequestBody.createJsonBody(param);


        addSubscription(apiService.addGuiZhouOrder(body), new SubscriberCallBack<String>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(String result) {
                if (mvpView != null) {
                    mvpView.addChannelOk(position);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                }
            }
        });
    }

    /**
     * This uses the same dispatch rule as addOrder: only type 1 selects GuiZhou.
     */
    public void deleteOrder(final int position, int type, final Category channel) {
        if (type == 1) {
            deleteGuiZhouOrder(position, channel);
        } else {
            deleteYunShangOrder(position, channel);
        }
    }

    private void deleteYunShangOrder(final int position, Category channel) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // Delete sends both the record id from channel.getId() and the channelId, while add sends
        // only channelId plus fixFlag.
        param.put("id", channel.getId());
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("channelId", channel.getChannelId());

        RequestBody body = JsonRequestBody.createJsonBody(param);


        addSubscription(apiService.deleteYunShangOrder(body), new SubscriberCallBack<String>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(String result) {
                if (mvpView != null) {
                    mvpView.deleteChannelOk(position);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                }
            }
        });
    }

    private void deleteGuiZhouOrder(final int position, Category channel) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");

        Map<String, Object> param = new HashMap<>();
        param.put("id", channel.getId());
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("channelId", channel.getChannelId());


        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.deleteGuiZhouOrder(body), new SubscriberCallBack<String>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(String result) {
                if (mvpView != null) {
                    mvpView.deleteChannelOk(position);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                }
            }
        });
    }

    /**
     * The body carries the constant app id from ConstanceValue and the ids list under channelIds.
     * No site id is sent for sorting.
     */
    public void updateGuiZhouSort(String appId, List<String> ids) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("channelIds", ids);

        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.updateGuiZhouSort(body), new SubscriberCallBack<String>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(String result) {
                if (mvpView != null) {
                    mvpView.updateGuiZhouSortOk();
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                }
            }
        });
    }

    public void updateYunShangSort(String appId, List<String> ids) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");

        Map<String, Object> param = new HashMap<>();
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("channelIds", ids);

        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.updateYunShangSort(body), new SubscriberCallBack<String>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(String result) {
                if (mvpView != null) {
                    // Success reports through updateGuiZhouSortOk, the same view method that
                    // updateGuiZhouSort uses, so the view handles both sort results the same way.
                    mvpView.updateGuiZhouSortOk();
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                }
            }
        });
    }

    public void v2getCategoryList(){
        // Logs at error level through LogUtil before the request is built.
        LogUtil.e("LIVE", "开始请求主页栏目列表", true);
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");

        Map<String, Object> param = new HashMap<>();
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        param.put("siteId", SharedPreferencesUtils.readSiteId());

        RequestBody body = JsonRequestBody.createJsonBody(param);

        // The response splits categories into fixed, ordered and not-ordered lists. The first two
        // are merged for the view, and the third is passed through.
        addSubscription(apiService.v2getCategoryList(body), new SubscriberCallBack<ChannelEntity>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(ChannelEntity result) {
                // Fixed categories come first with fix set to true, followed by ordered ones with
                // fix false. For example, 2 fixed and 3 ordered give a list of 5 in which indices
                // 0 and 1 are fixed. Both lists must be non-null, since the loops dereference them
                // directly.
                List<Category> categories = new ArrayList<>();
                for(Category category : result.getOrderFixVoList()){
                    // setFix changes the Category objects from the response itself, and those same
                    // objects are added to the merged list.
                    category.setFix(true);
                    categories.add(category);
                }
                for(Category category : result.getOrderVoList()){
                    category.setFix(false);
                    categories.add(category);
                }
                if (mvpView != null) {
                    // getOrderNoVoList reaches the view as returned, with no fix flag set on its
                    // items.
                    mvpView.getCategoryListOk(categories, result.getOrderNoVoList());
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                    // Unlike the add, delete and sort calls, a failed list load is reported to the
                    // view.
                    mvpView.getCategoryListFailed();
                }
            }
        });
    }
}
