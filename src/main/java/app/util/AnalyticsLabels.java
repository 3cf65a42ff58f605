package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.core.im.source.entities.RelationUser;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;

import java.util.Map;

import org.json.JSONObject;

/** The values analytics events and user properties carry for users, rooms and sources. */
public final class AnalyticsLabels {

    private AnalyticsLabels() {
    }

    /** "male", "female", or "unknown" for any other gender code. */
    private static String genderLabel(String gender) {
        if ("M".equals(gender)) {
            return "male";
        }
        if ("F".equals(gender)) {
            return "female";
        }
        return "unknown";
    }

    public static String userGenderLabel(OldUser user) {
        return genderLabel(user == null ? null : user.getGender());
    }

    public static String matchUserGenderLabel(OldMatchUser user) {
        return genderLabel(user == null ? null : user.getGender());
    }

    public static String relationUserGenderLabel(RelationUser user) {
        return genderLabel(user == null ? null : user.getGender());
    }

    /** Banned type 1 is a ban, 2 a temporary ban; anything else is not banned. */
    public static String bannedTypeLabel(OldUser user) {
        int type = user == null ? 0 : user.getBannedType();
        if (type == 1) {
            return "ban";
        }
        if (type == 2) {
            return "temp_ban";
        }
        return "no_ban";
    }

    /** The room type of a match from its origin; "normal" when the match has none. */
    public static String toRoomLabel(String origin) {
        return TextUtils.isEmpty(origin) ? "normal" : origin;
    }

    /** The source tag of a store or call entry; the "none" entry's tag when there is none. */
    public static String tagLabelOrDefault(AppConstants.ChatActionListener source) {
        return (source == null ? AppConstants.ChatActionListener.none : source).getTag();
    }

    public static Bundle toBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /** Null for a null map. */
    public static JSONObject toJsonObject(Map<String, String> params) {
        return params == null ? null : new JSONObject(params);
    }
}
