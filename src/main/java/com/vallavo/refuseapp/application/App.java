/*
 * Holds the app-wide singleton and four cached refuse category lists, which are filled on demand
 * from the bundled refusedata.json asset. onCreate stores the instance and initialises
 * AndroidUtils. loadRefuseData must run after that, since it writes through getInstance(), and
 * GarbageFragment calls it when the wet list is empty. The class also turns relative paths into
 * absolute URLs using AppConfig's base address, and formats a one-line category sentence for a
 * single RefuseBean.
 */
package com.vallavo.refuseapp.application;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvitra.androidutils.AndroidUtils;
import com.vallavo.refuseapp.bean.RefuseBean;
import com.vallavo.refuseapp.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目的 Application 基类
 */
public class App extends Application {
    /**
     * Set once in onCreate; null before the Application is created.
     */
    private static App instance;//当前应用实例对象

    public static App getInstance() {
        return instance;
    }

    public List<RefuseBean> getWetGarbageList() {
        return wetGarbageList;
    }

    private List<RefuseBean> wetGarbageList;

    public List<RefuseBean> getDryGarbageList() {
        return dryGarbageList;
    }

    private List<RefuseBean> dryGarbageList;
    public List<RefuseBean> getRecyclableList() {
        return recyclableList;
    }

    private List<RefuseBean> recyclableList;

    public List<RefuseBean> getHazardousList() {
        return hazardousList;
    }

    private List<RefuseBean> hazardousList;

    public String getBaseUrl() {
        String uri = AppConfig.getBaseUrl();
        if (uri.startsWith("https://") || uri.startsWith("http://")) {
            return uri;
        } else {
            uri = "http://" + uri;
        }
        return uri;
    }


    /**
     * Parses a JSON object whose keys "1" to "4" hold wet, dry, recyclable and hazardous items,
     * using the same codes that getCategoryLabel reads. Each key must map to an array, since
     * parseRefuseBeans iterates it directly. Calling this again replaces all four cached lists.
     */
    public void loadRefuseData() {
        String json = JsonUtil.getOriginalFundData(this, "refusedata.json");
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray jsonArray1 = jsonObject.getJSONArray("1");
        JSONArray jsonArray2 = jsonObject.getJSONArray("2");
        JSONArray jsonArray3 = jsonObject.getJSONArray("3");
        JSONArray jsonArray4 = jsonObject.getJSONArray("4");
        List<RefuseBean> wetGarbageList = parseRefuseBeans(jsonArray1);
        List<RefuseBean> dryGarbageList = parseRefuseBeans(jsonArray2);
        List<RefuseBean> recyclableDataList = parseRefuseBeans(jsonArray3);
        List<RefuseBean> harmfulGarbageList = parseRefuseBeans(jsonArray4);
        //缓存结果
        getInstance().setWetGarbageList(wetGarbageList);
        getInstance().setDryGarbageList(dryGarbageList);
        getInstance().setRecyclableList(recyclableDataList);
        getInstance().setHazardousList(harmfulGarbageList);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (instance == null) {
            instance = this;
        }

        if (appContext == null) {
            appContext = this;
        }
        AndroidUtils.init(this);
    }

    public static Application appContext;

    /**
     * A relative path is appended to getBaseUrl() with no separator added, so for "img/a.png" the
     * base needs its own trailing slash to form a proper path.
     */
    public String resolveUrl(String origin) {
        if (!origin.startsWith("http://") && !origin.startsWith("https://")) {
            return getBaseUrl() + origin;
        }
        return origin;
    }


    public void setDryGarbageList(List<RefuseBean> dryGarbageList) {
        this.dryGarbageList = dryGarbageList;
    }

    public void setRecyclableList(List<RefuseBean> recyclableList) {
        this.recyclableList = recyclableList;
    }

    public void setHazardousList(List<RefuseBean> hazardousList) {
        this.hazardousList = hazardousList;
    }

    public void setWetGarbageList(List<RefuseBean> wetGarbageList) {
        this.wetGarbageList = wetGarbageList;
    }

    /**
     * Each array element must be a JSON object, which is converted into a RefuseBean; an empty
     * array gives an empty list.
     */
    private List<RefuseBean> parseRefuseBeans(JSONArray jsonArray) {
        List<RefuseBean> dataList = new ArrayList<>();
        for (Object data : jsonArray) {
            RefuseBean info = JSON.toJavaObject((JSONObject) data, RefuseBean.class);
            dataList.add(info);
        }
        return dataList;
    }

    /**
     * Builds "<name>是<label>" from the category code: cats "2" with name X gives "X是干垃圾", and any
     * code outside "1" to "4" gives 未知垃圾. getCats() must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public String getCategoryLabel(RefuseBean refuseBean) {
        String type = "";
        switch (refuseBean.getCats()) {
            case "1":
                type = "湿垃圾";
                break;
            case "2":
                type = "干垃圾";
                break;
            case "3":
                type = "可回收物";
                break;
            case "4":
                type = "有害垃圾";
                break;
            default:
                type = "未知垃圾";
                break;
        }
        return refuseBean.getName() + "是" + type;
    }
}
