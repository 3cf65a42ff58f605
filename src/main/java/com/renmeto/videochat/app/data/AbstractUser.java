/*
 * Base for user models: subclasses supply gender, uid, birthday, country and names, and the shared
 * methods here derive display values from those getters alone. Gender picks color and icon
 * resources, and the birthday yields an age in whole years. Fixed uid values mark special entries,
 * the display name falls back from first name to name, and the country name becomes a drawable
 * lookup.
 */
package com.renmeto.videochat.app.data;

import android.content.Context;
import android.text.TextUtils;

import com.renmeto.videochat.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class AbstractUser {

    private static int[] defaultAvatar = new int[]{
            R.drawable.icon_video_head_124,
            R.drawable.icon_video_head_124,
    };

    public abstract String getGender();
    public abstract long getUid();
    public abstract String getBirthday();
    public abstract String getCountry();
    public abstract String getName();
    public abstract String getFirstName();

    public int getGenderColorSelected() {
        // The constant-first comparison means a null gender falls through to the male color; the
        // icon method below behaves the same way.
        return "F".equals(getGender()) ? R.color.pink_primary : R.color.male_color;
    }

    public int getGenderIconSelected() {
        return "F".equals(getGender()) ? R.drawable.icon_female_24 : R.drawable.icon_male_24;
    }

    public boolean isFemale() {
        // Calls equals on the gender itself, so getGender() must be non-null here and in isMale.
        return getGender().equals("F");
    }

    public boolean isMale() {
        return getGender().equals("M");
    }

    public int getAge() {
        String birthdayStr = getBirthday();
        if (TextUtils.isEmpty(birthdayStr)) return 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); // 注意月份用MM
        try {
            Calendar bir = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            String birs = birthdayStr.trim();
            // Only the text before the first space is parsed, so a value with a trailing time part
            // still reads as a date.
            bir.setTime(formatter.parse(birs.split(" ")[0]));
            int y = cal.get(Calendar.YEAR) - bir.get(Calendar.YEAR);
            // Subtracts one year while this year's birthday is still ahead: for someone born in
            // month 5, day 20, a check in month 3, or in month 5 on day 10, lowers the plain year
            // difference by one.
            if (cal.get(Calendar.MONTH) < bir.get(Calendar.MONTH)) {
                y--;
            } else if (cal.get(Calendar.MONTH) == bir.get(Calendar.MONTH)) {
                if (cal.get(Calendar.DAY_OF_MONTH) < bir.get(Calendar.DAY_OF_MONTH)) {
                    y--;
                }
            }
            return y;
        } catch (ParseException e) {
            // An unparseable birthday gives 0, the same result as an empty one.
            return 0;
        }
    }

    public boolean isAdsShow() {
        return getUid() == -2;
    }
    
    public boolean isChaChaTeam() {
        return getUid() == 1;
    }

    public boolean isAppTeam() {
        return getUid() == 1;
    }

    public boolean isPersonGreeting() {
        return getUid() == -1;
    }


    public String getAvailableName(){
        if( !TextUtils.isEmpty(this.getFirstName())){
            return this.getFirstName();
        }else if( !TextUtils.isEmpty(this.getName())){
            return this.getName();
        }else{
            return "";
        }
    }

    public int getCountryFlag(Context context){
        if(TextUtils.isEmpty(getCountry())){
            return 0;
        }

        // Lowercases with Locale.ROOT and turns spaces and apostrophes into underscores to form a
        // resource name, so "United States" becomes "united_states"; getIdentifier returns 0 when
        // no such drawable exists, which matches the empty-country result.
        String flagStr = getCountry().toLowerCase(Locale.ROOT).replace(" ", "_").replace("'", "_");
        return context.getResources().getIdentifier(flagStr, "drawable", context.getPackageName());
    }


    public static int getDefaultAvatar(){
        // Math.random() is below 1, so the cast gives 0 or 1, and either is a valid index into the
        // two-entry table.
        int i = (int) (Math.random() * 2);
        return defaultAvatar[i];
    }
}
