/*
 * Carries the home page bulletins as a list of BulletinInfoEntity, each pairing a line of text
 * with the page address it links to; both levels are plain holders with no logic.
 */
package com.fenveno.repaymanager.bean.homepage;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page bulletins (main_bulletin).
 */
public class BulletinEntity {

    /**
     * Starts as an empty list, so callers need no null check until setContentList replaces it.
     */
    private List<BulletinInfoEntity> contentList = new ArrayList<>();

    public BulletinEntity() {
    }

    public List<BulletinInfoEntity> getContentList() {
        return contentList;
    }

    public void setContentList(List<BulletinInfoEntity> contentList) {
        this.contentList = contentList;
    }

    /**
     * One bulletin line.
     */
    public static class BulletinInfoEntity {

        /**
         * The text shown for this line, stored unchanged with no length or format check.
         */
        private String content;
        private String pageUrl;

        public BulletinInfoEntity() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
