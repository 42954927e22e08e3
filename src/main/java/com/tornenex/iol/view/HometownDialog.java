/*
 * Bottom-sheet dialog for picking a province and then a city from a JSON asset. The constructor
 * sets up a full-width window at the bottom, wires the close and confirm icons, starts Task and
 * shows itself. Task parses city.json off the main thread. When it finishes, it fills the province
 * wheel, applies the preselected name, builds the city wheel for that province and installs
 * listeners that keep the province and city fields in step. Confirm passes both fields to
 * ConfrimListener and closes the dialog.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.tornenex.login.DensityUtils;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.PickerHometownBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HometownDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Two picker wheels; changing the province wheel rebuilds the items of the city wheel.
     */
    PickerHometownScrollView picker_province,picker_city;
    /**
     * 省
     */

    private PickerHometownBean province;
    /**
     * 市
     */
    private PickerHometownBean city;

    /**
     * Names used to preselect the wheels when data arrives. Picking a province overwrites
     * selectCity with the first city of the new list.
     */
    private String selectProvince;
    private String selectCity;

    /**
     * Confirm calls this listener directly. The constructor already shows the dialog, so the
     * listener is set right after construction.
     */
    private ConfrimListener confrimListener;
    public void setConfrimListener(ConfrimListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    public interface ConfrimListener {
        void Confrim(PickerHometownBean province, PickerHometownBean city);
    }

    /**
     * Building the dialog also displays it, because show() is the last step. The wheels stay empty
     * until Task finishes.
     */
    public HometownDialog(@NonNull Context context, String selectProvince, String selectCity) {
        super(context, R.style.BottomDialog_vest);

        this.context = context;
        this.selectProvince = selectProvince;
        this.selectCity = selectCity;


        setContentView(R.layout.item_dialog_hometown);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A transparent window background lets the layout's own shape show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        picker_province = (PickerHometownScrollView) findViewById(R.id.picker_province);
        picker_city = (PickerHometownScrollView) findViewById(R.id.picker_city);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_config = (ImageView) findViewById(R.id.img_config);

        img_config.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // Loading starts before the dialog is shown; the JSON is read off the main thread so a
        // large asset does not stall the UI.
        new Task().execute();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        show();
    }

    private ImageView img_close;
    private ImageView img_config;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_config:
                // Both fields stay null until onPostExecute has run with data, so confirm does
                // nothing before loading finishes or when the asset held no provinces.
                if (province == null || city == null) {
                    return;
                }
                confrimListener.Confrim(province,city);
                dismiss();
                break;
        }
    }

    private class Task extends AsyncTask<Void, Void, ArrayList<Province>> {

        @Override
        protected ArrayList<Province> doInBackground(Void... params) {
            // An IOException from opening the asset is only printed, and an empty list is
            // returned; onPostExecute then returns early.
            ArrayList<Province> list = new ArrayList<Province>();;
            try {
                list.addAll(JSON.parseArray(DensityUtils.streamToString(context.getAssets().open("city.json")), Province.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(final ArrayList<Province> result) {
            // With no data the wheels stay empty, and province and city stay null.
            if (result == null || result.size() == 0) {
                return;
            }
            // Each province is reduced to an id and a name for the wheel; the full result list is
            // kept so cities can be found later.
            List<PickerHometownBean> provinces = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                provinces.add(new PickerHometownBean(result.get(i).getAreaId(), result.get(i).getAreaName()));
            }

            picker_province.setData(provinces);
            // An empty or null preselection starts on the first province; otherwise the wheel
            // looks the name up.
            if (TextUtils.isEmpty(selectProvince)){
                picker_province.setSelected(0);
            }else {
                picker_province.setSelected(selectProvince);
            }

            province = picker_province.getData().get(picker_province.getSelected());

            // When the user picks a province, the city wheel is rebuilt and reset to its first
            // entry.
            picker_province.setOnSelectListener(new PickerHometownScrollView.onSelectListener() {
                @Override
                public void onSelect(PickerHometownBean pickers) {

                    province = pickers;

                    // The province is matched by area id. If several entries share that id, the
                    // last one wins; if none match, the city list stays empty.
                    List<City> cities = new ArrayList<>();
                    cities.clear();
                    for (int i = 0; i < result.size(); i++) {
                        if (TextUtils.equals(result.get(i).getAreaId(), pickers.getAreaId())) {
                            cities = result.get(i).getCities();
                        }
                    }
                    List<PickerHometownBean> temp_city = new ArrayList<>();
                    temp_city.clear();

                    // A province whose data holds exactly one city lists that city's counties
                    // instead. A province with one city and 16 counties shows 16 entries; one with
                    // 12 cities shows 12.
                    if (cities.size() == 1) {
                        for (int j = 0; j < cities.get(0).getCounties().size(); j++) {
                            temp_city.add(new PickerHometownBean(cities.get(0).getCounties().get(j).getAreaId(), cities.get(0).getCounties().get(j).getAreaName()));
                        }
                    } else {
                        for (int j = 0; j < cities.size(); j++) {
                            temp_city.add(new PickerHometownBean(cities.get(j).getAreaId(), cities.get(j).getAreaName()));
                        }
                    }

                    picker_city.setData(temp_city);
                    picker_city.setSelected(0);
                    city = picker_city.getData().get(picker_city.getSelected());
                    selectCity = city.getAreaName();
                }
            });

            // Builds the first city list for the preselected province, using the same id match and
            // the same one-city-means-counties rule as the listener.
            List<City> cities = new ArrayList<>();
            cities.clear();
            for (int i = 0; i < result.size(); i++) {
                if (TextUtils.equals(result.get(i).getAreaId(), province.getAreaId())) {
                    cities = result.get(i).getCities();
                }
            }
            List<PickerHometownBean> temp_city = new ArrayList<>();
            temp_city.clear();
            if (cities.size() == 1) {
                for (int j = 0; j < cities.get(0).getCounties().size(); j++) {
                    temp_city.add(new PickerHometownBean(cities.get(0).getCounties().get(j).getAreaId(), cities.get(0).getCounties().get(j).getAreaName()));
                }
            } else {
                for (int j = 0; j < cities.size(); j++) {
                    temp_city.add(new PickerHometownBean(cities.get(j).getAreaId(), cities.get(j).getAreaName()));
                }
            }

            picker_city.setData(temp_city);
            // The city name is applied only after the wheel holds the cities of the preselected
            // province.
            if (TextUtils.isEmpty(selectCity)){
                picker_city.setSelected(0);
            }else {
                picker_city.setSelected(selectCity);
            }


            city = picker_city.getData().get(picker_city.getSelected());
            // City choices only update the city field; they never touch the province.
            picker_city.setOnSelectListener(new PickerHometownScrollView.onSelectListener() {
                @Override
                public void onSelect(PickerHometownBean pickers) {
                    city = pickers;
                }
            });
        }
    }
}
