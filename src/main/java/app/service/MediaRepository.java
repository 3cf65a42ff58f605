/*
 * Lazily created singleton that reads and writes media rows through the shared database session. A
 * SecretMedias row keyed by user id marks that user's media as stored; getSecretMediaMap turns its
 * linked media into a sid-to-url map, and the save methods insert or replace rows.
 */
package app.service;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.Media;
import com.renmeto.videochat.app.data.MediaDao;
import com.renmeto.videochat.app.data.SecretMedias;
import com.renmeto.videochat.app.data.SecretMediasDao;

import app.config.ChatDatabase;

import java.util.HashMap;
import java.util.List;

public class MediaRepository {
    private static MediaRepository instance;

    public static MediaRepository getInstance() {
        if (instance == null) {
            synchronized (MediaRepository.class) {
                if (instance == null) {
                    instance = new MediaRepository();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> getSecretMediaMap(long userId) {
        final SecretMedias secretMedias = getSecretMediasDao().queryBuilder()
                .where(SecretMediasDao.Properties.Id.eq(userId)).build().unique();
        if (secretMedias == null) {
            // Null means no marker row for this user, which SecretMediaService treats as a cue to
            // fetch from the server; an empty map means the marker exists but has no linked media.
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        // Clears the cached to-many list so getMedias queries again and sees media saved since the
        // last read.
        secretMedias.resetMedias();
        List<Media> medias = secretMedias.getMedias();
        if (medias != null) {
            for (Media media : medias) {
                // When two media share a sid, the later url wins.
                result.put(media.getSid(), media.getUrl());
            }
        }
        return result;
    }

    public MediaDao getMediaDao() {
        return ChatDatabase.getInstance()
                .getDaoSession().getMediaDao();
    }

    public SecretMediasDao getSecretMediasDao() {
        return ChatDatabase.getInstance()
                .getDaoSession().getSecretMediasDao();
    }

    public void saveMedia(Media media) {
        getMediaDao().insertOrReplace(media);
    }

    public void saveSecretMedias(SecretMedias secretMedias) {
        getSecretMediasDao().insertOrReplace(secretMedias);
    }

    public void saveMediaList(List<Media> mediaList) {
        getMediaDao().insertOrReplaceInTx(mediaList);
    }
}
