// Stand-in for ByteDance AppLog's resources (com.bytedance.applog, not served): the view tag keys
// its tracker reads. The app has no same-named ids and only reads these tags, so they are plain
// distinct ids.
package com.bytedance.applog;

public final class R {
    public static final class id {
        public static final int applog_tracker_id = 0x7e0a0001;
        public static final int applog_px = 0x7e0a0002;
        public static final int applog_tracker_view_id_name = 0x7e0a0003;
        public static final int applog_tag_ignore = 0x7e0a0004;
    }
}
