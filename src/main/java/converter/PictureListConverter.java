/*
 * Converts a UserPicture list to a JSON string for a single database column and back, through
 * GsonUtils.
 */
package converter;

import com.google.gson.reflect.TypeToken;
import com.renmeto.videochat.app.data.response.UserPicture;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

import app.util.GsonUtils;

/** Stores a user's picture list in one column as JSON. */
public class PictureListConverter implements PropertyConverter<List<UserPicture>, String> {
    @Override
    public List<UserPicture> convertToEntityProperty(String databaseValue) {
        // A TypeToken is needed because List<UserPicture>.class cannot express the element type
        // after erasure.
        return GsonUtils.fromJsonType(databaseValue, new TypeToken<List<UserPicture>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<UserPicture> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }
}
