package app.service;

import gg.h_2;

import java.util.List;

import org.greenrobot.greendao.f_2;

/**
 * Base for services over one DAO. When getDao() returns null, every method gives a sentinel
 * instead of throwing: -1 for counts, null for loads.
 */
public abstract class AbstractDaoService<DAO extends org.greenrobot.greendao.a_2, ENTITY extends AbstractDaoService.DaoEntity, ID> {
    public interface DaoEntity<ID> {
    }

    public abstract f_2 getPrimaryProperty();

    public abstract DAO getDao();

    protected h_2<ENTITY> getQueryBuilder() {
        DAO dao = getDao();
        if (dao == null) {
            return null;
        }
        return (h_2<ENTITY>) dao.queryBuilder();
    }

    public long count() {
        h_2<ENTITY> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return -1;
        }
        return queryBuilder.d().d();
    }

    public int insertAll(List<ENTITY> entities) {
        DAO dao = getDao();
        if (dao == null) {
            return -1;
        }
        try {
            dao.insertOrReplaceInTx(entities);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // This reports the size of the input list, not the number of rows the database actually
        // changed.
        return entities.size();
    }

    public int deleteAll() {
        h_2<ENTITY> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return -1;
        }
        queryBuilder.e().e();
        // Returns 1 whenever the delete ran, no matter how many rows it removed.
        return 1;
    }

    public ENTITY load(ID id) {
        h_2<ENTITY> queryBuilder = getQueryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        return queryBuilder
                .s(getPrimaryProperty().a(id))
                .c()
                .j();
    }
}
