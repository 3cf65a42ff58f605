/*
 * Reads and writes per-user match options in the local database through the generated DAO.
 * getOptions groups the user's rows by option name and reports no data when there are none.
 * saveOnlineOption reuses the id of the user's stored row with the same name, so insertOrReplace
 * overwrites that row rather than adding one.
 */
package matchsource;

import androidx.annotation.NonNull;

import app.config.ChatDatabase;

import com.renmeto.videochat.app.data.NewMatchOption;
import com.renmeto.videochat.app.data.NewMatchOptionDao;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Match options kept on the device, one row per option name and user. */
public class MatchOptionLocalSource {

    private NewMatchOptionDao dao() {
        return ChatDatabase.getInstance().getDaoSession().getNewMatchOptionDao();
    }

    /**
     * Rows are selected by the user's uid, so each call sees only that user's options.
     */
    private List<NewMatchOption> load(OldUser user) {
        return dao().queryBuilder()
                .where(NewMatchOptionDao.Properties.CurrentUserId.eq(user.getUid())).list();
    }

    public void getOptions(@NonNull OldUser user,
                           BaseDataSource.GetDataSourceCallback<Map<String, NewMatchOption>> callback) {
        List<NewMatchOption> options = load(user);
        if (options.isEmpty()) {
            callback.onDataNotAvailable();
            return;
        }
        Map<String, NewMatchOption> map = new HashMap<>();
        for (NewMatchOption option : options) {
            // If two rows share a name, the one later in query order is the one kept in the map.
            map.put(option.getOptionName(), option);
        }
        callback.onLoaded(map);
    }

    public void saveOnlineOption(@NonNull OldUser user, OnlineOption onlineOption,
                                 BaseDataSource.SetDataSourceCallback<OnlineOption> callback) {
        try {
            NewMatchOption option = onlineOption.getNewMatchOption();
            option.setCurrentUserId(user.getUid());
            // For example, with stored rows A (id 3) and ONLINE (id 7), an option named ONLINE
            // takes id 7 and replaces that row; with no match it keeps its own id.
            for (NewMatchOption stored : load(user)) {
                if (option.getOptionName().equals(stored.getOptionName())) {
                    option.setId(stored.getId());
                }
            }
            dao().insertOrReplace(option);
            callback.onUpdated(onlineOption);
        } catch (RuntimeException e) {
            callback.onError();
        }
    }
}
