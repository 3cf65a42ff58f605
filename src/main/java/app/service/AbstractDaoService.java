/*
 * Base for greenDAO-backed services: a subclass supplies the DAO and the primary-key property, and
 * the shared helpers build queries from that DAO to count rows, bulk insert-or-replace, delete
 * every row and load one entity by key. Each helper first calls getDao and returns a sentinel (-1
 * or null) when it yields null, so callers must check for those values rather than expect
 * exceptions.
 */
package app.service;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.greenrobot.greendao.Property;

public abstract class AbstractDaoService<DAO extends org.greenrobot.greendao.AbstractDao, ENTITY extends AbstractDaoService.DaoEntity, ID> {
    public interface DaoEntity<ID> {
        ID getEntityId();

        void setEntityId(ID entityId);
    }

    public abstract Property getPrimaryProperty();

    public abstract DAO getDao();

    protected QueryBuilder<ENTITY> getQueryBuilder() {
        DAO dao = getDao();
        if (dao == null) {
            return null;
        }
        // The raw DAO type hands back an untyped builder, so the cast relies on the subclass's DAO
        // actually holding ENTITY rows.
        return (QueryBuilder<ENTITY>) dao.queryBuilder();
    }

    public long count() {
        QueryBuilder<ENTITY> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return -1;
        }
        return queryBuilder.buildCount().count();
    }

    public int insertAll(List<ENTITY> entities) {
        DAO dao = getDao();
        if (dao == null) {
            return -1;
        }
        try {
            // Runs in one transaction, and rows whose key already exists are replaced, so
            // duplicate keys update rather than fail.
            dao.insertOrReplaceInTx(entities);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Reports the list size, not the number of new rows, e.g. 3 entities of which 2 replaced
        // existing rows still returns 3.
        return entities.size();
    }

    public int deleteAll() {
        QueryBuilder<ENTITY> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return -1;
        }
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // 1 is only a success flag and does not count the removed rows; entities already loaded
        // stay attached to the session.
        return 1;
    }

    public ENTITY load(ID id) {
        QueryBuilder<ENTITY> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        // unique() gives null when no row matches the key.
        return queryBuilder
                .where(getPrimaryProperty().eq(id))
                .build()
                .unique();
    }
}
