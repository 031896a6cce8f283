/*
 * A read-only header row for one stall return: its id, a state code, the department, the date as
 * text and the two people involved.
 */
package com.galrovio.canboss.model.bean;

/**
 * A stall's return of delivered goods (state 1 waits to be confirmed).
 */
public class DeliverReturnData {
    private long returnId;
    /**
     * A raw int code; compare it with 1 to find returns waiting for confirmation, and note that
     * the class gives no meaning to other codes.
     */
    private int stateId;
    private String deptName;
    private String returnDate;
    private String returnMan;
    private String sendMan;

    public long getReturnId() {
        return returnId;
    }

    public int getStateId() {
        return stateId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getReturnMan() {
        return returnMan;
    }

    public String getSendMan() {
        return sendMan;
    }
}
