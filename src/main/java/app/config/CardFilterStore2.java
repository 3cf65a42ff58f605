/*
 * Keeps one process-wide cache of video-card filter state (a filter request, a string set, an
 * integer set, age info and a timestamp), reached through a lazily created singleton; clear resets
 * every field to null or zero.
 */
package app.config;

import com.renmeto.videochat.app.data.request.AgeInfo;
import com.renmeto.videochat.app.data.request.CardFilterRequest;

import java.util.LinkedHashSet;

/**
 * 缓存视频卡片筛选条件
 */
public class CardFilterStore2 {
    private CardFilterRequest filterRequest;
    private LinkedHashSet<String> stringFilters;
    private LinkedHashSet<Integer> intFilters;
    private AgeInfo ageInfo;

    private long timestamp;

    public void clear() {
        timestamp = 0;
        filterRequest = null;
        stringFilters = null;
        intFilters = null;
        ageInfo = null;
    }

    // Static Instance
    private static class InstanceHolder {
        private static final CardFilterStore2 INSTANCE = new CardFilterStore2();
    }

    public static CardFilterStore2 getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
