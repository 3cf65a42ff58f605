/*
 * Defines how per-user app information is read and written. Reads return either a keyed map of all
 * entries or the config, version and notice parts one at a time. Writes take one entry or a whole
 * list. Every call takes the current OldUser and reports through the BaseDataSource callbacks
 * instead of returning a value.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppNoticeInformation;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;

import java.util.List;
import java.util.Map;

public interface AppInformationDataSource extends BaseDataSource {

    /**
     * Results arrive as a map from each entry's key to the entry itself.
     */
    void getAppInformations(@NonNull OldUser user, GetDataSourceCallback<Map<String, AppInformation>> callback);

    void getAppConfigInformation(@NonNull OldUser user, GetDataSourceCallback<AppConfigInformation> callback);

    void getAppVersionInformation(@NonNull OldUser user, GetDataSourceCallback<AppVersionInformation> callback);

    void getAppNoticeInformation(@NonNull OldUser user, GetDataSourceCallback<AppNoticeInformation> callback);

    void setAppInformation(@NonNull OldUser user, AppInformation information, SetDataSourceCallback<AppInformation> callback);

    void setAppInformations(@NonNull OldUser user, List<AppInformation> informationList, SetDataSourceCallback<List<AppInformation>> callback);
}
