/*
 * Detail record of one article: text, cover, counters, linked goods and comments. Most fields are
 * read-only, but likes, is_like and is_collection have setters, so a holder can change them in
 * place.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class DocumentDetails {
    private String id;
    private String title;
    private String content;
    private String cover_img;
    private String update_time;
    /**
     * view and comments are strings while likes is a long, so these two need parsing before any
     * arithmetic.
     */
    private String view;
    private String comments;
    /**
     * A long, so it can be changed by plain arithmetic; setLikes stores whatever value is passed,
     * with no range check.
     */
    private long likes;
    private int is_like;
    private int is_collection;
    private List<Goods> goods_ids;
    /**
     * Each element is a full Comment, which may hold a nested reply through its own comments
     * field.
     */
    private List<Comment> comment_data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getView() {
        return view;
    }

    public String getComments() {
        return comments;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * Nothing here keeps is_like and likes in step, so a caller that flips one must adjust the
     * other itself.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public List<Goods> getGoods_ids() {
        return goods_ids;
    }

    public List<Comment> getComment_data() {
        return comment_data;
    }
}
