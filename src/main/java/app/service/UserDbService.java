/*
 * Singleton greenDAO service for the user table, built on AbstractDaoService with the user id as
 * primary key. On top of the inherited helpers it keeps the table bounded: callers stamp access
 * times on users they read, and trimStaleUsers deletes the less recently accessed half once the
 * row count reaches a fixed limit.
 */
package app.service;

import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.user.UserDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import app.config.ChatDatabase;

import org.greenrobot.greendao.Property;

public class UserDbService extends AbstractDaoService<UserDao, User, Long> {
    private static UserDbService instance;

    public static UserDbService getInstance() {
        if (instance == null) {
            synchronized (UserDbService.class) {
                if (instance == null) {
                    instance = new UserDbService();
                }
            }
        }
        return instance;
    }

    /** Opens the user table ahead of the first lookup. */
    public void init() {
        getDao();
    }

    /** Drops every stored user (on logout). */
    public void clear() {
        deleteAll();
    }

    public void trimStaleUsers() {
        long count = count();
        long trimCount = getTrimCount();
        // Below 5800 rows nothing is trimmed.
        if (count < trimCount) {
            return;
        }
        QueryBuilder<User> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return;
        }
        Property accessTime = UserDao.Properties.AccessTime;
        // Picks the user at the middle rank by access time, newest first; e.g. with 6000 rows,
        // offset 3000 selects the 3001st most recent.
        List<User> users = queryBuilder
                .orderDesc(accessTime)
                .offset((int) (count / 2))
                .limit(1)
                .list();
        User staleUser = null;
        if (users != null && users.size() > 0) {
            staleUser = users.get(0);
        }
        if (staleUser != null) {
            // A fresh builder is needed because the previous one already carries the order, offset
            // and limit.
            queryBuilder = getQueryBuilder();
            if (queryBuilder == null) {
                return;
            }
            // Deletes every user accessed no later than the middle one, roughly half the table;
            // users tied on that access time go too.
            queryBuilder
                    .where(accessTime.le(staleUser.getAccessTime()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    private long getTrimCount() {
        return 5800;
    }

    public void updateAccessTime(long accessTime, long... uids) {
        if (uids.length <= 0) {
            return;
        }
        org.greenrobot.greendao.AbstractDao dao = getDao();
        if (dao == null) {
            return;
        }
        org.greenrobot.greendao.database.Database db = dao.getDatabase();
        if (db == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Builds one UPDATE with an IN list so all ids are stamped by a single execSQL; e.g. time
        // 100 and uids 7, 9 give SET <accessCol> = '100' WHERE <idCol> IN ('7','9').
        sb.append("UPDATE").append(" ")
                .append(dao.getTablename()).append(" ")
                .append("SET").append(" ")
                .append(UserDao.Properties.AccessTime.columnName).append(" ")
                .append("=").append(" ")
                .append("'").append(accessTime).append("'").append(" ")
                .append("WHERE").append(" ")
                .append(UserDao.Properties.Id.columnName).append(" ")
                .append("IN").append(" ")
                .append("(");
        for (long uid : uids) {
            sb.append("'").append(uid).append("'").append(",");
        }
        // Drops the comma after the last id; the empty case returned earlier, so at least one
        // comma is present.
        sb.deleteCharAt(sb.length() - 1);
        String sql = sb.append(")").toString();
        db.execSQL(sql);
    }

    public void updateAccessTimeForUsers(List<User> users, long accessTime) {
        if (users == null || users.isEmpty()) {
            return;
        }

        long[] uids = new long[users.size()];
        int i = 0;
        for (User user : users) {
            uids[i] = user.getId();
            i++;
        }
        updateAccessTime(accessTime, uids);
    }


    @Override
    public Property getPrimaryProperty() {
        return UserDao.Properties.Id;
    }

    @Override
    public UserDao getDao() {
        return ChatDatabase.getInstance()
                .getDaoSession()
                .getUserDao();
    }
}
