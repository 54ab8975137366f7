/*
 * Room database implementation for the single Resume table. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates, drops and validates the table and forwards lifecycle
 * events to registered callbacks; createInvalidationTracker observes Resume, clearAllTables
 * empties it and getResumeDao lazily builds one ResumeDao_Impl. The SQL here, the hash and the
 * DataBean entity must agree, or validation fails on open.
 */
package com.rallalio.resume.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape room-compiler 2.3.0 generates, since the compiler is not run.
 */
public final class ResumeDatabase_Impl extends ResumeDatabase {
    /**
     * volatile so that the double-checked creation in getResumeDao publishes a fully built DAO to
     * other threads.
     */
    private volatile ResumeDao _resumeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version; RoomOpenHelper compares it with the file's
        // version to choose between create, migrate and validate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns mirror DataBean: uuid is the autoincrement key, int fields are NOT NULL
                // INTEGER and String fields are nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Resume` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `class_name` TEXT, `class_id` TEXT, `url` TEXT, `status` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `updatetime` INTEGER NOT NULL, `no` TEXT)");
                // Creates Room's master table and stores the identity hash, which later opens
                // compare to detect a schema mismatch.
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery("0afc2b623381fb02f126b339958b11bb"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Resume`");
                // Lets callbacks react when a destructive migration drops the tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database for RoomDatabase and sets up invalidation tracking
                // before notifying callbacks, so the callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops FTS sync triggers before a migration; this shared Room step runs even
                // though Resume is not an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected Resume table with the one in the file; any difference in a
            // column's name, type, NOT NULL flag or primary-key position fails the open with an
            // Expected/Found message.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsResume = new HashMap<String, TableInfo.Column>(11);
                // Arguments are the name, the type affinity, NOT NULL, the primary-key position (1
                // for uuid, 0 for the others) and no default value.
                _columnsResume.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("class_name", new TableInfo.Column("class_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("class_id", new TableInfo.Column("class_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("updatetime", new TableInfo.Column("updatetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResume.put("no", new TableInfo.Column("no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysResume = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesResume = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoResume = new TableInfo("Resume", _columnsResume, _foreignKeysResume, _indicesResume);
                // Reads the table as it exists in the file, so this check also catches a schema
                // that changed without a version change.
                final TableInfo _existingResume = TableInfo.read(_db, "Resume");
                if (! _infoResume.equals(_existingResume)) {
                    return new RoomOpenHelper.ValidationResult(false, "Resume(com.rallalio.resume.bean.HomeCourseBean.InfoBean.DataBean).\n"
                            + " Expected:\n" + _infoResume + "\n"
                            + " Found:\n" + _existingResume);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0afc2b623381fb02f126b339958b11bb", "0afc2b623381fb02f126b339958b11bb");
        // Builds the SQLite helper with the configured name and factory, with the callback above
        // handling every lifecycle event.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so only Resume is observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Resume");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread; the delete runs in a transaction, and the checkpoint and
        // VACUUM afterwards reclaim the space.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Resume`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ResumeDao needs no type converters.
        _typeConvertersMap.put(ResumeDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ResumeDao getResumeDao() {
        // Double-checked locking: the fast path skips the lock, and a second check under the lock
        // makes sure only one DAO is created.
        if (_resumeDao != null) {
            return _resumeDao;
        } else {
            synchronized (this) {
                if (_resumeDao == null) {
                    _resumeDao = new ResumeDao_Impl(this);
                }
                return _resumeDao;
            }
        }
    }
}
