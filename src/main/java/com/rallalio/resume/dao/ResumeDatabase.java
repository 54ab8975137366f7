/*
 * Room database with a single entity table for DataBean at schema version 1, exposed as one shared
 * instance that is built on the first getInstance call.
 */
package com.rallalio.resume.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.resume.bean.HomeCourseBean;

@Database(entities = {HomeCourseBean.InfoBean.DataBean.class}, version = 1, exportSchema = false)
public abstract class ResumeDatabase extends RoomDatabase {
    private static ResumeDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static ResumeDatabase getInstance(Context context) {
        // The lock lets only one caller build the instance, even when first calls come in at the
        // same time. The application context keeps the database from holding on to an activity,
        // and allowMainThreadQueries lets DAO calls run on the UI thread.
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        ResumeDatabase.class, "Resume.db")
                        .allowMainThreadQueries().build();
            }
            return INSTANCE;
        }
    }

    public abstract ResumeDao getResumeDao();
}
