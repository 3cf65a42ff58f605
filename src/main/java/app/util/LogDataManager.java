/*
 * Reads and writes LogData rows through a DAO taken from ChatDatabase's session, behind one static
 * instance that init creates and getInstance returns. getInstance returns null until init has run.
 * Writes and deletes depend on the BooleanConstants flag: when it is false, save does nothing and
 * deleteAll reports false.
 */
package app.util;

import android.content.Context;

import app.config4.BooleanConstants;
import app.config.ChatDatabase;

import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.data.LogDataDao;

import java.util.List;

public class LogDataManager {

    private static LogDataManager instance = null;
    private LogDataDao logDataDao;

    public LogDataManager(Context context) {
        logDataDao =ChatDatabase.getInstance().getDaoSession().getLogDataDao();
    }

    /**
     * Only the first call creates the instance, so a later call with another Context keeps the DAO
     * fetched the first time.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new LogDataManager(context);
        }
    }

    public static LogDataManager getInstance() {
        return instance;
    }

    public List<LogData> loadAll(){
        return logDataDao.loadAll();
    }

    public List<LogData> loadByDataType(int dataType) {
        // Filters on the DataType column with an equality test and runs the query at once, so the
        // list reflects the table at call time.
        return logDataDao.queryBuilder().where(LogDataDao.Properties.DataType.eq(dataType)).build().list();
    }

    public void save(LogData logData) {
        if (!BooleanConstants.DEFAULT_VALUE) {
            return;
        }
        // insertOrReplace overwrites a row that has the same key rather than failing on a
        // duplicate.
        logDataDao.insertOrReplace(logData);
    }

    /**
     * Returns true only when the flag is on and the delete did not throw; a thrown exception is
     * printed and reported as false.
     */
    public boolean deleteAll() {
        if (!BooleanConstants.DEFAULT_VALUE) {
            return false;
        }
        try {
            logDataDao.deleteAll();
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
