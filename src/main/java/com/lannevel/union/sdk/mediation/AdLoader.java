/*
 * Contract for a mediation loader: load requests an ad, show requests it from a named winner,
 * isDone tells the caller to stop, and canHandle answers for an ad type.
 */
package com.lannevel.union.sdk.mediation;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 广告逻辑处理原子抽象
 */
public interface AdLoader {
    void release();

    void onError(String reportCode);

    void onEvent(Object event);

    /**
     * 加载广告
     */
    void load(String auction);

    /**
     * 广告获取、补余
     */
    void show(String winner, String auction);

    void onReward(List<String> list, UnionRewardVideoAd rewardVideo);

    /**
     * 是否已无需继续请求
     */
    boolean isDone();

    boolean canHandle(int adType, String auction);
}
