package com.renmeto.videochat.app.data;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Marks that the secret medias of one user (id = the user's uid) are stored; the medias themselves
 * are the MEDIA rows with that uid. Entity of the SECRET_MEDIAS table (SecretMediasDao).
 */
public class SecretMedias {

    private Long id;

    /** Loaded from the MEDIA table on first access. */
    private List<Media> medias;

    /** Set by the DAO when the entity is attached. */
    private transient DaoSession daoSession;

    public SecretMedias() {
    }

    public SecretMedias(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The user's medias, read from the database the first time and kept until resetMedias. */
    public List<Media> getMedias() {
        if (medias == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Media> mediasNew = daoSession.getMediaDao()._querySecretMedias_Medias(id);
            synchronized (this) {
                if (medias == null) {
                    medias = mediasNew;
                }
            }
        }
        return medias;
    }

    public synchronized void resetMedias() {
        medias = null;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
