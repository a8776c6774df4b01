/*
 * Video entry stored in a table through Sugar ORM's SugarRecord base. Fields marked @Ignore are
 * left out of the table and live only in memory. The stored fields are the video id, last_show,
 * chapter id, time, user id, isSync, duration and remaining time. Title, thumbnail, video,
 * user_video_id, is_show, download_expire, tag_key, pos and the selection and pause flags are not
 * stored. A record loaded back from the table therefore carries defaults in those fields (null,
 * false or 0) until they are set again.
 */
package com.daldetix.urjalearningapp.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

public class VideoBean extends SugarRecord {

    /**
     * Stored as a column; video_id is a String like every other id here.
     */
    private String video_id;
    @Ignore
    private String title;
    @Ignore
    private String thumbnail;
    private String last_show;
    @Ignore
    private String user_video_id;
    @Ignore
    private String is_show;
    @Ignore
    private String video;
    private String chapter_id;
    private String time;
    private String user_id;
    /**
     * A String rather than a boolean, so its values are compared as text by whatever reads it.
     */
    private String isSync;
    private String duration;
    /**
     * Defaults to the string "0", so a newly created record has a non-null remaining time before
     * any playback value is stored.
     */
    private String remaining_time = "0";
    @Ignore
    private String download_expire;
    @Ignore
    private String tag_key;
    /**
     * Public and without accessors, so callers read and write it directly; it is not stored and
     * starts at 0.
     */
    @Ignore
    public int pos = 0;
    /**
     * In-memory flags only; isSelected() and isPaused() return false for every record freshly
     * loaded from the table.
     */
    @Ignore
    private boolean isSelected;
    @Ignore
    private boolean isPaused;


    public String getDownload_expire() {
        return download_expire;
    }

    public void setDownload_expire(String download_expire) {
        this.download_expire = download_expire;
    }

    public String getTag_key() {
        return tag_key;
    }

    public void setTag_key(String tag_key) {
        this.tag_key = tag_key;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLast_show() {
        return last_show;
    }

    public void setLast_show(String last_show) {
        this.last_show = last_show;
    }

    public String getUser_video_id() {
        return user_video_id;
    }

    public void setUser_video_id(String user_video_id) {
        this.user_video_id = user_video_id;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
