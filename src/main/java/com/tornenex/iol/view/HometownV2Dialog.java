/*
 * Bottom-sheet province and city picker, driven by the PickerHometownScrollViewV2 wheel API. The
 * constructor places a full-width window at the bottom, wires the close and confirm icons, starts
 * Task and shows itself. Task parses the city.json asset in the background. On completion it fills
 * the province wheel, applies the preselected names and builds the matching city wheel. Wheel
 * callbacks keep the province and city fields current, and confirm passes them to ConfrimListener.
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

public class HometownV2Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * V2 wheels are filled through setItems and setSelection and read through getSelectedItem,
     * unlike the first dialog's setData and getSelected.
     */
    PickerHometownScrollViewV2 picker_province,picker_city;
    /**
     * 省
     */

    private PickerHometownBean province;
    /**
     * 市
     */
    private PickerHometownBean city;

    /**
     * Preselection names from the caller. Choosing a new province replaces selectCity with the
     * name of that province's first city.
     */
    private String selectProvince;
    private String selectCity;

    /**
     * Invoked on confirm without a null check, so it is set right after construction, since the
     * constructor has already shown the dialog.
     */
    private ConfrimListener confrimListener;
    public void setConfrimListener(ConfrimListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    public interface ConfrimListener {
        void Confrim(PickerHometownBean province, PickerHometownBean city);
    }

    /**
     * Creating the dialog displays it at once; both wheels stay empty until Task delivers data.
     */
    public HometownV2Dialog(@NonNull Context context, String selectProvince, String selectCity) {
        super(context, R.style.BottomDialog_vest);

        this.context = context;
        this.selectProvince = selectProvince;
        this.selectCity = selectCity;


        setContentView(R.layout.item_dialog_hometown);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Color 0 makes the window background transparent, leaving only the layout's own
        // background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        picker_province = (PickerHometownScrollViewV2) findViewById(R.id.picker_province);
        picker_city = (PickerHometownScrollViewV2) findViewById(R.id.picker_city);

        img_close = (ImageView) findViewById(R.id.img_close);
        img_config = (ImageView) findViewById(R.id.img_config);

        img_config.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // The task runs before show(), and its result arrives later on the main thread.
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
                // Until data has loaded, both selections are null and a confirm tap is ignored.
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
            // When the asset cannot be opened, the failure is printed and an empty list is
            // returned, which onPostExecute treats as no data.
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
            // Nothing to show: both wheels stay empty and confirm stays inert.
            if (result == null || result.size() == 0) {
                return;
            }
            List<PickerHometownBean> provinces = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                provinces.add(new PickerHometownBean(result.get(i).getAreaId(), result.get(i).getAreaName()));
            }

            // The province wheel receives id/name pairs, while result is kept in full so cities
            // can be looked up by id later.
            picker_province.setItems(provinces);
            // Debug print of the incoming province preselection to standard output.
            System.out.println("AAAAAAAAAAAAAA1111----------->"+selectProvince);
            // No preselection starts at index 0; otherwise the wheel is asked to select the given
            // name.
            if (TextUtils.isEmpty(selectProvince)){
                picker_province.setSelection(0);
            }else {
                picker_province.setSelected(selectProvince);
            }

            // The province field is read from the wheel's current item, so it reflects a
            // preselection only if the name matched.
            province = picker_province.getSelectedItem();

            // Each province choice rebuilds the city wheel, moves it to its first item and records
            // that city's name.
            picker_province.setOnWheelViewListener(new PickerHometownScrollViewV2.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, PickerHometownBean pickers) {

                    System.out.println("AAAAAAAAAAAAAA选省---------->"+pickers.getAreaName());

                    province = pickers;

                    // Searches result for the chosen province's id; the last match wins, and no
                    // match leaves an empty list.
                    List<City> cities = new ArrayList<>();
                    cities.clear();
                    for (int i = 0; i < result.size(); i++) {
                        if (TextUtils.equals(result.get(i).getAreaId(), pickers.getAreaId())) {
                            cities = result.get(i).getCities();
                        }
                    }
                    List<PickerHometownBean> temp_city = new ArrayList<>();
                    temp_city.clear();

                    // With exactly one city, its counties become the wheel items. For example, one
                    // city with 10 counties gives 10 items, while 5 cities give 5 items.
                    if (cities.size() == 1) {
                        for (int j = 0; j < cities.get(0).getCounties().size(); j++) {
                            temp_city.add(new PickerHometownBean(cities.get(0).getCounties().get(j).getAreaId(), cities.get(0).getCounties().get(j).getAreaName()));
                        }
                    } else {
                        for (int j = 0; j < cities.size(); j++) {
                            temp_city.add(new PickerHometownBean(cities.get(j).getAreaId(), cities.get(j).getAreaName()));
                        }
                    }

                    // The city selection is reset to index 0 because the old index may not exist
                    // in the new list.
                    picker_city.setItems(temp_city);
                    picker_city.setSelection(0);
                    city = picker_city.getSelectedItem();
                    selectCity = city.getAreaName();
                }
            });

            // Initial city list for the starting province, built by the same id lookup and the
            // same single-city rule as the callback.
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

            // The city preselection is applied only once the wheel holds that province's cities.
            picker_city.setItems(temp_city);
            System.out.println("AAAAAAAAAAAAAA2222----------->"+selectCity);
            if (TextUtils.isEmpty(selectCity)){
                picker_city.setSelection(0);
            }else {
                picker_city.setSelected(selectCity);
            }


            // Reads back the current city so confirm works even if the user never moves the city
            // wheel.
            city = picker_city.getSelectedItem();
            // City callbacks replace only the city field.
            picker_city.setOnWheelViewListener(new PickerHometownScrollViewV2.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, PickerHometownBean pickers) {
                    System.out.println("AAAAAAAAAAAAAA选市---------->"+pickers.getAreaName());
                    city = pickers;
                }
            });
        }
    }
}
