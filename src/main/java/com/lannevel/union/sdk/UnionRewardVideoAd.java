package com.lannevel.union.sdk;

/**
 * 聚合激励视频广告
 */
public interface UnionRewardVideoAd {
}
