/*
 * Stand-in (stubs/) for the adx SDK, the maker's other SDK, which can't be had here: only the
 * members the union library calls. Not that SDK's code.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

/**
 * Answers slot questions from the ad settings the host app gave at start.
 */
public final class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    /** The slot's waterfall of sources, or null for a slot the settings don't name. */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        if (setting == null || setting.data == null || setting.data.as == null) {
            return null;
        }
        for (AdSetting.Data.As as : setting.data.as) {
            if (as.id != null && as.id.equals(slotId) && as.wf != null) {
                return as.wf.so;
            }
        }
        return null;
    }

    public String getAdUnitId(String slotId, String network) {
        AdSetting.Data.As.Wf.So so = find(slotId, network);
        return so == null ? null : so.getSi();
    }

    public int getSlotType(String slotId, String network) {
        AdSetting.Data.As.Wf.So so = find(slotId, network);
        return so == null ? 0 : so.getSt();
    }

    private AdSetting.Data.As.Wf.So find(String slotId, String network) {
        List<AdSetting.Data.As.Wf.So> waterfall = getWaterfall(slotId);
        if (waterfall != null) {
            for (AdSetting.Data.As.Wf.So so : waterfall) {
                if (network.equals(so.getId())) {
                    return so;
                }
            }
        }
        return null;
    }
}
