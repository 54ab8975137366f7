package backend;

import java.util.List;
import java.util.Map;

/** Stand-in for the app's server, for runs and tests here: the shape of data.json. */
class Data {
    int page_size;
    long time_base;
    List<Clazz> classes;
    Map<String, Page> pages;
    Ad ad;
    List<Plan> plans;
    List<Map<String, String>> pay_types;
    Map<String, String> customer_service;
    Map<String, String> wechat;
    Map<String, String> alipay;

    static class Clazz {
        int id;
        int pid;
        String name;
        String colour;
        int count;
    }

    static class Page {
        String title;
        String body;
    }

    static class Ad {
        int type;
        String page;
        String image;
        String image_banner;
        String image_home;
    }

    static class Plan {
        int id;
        String name;
        String wechat_amount;
        String alipay_amount;
        int vip;
        boolean selected;
        boolean show;
    }
}
