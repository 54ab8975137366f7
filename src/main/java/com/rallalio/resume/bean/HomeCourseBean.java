/*
 * Parsed page of courses: info holds the page's items plus current_page and last_page for paging.
 * DataBean serves both as the JSON item and as the Room entity of the Resume table that
 * ResumeDatabase_Impl creates, so the same object can be parsed from the server and stored
 * unchanged.
 */
package com.rallalio.resume.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/** One page of the course list; DataBean is also the Room row of a collected course. */
public class HomeCourseBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<DataBean> data;
        private int current_page;
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        /**
         * Changing a field here changes the schema that ResumeDatabase_Impl checks on open, so its
         * CREATE TABLE and column list must change with it.
         */
        @Entity(tableName = "Resume")
        public static class DataBean {
            /**
             * Local row key, separate from the server id; with autoGenerate, Room assigns it on
             * insert when it is 0, so new objects should leave it at 0. It is public because it
             * has no getter or setter for Room to use.
             */
            @PrimaryKey(autoGenerate = true)
            public long uuid;
            /**
             * The remaining fields are private with getters and setters, which Room uses to read
             * and write them; the int fields map to NOT NULL columns and the String fields to
             * nullable ones.
             */
            private int id;
            private String title;
            private String image;
            private String class_name;
            private String class_id;
            private String url;
            private int status;
            private int create_time;
            private int updatetime;
            private String no;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(int updatetime) {
                this.updatetime = updatetime;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }
        }
    }
}
