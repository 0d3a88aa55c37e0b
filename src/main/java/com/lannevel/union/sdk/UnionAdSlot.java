/*
 * Mutable request parameters for one slot. The caller sets slotId, the loaders read appId, unitId
 * and adCount for each network request, and Requests.draw copies slotId, cpm, wf_sort and
 * valid_time into every ad's BannerAdInfo when the answer arrives.
 */
package com.lannevel.union.sdk;

/**
 * 广告位请求参数
 */
public final class UnionAdSlot {
    private String slotId;
    private String appId;
    private String unitId;
    /**
     * Starts at 1 and goes as the count argument to every network request.
     */
    private int adCount = 1;
    private int slotType;
    private int scene;
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied unchanged into BannerAdInfo.validTime.
     */
    private long valid_time;
    private String cpm;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    /**
     * 展示场景：0 信息流，1 激励，2、3 其他
     */
    public int getScene() {
        return scene;
    }

    /**
     * Scene reaches the ad only through the gdt and ks draw loaders, which pass it to
     * DrawVideoAdImpl; the tt loader does not pass it.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    /**
     * 有效时长，毫秒
     */
    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    /**
     * Kept as a string and copied into BannerAdInfo.cpm without parsing, so an unset cpm arrives
     * there as null.
     */
    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
