/*
 * Stand-in (stubs/): the ad stock that every stand-in ad network SDK here serves from. The real
 * networks answer over their servers; here the host (a test or the example) gives each unit id
 * its ads, and a request takes them in order. Not the networks' code.
 */
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdInventory<T> {
    public static final int NO_FILL = 20001;
    public static final int APP_ID_MISMATCH = 40001;

    private static final List<AdInventory<?>> ALL = new ArrayList<>();

    private final Map<String, Deque<T>> ads = new HashMap<>();
    private final Map<String, String> appIds = new HashMap<>();

    public interface Callback<T> {
        void onLoaded(List<T> ads);

        void onFailed(int code, String message);
    }

    public AdInventory() {
        ALL.add(this);
    }

    /** Empties every inventory of every stand-in network. */
    public static void clearAll() {
        for (AdInventory<?> inventory : ALL) {
            inventory.ads.clear();
            inventory.appIds.clear();
        }
    }

    /** Gives unitId, which belongs to appId, these ads to serve. */
    @SafeVarargs
    public final void fill(String appId, String unitId, T... served) {
        appIds.put(unitId, appId);
        Deque<T> queue = ads.computeIfAbsent(unitId, k -> new ArrayDeque<>());
        for (T ad : served) {
            queue.add(ad);
        }
    }

    /**
     * Serves up to count ads of unitId. A request that names an app id must name the one the unit
     * belongs to; null or empty means the app id the SDK was set up with.
     */
    public void request(String appId, String unitId, int count, Callback<T> callback) {
        Deque<T> queue = ads.get(unitId);
        if (queue == null || queue.isEmpty()) {
            callback.onFailed(NO_FILL, "no fill for " + unitId);
            return;
        }
        if (appId != null && !appId.isEmpty() && !appId.equals(appIds.get(unitId))) {
            callback.onFailed(APP_ID_MISMATCH, "unit " + unitId + " is not in app " + appId);
            return;
        }
        List<T> served = new ArrayList<>();
        while (served.size() < count && !queue.isEmpty()) {
            served.add(queue.poll());
        }
        callback.onLoaded(served);
    }
}
