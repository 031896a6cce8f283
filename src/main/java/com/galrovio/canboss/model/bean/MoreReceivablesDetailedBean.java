/*
 * Wraps one page of receivables. pages carries the page count, and result holds two lists: the
 * rows in payList and the totals per pay method in payAmount. Every value, amounts and dates
 * included, is a String, so callers parse them before any sum or comparison.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One page of a pay method's receivables in a date range, with the range's total per pay method.
 */
public class MoreReceivablesDetailedBean {
    private int pages;
    private ResultBean result;

    public int getPages() {
        return pages;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PayListBean> payList;
        private List<PayAmountBean> payAmount;

        public List<PayListBean> getPayList() {
            return payList;
        }

        public List<PayAmountBean> getPayAmount() {
            return payAmount;
        }

        public static class PayListBean {
            private String payMethod;
            private String date;
            /**
             * The amount is text; adding two of these strings joins them instead of summing, so
             * parse them first, for example into BigDecimal.
             */
            private String amount;

            public String getPayMethod() {
                return payMethod;
            }

            public String getDate() {
                return date;
            }

            public String getAmount() {
                return amount;
            }
        }

        public static class PayAmountBean {
            private String id;
            /**
             * A text total paired with id; the class has no link from these totals to the
             * payMethod text of the PayListBean rows.
             */
            private String number;

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
