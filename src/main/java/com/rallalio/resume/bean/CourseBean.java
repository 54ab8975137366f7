/*
 * Parsed category list: data holds entries with an id, a name and an image string, all exposed
 * through getters only.
 */
package com.rallalio.resume.bean;

import java.util.List;

/** Categories of the home grid. */
public class CourseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
