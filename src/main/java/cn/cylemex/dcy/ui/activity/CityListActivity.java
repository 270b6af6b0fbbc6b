/*
 * Shows a list of cities parsed from a JSON string resource and a three-column grid of the chosen
 * city's districts. It reports the pick over RxBus as a Notice holding a CityChosen with the city
 * name and district. Without the isChange extra, a pick posts notice 130 and closes the screen.
 * With it, a pick posts 129, saves the district's area code and stays open, then either opens
 * CityLockTipsActivity when lock_city is selected or shows the loading dialog. When a last
 * location is stored, tapping location_tv submits that location the same way.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;
import cn.cylemex.dcy.model.CityChosen;
import cn.cylemex.dcy.model.Distrit;
import cn.cylemex.dcy.ui.adapter.CityAdapter;
import cn.cylemex.dcy.ui.adapter.DisAdapter;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.model.Notice;
import common.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

    @BindView(R.id.city_list)
    RecyclerView city_list;
    @BindView(R.id.distreet_list)
    RecyclerView distreet_list;
    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.current_location_tv)
    TextView current_location_tv;
    @BindView(R.id.lock_city)
    TextView lock_city;
    @BindView(R.id.gps)
    TextView gps;
    @BindView(R.id.current_tv)
    TextView current_tv;
    @BindView(R.id.change_dis)
    TextView change_dis;

    /**
     * Typed as BaseQuickAdapter but built as a DisAdapter over subdata.
     */
    CityAdapter cityAdapter;
    BaseQuickAdapter disAdapter;

    List<Distrit> data;
    /**
     * District list held by disAdapter; it is refilled in place on each city tap so the adapter
     * keeps the same list object.
     */
    List<Distrit.ChildBean> subdata;

    String city ="贵阳";

    /**
     * Read from the isChange intent extra, defaulting to false; it selects notice 129 or 130 and
     * whether the screen stays open.
     */
    boolean isChange = false;
    /**
     * City whose name every submit sends; it starts as the first parsed city and is replaced on a
     * city tap or by the stored location.
     */
    Distrit distritChosen = null;
    /**
     * Stays null until a district is tapped or the stored location is used, so a city without
     * districts tapped first is sent with a null district.
     */
    Distrit.ChildBean distritChildChosen = null;

    /**
     * Index of the city selected at start; nothing in the file changes it, so the first parsed
     * city begins selected.
     */
    int currentCityIndex= 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_city_list);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // Read before initData so the mode is known before any list is built.
        isChange = getIntent().getBooleanExtra("isChange",false);
        initData();

        cityAdapter = new CityAdapter(this,data);
        city_list.setLayoutManager(new LinearLayoutManager(this));
        city_list.setAdapter(cityAdapter);

        subdata = new ArrayList<>();
        // The district grid opens with the districts of the preselected city.
        subdata.addAll(data.get(currentCityIndex).getChild());

        disAdapter = new DisAdapter(this,subdata);
        distreet_list.setLayoutManager(new GridLayoutManager(this,3));
        distreet_list.setAdapter(disAdapter);

    }

    private void initData(){
        // Parses the distrit string resource with Gson; the anonymous TypeToken subclass keeps the
        // List<Distrit> element type that a plain class literal would lose.
        String jsonStr = getString(R.string.distrit);

        Gson gson = new Gson();

        data = gson.fromJson (jsonStr,new TypeToken<List<Distrit>>() {}.getType());

        // On a non-empty list the first city becomes both chosen and shown, so the list opens with
        // it marked.
        if (data.size()>0){
            distritChosen = data.get(currentCityIndex);
            data.get(currentCityIndex).setShow(true);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The shortcut is wired only when a last location is stored; otherwise location_tv gets no
        // text and no listener here.
        if (SharedPreferencesUtils.readLastLocation() != null) {
            location_tv.setText(SharedPreferencesUtils.readLastLocation().getDistrict());
            location_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds fresh city and district objects from the stored location instead of
                    // looking them up in data.
                    distritChildChosen = new Distrit.ChildBean();
                    distritChosen = new Distrit();
                    distritChosen.setName(SharedPreferencesUtils.readLastLocation().getCity());
                    distritChosen.setCitycode(SharedPreferencesUtils.readLastLocation().getCityCode());
                    distritChildChosen.setName(SharedPreferencesUtils.readLastLocation().getDistrict());
                    distritChildChosen.setAreaCode(SharedPreferencesUtils.readLastLocation().getAreaCode());

                    if (!isChange) {
                        Notice notice = new Notice();
                        notice.type = 130;
                        CityChosen cityChosen = new CityChosen();
                        cityChosen.setName(distritChosen.getName());
                        cityChosen.setDis(distritChildChosen);
                        notice.content = cityChosen;
                        RxBus.getDefault().post(notice);
                        finish();
                    } else {
                        Notice notice = new Notice();
                        notice.type = 129;
                        CityChosen cityChosen = new CityChosen();
                        cityChosen.setName(distritChosen.getName());
                        cityChosen.setDis(distritChildChosen);
                        notice.content = cityChosen;
                        // The area code is saved before the notice is posted.
                        SharedPreferencesUtils.saveAreaCode(cityChosen.getDis().getAreaCode());
                        RxBus.getDefault().post(notice);

                        // The lock toggle decides what follows a change-mode pick; the screen
                        // itself is not finished in this branch.
                        if (lock_city.isSelected()) {
                            startActivity(new Intent(CityListActivity.this, CityLockTipsActivity.class));
                        } else {
                            showLoadingDialog();
                        }
                    }

                }
            });
        }

    }

    @Override
    protected void setListener() {

        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After a tap exactly one city has its show flag set: all flags are cleared, then
                // the tapped one is set.
                distritChosen = data.get(position);
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setShow(false);
                }
                data.get(position).setShow(true);
                city = data.get(position).getName();
                cityAdapter.notifyDataSetChanged();
                // A city with no districts is submitted at once, with notice 129 when changing
                // and 130 on a fresh pick. Its district is whatever was chosen last, which may be
                // null.
                if (data.get(position).getChild() != null && data.get(position).getChild().size() != 0) {
                    subdata.clear();
                    subdata.addAll(data.get(position).getChild());
                    disAdapter.notifyDataSetChanged();
                } else {
                    //无区县时直接提交所选城市
                    Notice notice = new Notice();
                    notice.type = isChange ? 129 : 130;
                    CityChosen cityChosen = new CityChosen();
                    cityChosen.setName(distritChosen.getName());
                    cityChosen.setDis(distritChildChosen);
                    notice.content = cityChosen;
                    RxBus.getDefault().post(notice);
                    finish();
                }
            }
        });

        disAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The district always comes from subdata, which holds the children of the last
                // tapped city.
                distritChildChosen = subdata.get(position);

                if (!isChange) {
                    Notice notice = new Notice();
                    notice.type = 130;
                    CityChosen cityChosen = new CityChosen();
                    cityChosen.setName(distritChosen.getName());
                    cityChosen.setDis(distritChildChosen);
                    notice.content = cityChosen;
                    RxBus.getDefault().post(notice);
                    finish();

                } else {
                    Notice notice = new Notice();
                    notice.type = 129;
                    CityChosen cityChosen = new CityChosen();
                    cityChosen.setName(distritChosen.getName());
                    cityChosen.setDis(distritChildChosen);
                    notice.content = cityChosen;
                    SharedPreferencesUtils.saveAreaCode(cityChosen.getDis().getAreaCode());
                    RxBus.getDefault().post(notice);

                    if (lock_city.isSelected()) {
                        startActivity(new Intent(CityListActivity.this, CityLockTipsActivity.class));
                    } else {
                        showLoadingDialog();
                    }
                }

            }
        });

        lock_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the selected state, which later change-mode submits read.
                lock_city.setSelected(!lock_city.isSelected());
            }
        });
    }

    @Override
    protected String gogTitle() {
        // No title is supplied to the base class.
        return null;
    }

    public void back(){
        finish();
    }
}
