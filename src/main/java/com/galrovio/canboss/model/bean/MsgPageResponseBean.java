/*
 * Wraps a page of messages. pages carries the page count, and result holds one ResultBean per
 * message. Each ResultBean has an id, a source type and object id, a store id, a title and a
 * creation time as text.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A page of the user's unread messages; a push carries one ResultBean as its JSON.
 */
public class MsgPageResponseBean {
    private int pages;
    private List<ResultBean> result;

    public int getPages() {
        return pages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long id;
        /**
         * A raw int code; this class gives no meaning to any of its values.
         */
        private int sourceType;
        private long sourceObjectId;
        private long storeId;
        private String title;
        /**
         * The creation time is text, so sorting messages by it orders them by characters.
         */
        private String createTime;

        public long getId() {
            return id;
        }

        public int getSourceType() {
            return sourceType;
        }

        public long getSourceObjectId() {
            return sourceObjectId;
        }

        public long getStoreId() {
            return storeId;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
