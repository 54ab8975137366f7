/*
 * Room data-access interface for saved entries in the resume table: save or replace one, delete by
 * id, list all in descending uuid order, or fetch one by id.
 */
package com.rallalio.resume.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.rallalio.resume.bean.HomeCourseBean;

import java.util.List;

@Dao
public interface ResumeDao {
    /**
     * On a key conflict the existing row is replaced rather than the insert failing.
     */
    @Insert(onConflict = REPLACE)
    void collectResume(HomeCourseBean.InfoBean.DataBean resume);

    @Query("delete from resume where id=:id")
    void unCollectResumeById(int id);


    @Query("select * from resume order by uuid DESC")
    List<HomeCourseBean.InfoBean.DataBean> getCollectResumeListByAll();

    /**
     * Returns null when no row has that id, and only the first row when several do.
     */
    @Query("select * from resume where id=:id")
    HomeCourseBean.InfoBean.DataBean getCollectResumeById(int id);


}
