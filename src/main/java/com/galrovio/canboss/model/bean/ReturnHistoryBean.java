/*
 * Pairs one page of ReturnHistory rows with the page count; neither getter guards its value, so
 * result can be null.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A page of the return history.
 */
public class ReturnHistoryBean {
    private int pages;
    private List<ReturnHistory> result;

    public int getPages() {
        return pages;
    }

    public List<ReturnHistory> getResult() {
        return result;
    }
}
