/*
 * Saves a LabelInfo list in one string column as JSON and restores it, using GsonUtils in both
 * directions.
 */
package converter;

import com.google.gson.reflect.TypeToken;
import com.renmeto.videochat.app.data.request.LabelInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

import app.util.GsonUtils;

/** Stores a user's label list in one column as JSON. */
public class LabelInfoListConverter implements PropertyConverter<List<LabelInfo>, String> {
    @Override
    public List<LabelInfo> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the List<LabelInfo> element type, which erasure
        // would otherwise drop at runtime.
        return GsonUtils.fromJsonType(databaseValue, new TypeToken<List<LabelInfo>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<LabelInfo> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }
}
