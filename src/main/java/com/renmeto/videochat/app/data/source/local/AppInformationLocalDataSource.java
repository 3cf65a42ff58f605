/*
 * Keeps app information rows in the local greenDAO database, scoped by the current user's uid.
 * getAppInformations returns that user's rows as a map keyed by entry key. The config, version and
 * notice getters always report no data, so callers go through the map instead. Writes stamp each
 * row with the user's uid before storing it, then call onUpdated with what was written. refresh
 * does nothing here.
 */
package com.renmeto.videochat.app.data.source.local;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppInformationDao;
import com.renmeto.videochat.app.data.AppNoticeInformation;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.source.AppInformationDataSource;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ChatDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInformationLocalDataSource implements AppInformationDataSource {

    private static final Logger logger = LoggerFactory.getLogger(AppInformationLocalDataSource.class);

    @Override
    public void getAppInformations(@NonNull OldUser user, GetDataSourceCallback<Map<String, AppInformation>> callback) {
        // forCurrentThread returns a query object for the calling thread, since greenDAO query
        // objects are bound to one thread.
        List<AppInformation> list = ChatDatabase.getInstance().getDaoSession().getAppInformationDao().queryBuilder()
                .where(AppInformationDao.Properties.CurrentUserId.eq(user.getUid()))
                .build()
                .forCurrentThread()
                .list();
        // An empty result, such as for a user never written before, goes to onDataNotAvailable
        // instead of onLoaded with an empty map. As a result, onLoaded always receives at least
        // one entry.
        if (list.isEmpty()) {
            callback.onDataNotAvailable();
        } else {
            Map<String, AppInformation> info = new HashMap<>();
            for (AppInformation appInformation : list) {
                // If two rows share a key, the later one in query order replaces the earlier one
                // in the map.
                info.put(appInformation.getKey(), appInformation);
            }
            logger.debug("getAppInformations from local data source {}", info);
            callback.onLoaded(info);
        }
    }

    @Override
    public void getAppConfigInformation(@NonNull OldUser user, GetDataSourceCallback<AppConfigInformation> callback) {
        logger.debug("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void getAppVersionInformation(@NonNull OldUser user, GetDataSourceCallback<AppVersionInformation> callback) {
        logger.debug("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void getAppNoticeInformation(@NonNull OldUser user, GetDataSourceCallback<AppNoticeInformation> callback) {
        logger.debug("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setAppInformation(@NonNull OldUser user, AppInformation appInformation, SetDataSourceCallback<AppInformation> callback) {
        // The uid stamp is what getAppInformations filters on, so a row written here is read back
        // only for the same user.
        appInformation.setCurrentUserId(user.getUid());
        // insertOrReplace overwrites a stored row with the same primary key instead of adding a
        // second one.
        ChatDatabase.getInstance().getDaoSession().getAppInformationDao().insertOrReplace(appInformation);
        logger.debug("set appinformation to local data source {}", appInformation);
        callback.onUpdated(appInformation);
    }

    @Override
    public void setAppInformations(@NonNull OldUser user, List<AppInformation> appInformationList, SetDataSourceCallback<List<AppInformation>> callback) {
        for (AppInformation info : appInformationList) {
            info.setCurrentUserId(user.getUid());
        }
        AbstractDao appInformationDao = ChatDatabase.getInstance().getDaoSession().getAppInformationDao();
        // deleteAll empties the whole table, including other users' rows, before the new list is
        // stored. Afterwards the table holds only the rows of appInformationList.
        appInformationDao.deleteAll();
        // The rows are written in a single transaction. A failure throws before onUpdated is
        // reached.
        appInformationDao.insertOrReplaceInTx(appInformationList);
        logger.debug("setAppInformations to local data source {}", appInformationList);
        callback.onUpdated(appInformationList);
    }
}
