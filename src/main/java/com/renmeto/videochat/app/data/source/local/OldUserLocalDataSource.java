/*
 * Stores OldUser records in the local greenDAO database. get looks up a user by uid alone and
 * reports either the record or no data. The three-argument set first reads the stored record
 * through get, then writes the new one, optionally keeping the stored prime guide bar value.
 */
package com.renmeto.videochat.app.data.source.local;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OldUserDao;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.OldUserDataSource;

import app.config.ChatDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OldUserLocalDataSource implements OldUserDataSource {

    private static final Logger logger = LoggerFactory.getLogger(OldUserLocalDataSource.class);

    @Override
    public void get(String token, long user_id, GetDataSourceCallback<OldUser> callback) {
        OldUser user = ChatDatabase.getInstance().getDaoSession().getOldUserDao().queryBuilder()
                .where(OldUserDao.Properties.Uid.eq(user_id))
                .build()
                .forCurrentThread()
                .unique();

        if (user == null) {
            logger.debug("no data in local resource");
            callback.onDataNotAvailable();
        } else {
            logger.debug("get olduser {} from local source", user);
            callback.onLoaded(user);
        }
    }

    public void refresh() {

    }

    @Override
    public void set(OldUser user, SetDataSourceCallback<OldUser> callback) {
    }

    public void set(final OldUser user,final boolean isLocalOnly,final SetDataSourceCallback<OldUser> callback) {
        get("",user.getUid(),new GetDataSourceCallback<OldUser>() {
            @Override
            public void onLoaded(@NonNull OldUser data) {
                AbstractDao oldUserDao = ChatDatabase.getInstance().getDaoSession().getOldUserDao();
                // When isLocalOnly is false, the stored lastShowPrimeGuideBar is copied onto user
                // so that value survives the overwrite. When it is true, the caller's own value is
                // written instead.
                if (!isLocalOnly)
                    user.setLastShowPrimeGuideBar(data.getLastShowPrimeGuideBar());
                oldUserDao.insertOrReplace(user);
                callback.onUpdated(user);
            }

            @Override
            public void onDataNotAvailable() {
                // No stored user exists yet, so the new record is written as given, whatever
                // isLocalOnly is.
                ChatDatabase.getInstance().getDaoSession().getOldUserDao().insertOrReplace(user);
                callback.onUpdated(user);
            }
        });
    }
}
