/*
 * Stores ad records in a local SQLite table behind a process-wide singleton. init builds the
 * database helper and a background handler thread; after that, insertPage, updatePage and
 * deletePage post their writes to that thread, while getAllPages reads on the calling thread.
 * Every database use goes through acquireDatabase and releaseDatabase, which share a reference
 * count: the connection opens on the first outstanding use and closes when the last one ends. The
 * row id returned by an insert is written into the record's duration, and updates and deletes
 * later select their row by that value. Before init, the write methods do nothing and
 * acquireDatabase returns null.
 */
package com.vivo.mobilead.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PageCacheManager {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile PageCacheManager instance;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Number of acquires not yet released; the database is opened when this goes from 0 to 1 and
     * closed when it returns to 0.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * A single background thread, so posted writes run one at a time in the order they were
     * posted.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    public static PageCacheManager getInstance() {
        if (instance == null) {
            synchronized (PageCacheManager.class) {
                if (instance == null) {
                    instance = new PageCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reference-counted open shared by all threads. For example, if two callers overlap, the first
     * raises the count to 1 and opens the database, and the second raises it to 2 and reuses the
     * same handle; their releases bring it to 1 and then 0, and only the second release closes it.
     */
    private synchronized SQLiteDatabase acquireDatabase() {
        if (dbHelper == null) {
            // Before init there is no helper, so null is returned; each caller's catch block then
            // turns the resulting NullPointerException into a logged warning.
            LogUtil.logError(XorStringDecoder.decode(new byte[]{}, 230), XorStringDecoder.decode(new byte[]{}, 50));
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            // Opening new database; a failed open is not counted, so the next call opens it again
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                openCount.decrementAndGet();
                // The caller's catch gets this exception, and its releaseDatabase call then finds
                // database null and returns without decrementing again, so the count stays at
                // zero.
                throw e;
            }
        }
        return database;
    }

    public synchronized void init(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context such
        // as an activity alive.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(XorStringDecoder.decode(new byte[]{}, 182));
        handlerThread.start();
        // The handler is bound to the background thread's looper; a non-null handler is what the
        // write methods check before posting.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs synchronously on the caller's thread, not on the handler thread, so reads are ordered
     * against writes only through the synchronized acquire and release. Any Exception stops the
     * loop and returns the rows already collected, possibly none.
     */
    public List<AdRecord> getAllPages() {
        List<AdRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                SQLiteDatabase database = acquireDatabase();
                cursor = queryCursor(database);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                        // missing, which ends the read through the catch below.
                        int tempCount = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 246)));
                        // A negative stored value becomes 5 before the increment. For example, -3
                        // gives 6 and 2 gives 3.
                        tempCount = (tempCount < 0 ? 5 : tempCount) + 1;
                        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 29)));
                        String sourceUrl = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 79)));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 137)));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 244)));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 27)));
                        String channel = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 224)));
                        String adId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 102)));
                        String placementId = cursor.getString(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 235)));
                        int code = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 217)));
                        int retry = cursor.getInt(cursor.getColumnIndexOrThrow(XorStringDecoder.decode(new byte[]{}, 157)));
                        final AdRecord record = new AdRecord(sourceUrl, title, duration, type, tempCount, createTime);
                        record.setChannel(channel);
                        record.setAdId(adId);
                        record.setPlacementId(placementId);
                        record.setCode(code);
                        record.setRetryCount(retry);
                        list.add(record);
                    }
                } else {
                    LogUtil.logWarning(XorStringDecoder.decode(new byte[]{}, 65), StringDecryptor.decode(new byte[]{}, 240));
                }
            } catch (Exception e) {
                // A null database, a missing column or a query failure all land here, and the
                // partial list is still returned after cleanup.
                LogUtil.logWarningWithThrowable(StringDecryptor.decode(new byte[]{}, 53), XorStringDecoder.decode(new byte[]{}, 209), e);
            }
        } catch (Throwable t) {
            // Exceptions are caught inside, so only Errors reach this branch; it closes the cursor
            // and balances the acquire before rethrowing.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.logWarningWithThrowable(XorStringDecoder.decode(new byte[]{}, 189), XorStringDecoder.decode(new byte[]{}, 244), e);
                }
            }
            releaseDatabase();
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.logWarningWithThrowable(XorStringDecoder.decode(new byte[]{}, 203), StringDecryptor.decode(new byte[]{}, 184), e);
            }
        }
        // Balances the acquire at the start on every path that does not throw, including a failed
        // read.
        releaseDatabase();
        LogUtil.logInfo(StringDecryptor.decode(new byte[]{}, 50), StringDecryptor.decode(new byte[]{}, 66) + list.size());
        return list;
    }

    /**
     * Asynchronous: the record is written later on the handler thread. Without init the call is
     * silently dropped.
     */
    public void insertPage(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                LogUtil.logError(XorStringDecoder.decode(new byte[]{}, 194), XorStringDecoder.decode(new byte[]{}, 181) + System.currentTimeMillis());
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.logError(StringDecryptor.decode(new byte[]{}, 55), StringDecryptor.decode(new byte[]{}, 8) + record.getSourceUrl() + StringDecryptor.decode(new byte[]{}, 158) + record.getTitle() + XorStringDecoder.decode(new byte[]{}, 118) + record.getPlacementId());
                    SQLiteDatabase database = acquireDatabase();
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    long id = database.insert(XorStringDecoder.decode(new byte[]{}, 203), null, toContentValues(record));
                    // The row id is kept in duration because updatePage and deletePage build their
                    // where clause from getDuration.
                    record.setDuration(id);
                    LogUtil.logError(XorStringDecoder.decode(new byte[]{}, 47), StringDecryptor.decode(new byte[]{}, 111) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.logWarning(StringDecryptor.decode(new byte[]{}, 124), StringDecryptor.decode(new byte[]{}, 169) + e);
                } finally {
                    // Runs even when the insert throws, so the acquire is always matched.
                    releaseDatabase();
                }
            }
        });
    }
    /**
     * Rewrites only the count column of the row whose key matches the record's duration, so the
     * record must carry the id set by insertPage or one read from the table.
     */
    public void updatePage(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.logInfo(StringDecryptor.decode(new byte[]{}, 113), XorStringDecoder.decode(new byte[]{}, 77) + record.getSourceUrl() + StringDecryptor.decode(new byte[]{}, 23) + record.getTitle() + StringDecryptor.decode(new byte[]{}, 106) + record.getDuration() + XorStringDecoder.decode(new byte[]{}, 192) + record.getCount());
                    SQLiteDatabase database = acquireDatabase();
                    ContentValues contentValues = new ContentValues();
                    int count = record.getCount();
                    contentValues.put(XorStringDecoder.decode(new byte[]{}, 110), count);
                    // The key is concatenated directly into the where clause, and no selection
                    // arguments are passed.
                    String where = StringDecryptor.decode(new byte[]{}, 218) + record.getDuration();
                    int affectNumber = database.update(XorStringDecoder.decode(new byte[]{}, 247), contentValues, where, null);
                    // Success is logged as whether at least one row changed; an id that matches no
                    // row is not treated as an error.
                    LogUtil.logInfo(StringDecryptor.decode(new byte[]{}, 183), StringDecryptor.decode(new byte[]{}, 96) + record.getDuration() + StringDecryptor.decode(new byte[]{}, 195) + (affectNumber > 0));
                } catch (Exception e) {
                    LogUtil.logWarning(StringDecryptor.decode(new byte[]{}, 164), StringDecryptor.decode(new byte[]{}, 53) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }
    /**
     * Removes, on the handler thread, the row whose key equals the record's duration.
     */
    public void deletePage(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                SQLiteDatabase database = null;
                try {
                    LogUtil.logInfo(XorStringDecoder.decode(new byte[]{}, 150), XorStringDecoder.decode(new byte[]{}, 59) + record.getSourceUrl() + StringDecryptor.decode(new byte[]{}, 125) + record.getTitle() + StringDecryptor.decode(new byte[]{}, 0) + record.getDuration() + XorStringDecoder.decode(new byte[]{}, 198) + record.getCount());
                    database = acquireDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(XorStringDecoder.decode(new byte[]{}, 160), 2);
                    String where = StringDecryptor.decode(new byte[]{}, 235) + record.getDuration();
                    // The where clause is built the same way as in updatePage, and the return
                    // value is the number of rows removed.
                    int affectNumber = database.delete(XorStringDecoder.decode(new byte[]{}, 39), where, null);
                    LogUtil.logInfo(StringDecryptor.decode(new byte[]{}, 134), StringDecryptor.decode(new byte[]{}, 61) + record.getDuration() + XorStringDecoder.decode(new byte[]{}, 182) + (affectNumber > 0));
                } catch (Exception e) {
                    LogUtil.logWarning(XorStringDecoder.decode(new byte[]{}, 203), StringDecryptor.decode(new byte[]{}, 218) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }
    /**
     * Copies the record's fields into insert values. Values from the boxed getters are stored as
     * they are.
     */
    private ContentValues toContentValues(final AdRecord record) {
        ContentValues contentValues = new ContentValues();
        String sourceUrl = record.getSourceUrl();
        contentValues.put(XorStringDecoder.decode(new byte[]{}, 186), sourceUrl);
        Integer type = record.getType();
        contentValues.put(StringDecryptor.decode(new byte[]{}, 176), type);
        Long createTime = record.getCreateTime();
        contentValues.put(StringDecryptor.decode(new byte[]{}, 31), createTime);
        Integer count = record.getCount();
        contentValues.put(XorStringDecoder.decode(new byte[]{}, 21), count);
        String title = record.getTitle();
        contentValues.put(XorStringDecoder.decode(new byte[]{}, 219), title);
        String channel = record.getChannel();
        contentValues.put(XorStringDecoder.decode(new byte[]{}, 94), channel);
        String sspId = record.getAdId();
        contentValues.put(StringDecryptor.decode(new byte[]{}, 193), sspId);
        Integer code = record.getCode();
        contentValues.put(XorStringDecoder.decode(new byte[]{}, 53), code);
        Integer retry = record.getRetryCount();
        contentValues.put(StringDecryptor.decode(new byte[]{}, 69), retry);
        // The placement id is left out when null or empty, so the insert leaves that column at its
        // table default.
        if (!TextUtils.isEmpty(record.getPlacementId())) {
            String placementId = record.getPlacementId();
            contentValues.put(StringDecryptor.decode(new byte[]{}, 38), placementId);
        }
        return contentValues;
    }


    /**
     * A null projection returns all columns, and the selection is three decoded pieces joined with
     * no arguments. The caller owns the cursor and must close it.
     */
    private Cursor queryCursor(SQLiteDatabase database) {
        StringBuffer selection = new StringBuffer();
        selection.append(StringDecryptor.decode(new byte[]{}, 141)).append(StringDecryptor.decode(new byte[]{}, 251)).append(XorStringDecoder.decode(new byte[]{}, 148));
        Cursor cursor = database.query(XorStringDecoder.decode(new byte[]{}, 205), null, selection.toString(), null, null, null, null);

        return cursor;
    }


    /**
     * Counterpart of acquireDatabase. Both early returns skip the decrement, so a release after a
     * failed or missing open does not drive the count below zero.
     */
    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            LogUtil.logError(StringDecryptor.decode(new byte[]{}, 55), StringDecryptor.decode(new byte[]{}, 55));
            return;
        }
        if (database == null) {
            LogUtil.logError(XorStringDecoder.decode(new byte[]{}, 192), XorStringDecoder.decode(new byte[]{}, 44));
            return;
        }
        try {
            if (openCount.decrementAndGet() == 0) {
                // Clearing the field makes the next acquire open a fresh handle. Exceptions from
                // close are swallowed.
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }
}
