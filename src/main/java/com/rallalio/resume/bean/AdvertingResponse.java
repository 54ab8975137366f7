/*
 * Parsed advertising answer with one nested info object holding an integer type, a url and three
 * image strings named image, image_banner and image_home, each with only a getter and no setter.
 */
package com.rallalio.resume.bean;

/** The floating ad served by advertising. */
public class AdvertingResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int type;
        private String url;
        private String image;
        private String image_banner;
        private String image_home;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }
    }
}
