package com.mivovio.mivovio.net.model;

import java.util.List;

public class CircleDetails {
    private DetailsBean details;
    private List<Comment> post_comment;

    public DetailsBean getDetails() {
        return details;
    }

    public List<Comment> getPost_comment() {
        return post_comment;
    }

    public static class DetailsBean {

        public static class PostImgBean {
        }

        public static class UserDataBean {
        }
    }
}
