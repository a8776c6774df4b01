/*
 * Gson model of one blog post, read from JSON by field name or by the @SerializedName keys. Each
 * text part is wrapped in Rendered, and the image URL sits two levels down, Embedded then
 * FeaturedMedia. All types are Serializable, so a post can be passed as a whole.
 */
package com.daldetix.urjalearningapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One post of the blog's posts?_embed list (WordPress REST form): title, excerpt and content are
 * {"rendered": html} objects, the featured image is _embedded["wp:featuredmedia"][0].source_url.
 */
public class BlogResponseBean implements Serializable {

    /**
     * Kept as the raw string from the JSON, not parsed.
     */
    private String date;
    private Rendered title;
    private Rendered excerpt;
    private Rendered content;
    /**
     * Null when the JSON has no _embedded key.
     */
    @SerializedName("_embedded")
    private Embedded embedded;

    public String getDate() {
        return date;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getExcerpt() {
        return excerpt;
    }

    public Rendered getContent() {
        return content;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    public static class Rendered implements Serializable {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class Embedded implements Serializable {
        /**
         * The key holds a colon, so it can only be mapped by annotation; the list may be null or
         * empty, so check before reading index 0.
         */
        @SerializedName("wp:featuredmedia")
        private List<FeaturedMedia> featuredMedia;

        public List<FeaturedMedia> getFeaturedMedia() {
            return featuredMedia;
        }
    }

    public static class FeaturedMedia implements Serializable {
        private String source_url;

        public String getSource_url() {
            return source_url;
        }
    }
}
