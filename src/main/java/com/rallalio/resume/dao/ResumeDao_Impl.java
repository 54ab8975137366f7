/*
 * Implements ResumeDao on a RoomDatabase with hand-bound SQLite statements. An insert binds eleven
 * DataBean columns into an INSERT OR REPLACE, and a delete reuses one shared prepared statement.
 * Both queries map cursor columns back into new DataBean objects by column name. Each write runs
 * in a transaction that is committed only if the statement completes. Every cursor and query
 * object is released in a finally block.
 */
package com.rallalio.resume.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallalio.resume.bean.HomeCourseBean;

import java.util.ArrayList;
import java.util.List;

public final class ResumeDao_Impl implements ResumeDao {
    /**
     * The database every statement and transaction in this class runs on.
     */
    private final RoomDatabase __db;

    /**
     * Builds the insert statement and binds a bean into it. Its SQL is fixed once in the
     * constructor.
     */
    private final EntityInsertionAdapter<HomeCourseBean.InfoBean.DataBean> __insertionAdapterOfDataBean;

    /**
     * Hands out one compiled delete statement through acquire and release, so deletes do not
     * compile SQL on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfUnCollectResumeById;

    public ResumeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataBean = new EntityInsertionAdapter<HomeCourseBean.InfoBean.DataBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a uuid of 0 as NULL, so a new bean with Java's default 0 is
                // not inserted with that literal key. OR REPLACE deletes any row that conflicts on
                // a unique key and inserts this one.
                return "INSERT OR REPLACE INTO `Resume` (`uuid`,`id`,`title`,`image`,`class_name`,`class_id`,`url`,`status`,`create_time`,`updatetime`,`no`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeCourseBean.InfoBean.DataBean value) {
                // Parameter indexes must follow the column list above: 1 is uuid and 11 is no.
                stmt.bindLong(1, value.uuid);
                stmt.bindLong(2, value.getId());
                // Android's bindString rejects null, so each nullable string is bound with
                // bindNull instead.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage());
                }
                if (value.getClass_name() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getClass_name());
                }
                if (value.getClass_id() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getClass_id());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUrl());
                }
                // Primitive int fields cannot be null and are bound directly as longs.
                stmt.bindLong(8, value.getStatus());
                stmt.bindLong(9, value.getCreate_time());
                stmt.bindLong(10, value.getUpdatetime());
                if (value.getNo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getNo());
                }
            }
        };
        this.__preparedStmtOfUnCollectResumeById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names ignore case, so "resume" here refers to the same table as
                // "Resume" in the insert.
                final String _query = "delete from resume where id=?";
                return _query;
            }
        };
    }

    @Override
    public void collectResume(final HomeCourseBean.InfoBean.DataBean resume) {
        __db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDataBean.insert(resume);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void unCollectResumeById(final int id) {
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed and bound before the transaction starts. It is released in
        // finally, so it is returned for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnCollectResumeById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Deletes every row with that id. Matching no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUnCollectResumeById.release(_stmt);
        }
    }

    @Override
    public List<HomeCourseBean.InfoBean.DataBean> getCollectResumeListByAll() {
        final String _sql = "select `Resume`.`uuid` AS `uuid`, `Resume`.`id` AS `id`, `Resume`.`title` AS `title`, `Resume`.`image` AS `image`, `Resume`.`class_name` AS `class_name`, `Resume`.`class_id` AS `class_id`, `Resume`.`url` AS `url`, `Resume`.`status` AS `status`, `Resume`.`create_time` AS `create_time`, `Resume`.`updatetime` AS `updatetime`, `Resume`.`no` AS `no` from resume order by uuid DESC";
        // The second argument is the number of bind slots, which is zero here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is resolved by name once, before the loop. A missing column throws
            // instead of reading the wrong data.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
            final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
            // Sized to the row count. An empty table gives an empty list, never null.
            final List<HomeCourseBean.InfoBean.DataBean> _result = new ArrayList<HomeCourseBean.InfoBean.DataBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HomeCourseBean.InfoBean.DataBean _item;
                _item = new HomeCourseBean.InfoBean.DataBean();
                // uuid is written straight to the field, while the other columns go through
                // setters.
                _item.uuid = _cursor.getLong(_cursorIndexOfUuid);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setClass_name(_cursor.getString(_cursorIndexOfClassName));
                _item.setClass_id(_cursor.getString(_cursorIndexOfClassId));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setCreate_time(_cursor.getInt(_cursorIndexOfCreateTime));
                _item.setUpdatetime(_cursor.getInt(_cursorIndexOfUpdatetime));
                _item.setNo(_cursor.getString(_cursorIndexOfNo));
                _result.add(_item);
            }
            // Rows come back in descending uuid order; for example, uuids 5, 3 and 1 are returned
            // in that order.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public HomeCourseBean.InfoBean.DataBean getCollectResumeById(final int id) {
        final String _sql = "select `Resume`.`uuid` AS `uuid`, `Resume`.`id` AS `id`, `Resume`.`title` AS `title`, `Resume`.`image` AS `image`, `Resume`.`class_name` AS `class_name`, `Resume`.`class_id` AS `class_id`, `Resume`.`url` AS `url`, `Resume`.`status` AS `status`, `Resume`.`create_time` AS `create_time`, `Resume`.`updatetime` AS `updatetime`, `Resume`.`no` AS `no` from resume where id=?";
        // One bind slot for the id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
            final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
            final HomeCourseBean.InfoBean.DataBean _result;
            // Reads only the first matching row; with no match the result stays null.
            if(_cursor.moveToFirst()) {
                _result = new HomeCourseBean.InfoBean.DataBean();
                _result.uuid = _cursor.getLong(_cursorIndexOfUuid);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setImage(_cursor.getString(_cursorIndexOfImage));
                _result.setClass_name(_cursor.getString(_cursorIndexOfClassName));
                _result.setClass_id(_cursor.getString(_cursorIndexOfClassId));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setCreate_time(_cursor.getInt(_cursorIndexOfCreateTime));
                _result.setUpdatetime(_cursor.getInt(_cursorIndexOfUpdatetime));
                _result.setNo(_cursor.getString(_cursorIndexOfNo));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing and releasing in finally frees the cursor and the pooled query even if
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
