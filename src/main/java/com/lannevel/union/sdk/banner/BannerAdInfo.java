/*
 * Field bag describing one ad, filled in two steps. Requests.draw first sets slotId, cpm, wfSort,
 * validTime and source from the slot, then each network's maker adds its own fields, such as title
 * and downloadUrl. AdInfo reads slotId, source and id when it reports, and the tt makers never set
 * id.
 */
package com.lannevel.union.sdk.banner;

/**
 * 自定义广告对象：一条广告的信息与上报所需字段
 */
public final class BannerAdInfo {
    public String id;
    public String title;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public String slotId;
    public String source; // 广告源：gdt、ks、tt、adx
    public String cpm;
    public String wfSort;
    public int proType;
    public long videoDuration; // 毫秒
    public long validTime; // 有效时长，毫秒
}
