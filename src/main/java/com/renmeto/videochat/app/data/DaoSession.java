/*
 * Holds one DAO per table for a single unit of work over an open database. The constructor copies
 * each DaoConfig from the map built by DaoMaster, gives the copy an identity scope of the
 * requested type, builds the DAO on it, and registers the DAO under its entity class. That
 * registration lets the base session's generic insert, load and delete calls find the DAO by
 * entity type. Because the configs are copies, each session keeps its own entity cache, and
 * clear() empties only this session's caches.
 */
package com.renmeto.videochat.app.data;

import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.user.UserDao;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.ConversationDao;
import com.core.im.source.entities.OldConversationMessage;
import com.core.im.source.entities.OldConversationMessageDao;
import com.core.im.source.entities.RelationUser;
import com.core.im.source.entities.RelationUserDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the shared configs; each holds this session's identity scope for
     * one table.
     */
    private final DaoConfig appInformationDaoConfig;
    private final DaoConfig logDataDaoConfig;
    private final DaoConfig matchRoomDaoConfig;
    private final DaoConfig mediaDaoConfig;
    private final DaoConfig newMatchOptionDaoConfig;
    private final DaoConfig oldMatchUserDaoConfig;
    private final DaoConfig oldUserDaoConfig;
    private final DaoConfig secretMediasDaoConfig;
    private final DaoConfig translationEntityDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig oldConversationMessageDaoConfig;
    private final DaoConfig relationUserDaoConfig;

    /**
     * Built once in the constructor and handed out by the getters, so every caller sees the same
     * cached entities.
     */
    private final AppInformationDao appInformationDao;
    private final LogDataDao logDataDao;
    private final MatchRoomDao matchRoomDao;
    private final MediaDao mediaDao;
    private final NewMatchOptionDao newMatchOptionDao;
    private final OldMatchUserDao oldMatchUserDao;
    private final OldUserDao oldUserDao;
    private final SecretMediasDao secretMediasDao;
    private final TranslationEntityDao translationEntityDao;
    private final UserDao userDao;
    private final ConversationDao conversationDao;
    private final OldConversationMessageDao oldConversationMessageDao;
    private final RelationUserDao relationUserDao;

    /**
     * id chooses the cache kind for every table at once; DaoMaster.newSession() passes Session.
     */
    public DaoSession(Database db,IdentityScopeType id, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database for its transaction helpers such as runInTx.
        super(db);

        // Cloning keeps the identity scope out of the map shared with other sessions; the map must
        // contain every DAO class, or get returns null and clone throws a NullPointerException.
        appInformationDaoConfig = daoConfigMap.get(AppInformationDao.class).clone();
        // With IdentityScopeType.Session a cache of loaded entities keyed by primary key is
        // attached; with None no cache is used.
        appInformationDaoConfig.initIdentityScope(id);

        logDataDaoConfig = daoConfigMap.get(LogDataDao.class).clone();
        logDataDaoConfig.initIdentityScope(id);

        matchRoomDaoConfig = daoConfigMap.get(MatchRoomDao.class).clone();
        matchRoomDaoConfig.initIdentityScope(id);

        mediaDaoConfig = daoConfigMap.get(MediaDao.class).clone();
        mediaDaoConfig.initIdentityScope(id);

        newMatchOptionDaoConfig = daoConfigMap.get(NewMatchOptionDao.class).clone();
        newMatchOptionDaoConfig.initIdentityScope(id);

        oldMatchUserDaoConfig = daoConfigMap.get(OldMatchUserDao.class).clone();
        oldMatchUserDaoConfig.initIdentityScope(id);

        oldUserDaoConfig = daoConfigMap.get(OldUserDao.class).clone();
        oldUserDaoConfig.initIdentityScope(id);

        secretMediasDaoConfig = daoConfigMap.get(SecretMediasDao.class).clone();
        secretMediasDaoConfig.initIdentityScope(id);

        translationEntityDaoConfig = daoConfigMap.get(TranslationEntityDao.class).clone();
        translationEntityDaoConfig.initIdentityScope(id);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(id);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(id);

        oldConversationMessageDaoConfig = daoConfigMap.get(OldConversationMessageDao.class).clone();
        oldConversationMessageDaoConfig.initIdentityScope(id);

        relationUserDaoConfig = daoConfigMap.get(RelationUserDao.class).clone();
        relationUserDaoConfig.initIdentityScope(id);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // scope from the config it is given.
        appInformationDao = new AppInformationDao(appInformationDaoConfig, this);
        logDataDao = new LogDataDao(logDataDaoConfig, this);
        matchRoomDao = new MatchRoomDao(matchRoomDaoConfig, this);
        mediaDao = new MediaDao(mediaDaoConfig, this);
        newMatchOptionDao = new NewMatchOptionDao(newMatchOptionDaoConfig, this);
        oldMatchUserDao = new OldMatchUserDao(oldMatchUserDaoConfig, this);
        oldUserDao = new OldUserDao(oldUserDaoConfig, this);
        secretMediasDao = new SecretMediasDao(secretMediasDaoConfig, this);
        translationEntityDao = new TranslationEntityDao(translationEntityDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        oldConversationMessageDao = new OldConversationMessageDao(oldConversationMessageDaoConfig, this);
        relationUserDao = new RelationUserDao(relationUserDaoConfig, this);

        // Maps each entity class to its DAO so base-class methods taking only an entity or a
        // class, such as insert(entity), reach the right table.
        registerDao(AppInformation.class, appInformationDao);
        registerDao(LogData.class, logDataDao);
        registerDao(MatchRoom.class, matchRoomDao);
        registerDao(Media.class, mediaDao);
        registerDao(NewMatchOption.class, newMatchOptionDao);
        registerDao(OldMatchUser.class, oldMatchUserDao);
        registerDao(OldUser.class, oldUserDao);
        registerDao(SecretMedias.class, secretMediasDao);
        registerDao(TranslationEntity.class, translationEntityDao);
        registerDao(User.class, userDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(OldConversationMessage.class, oldConversationMessageDao);
        registerDao(RelationUser.class, relationUserDao);
    }

    /**
     * Empties the entity caches of all thirteen tables so later loads re-read rows from the
     * database; stored rows are not changed.
     */
    public void clear() {
        appInformationDaoConfig.clearIdentityScope();
        logDataDaoConfig.clearIdentityScope();
        matchRoomDaoConfig.clearIdentityScope();
        mediaDaoConfig.clearIdentityScope();
        newMatchOptionDaoConfig.clearIdentityScope();
        oldMatchUserDaoConfig.clearIdentityScope();
        oldUserDaoConfig.clearIdentityScope();
        secretMediasDaoConfig.clearIdentityScope();
        translationEntityDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        oldConversationMessageDaoConfig.clearIdentityScope();
        relationUserDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call; it shares this session's cache for its table.
     */
    public AppInformationDao getAppInformationDao() {
        return appInformationDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public LogDataDao getLogDataDao() {
        return logDataDao;
    }

    public MatchRoomDao getMatchRoomDao() {
        return matchRoomDao;
    }

    public MediaDao getMediaDao() {
        return mediaDao;
    }

    public NewMatchOptionDao getNewMatchOptionDao() {
        return newMatchOptionDao;
    }

    public OldConversationMessageDao getOldConversationMessageDao() {
        return oldConversationMessageDao;
    }

    public OldMatchUserDao getOldMatchUserDao() {
        return oldMatchUserDao;
    }

    public OldUserDao getOldUserDao() {
        return oldUserDao;
    }

    public RelationUserDao getRelationUserDao() {
        return relationUserDao;
    }

    public SecretMediasDao getSecretMediasDao() {
        return secretMediasDao;
    }

    public TranslationEntityDao getTranslationEntityDao() {
        return translationEntityDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
