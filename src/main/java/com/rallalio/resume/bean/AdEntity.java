/*
 * Plain data holder for an ad: a type code, an image and a URL.
 */
package com.rallalio.resume.bean;

public class AdEntity {

    /**
     * type : 1
     * url :
     */
    public int type;
    public String image;
    public String url;
}
