/*
 * Record of a title, a value and an integer data type, stored by LogDataDao in the LOG_DATA table.
 */
package com.renmeto.videochat.app.data;

public class LogData {

    /**
     * Used as the row's primary key _id, so two records with the same value cannot both be
     * inserted; it is public and also has accessors.
     */
    public long createTimeAsId;

    private String title;

    private String value;

    private int dataType;

    /**
     * Argument order matches the column order LogDataDao.readEntity reads from a cursor.
     */
    public LogData(long createTimeAsId, String title, String value, int dataType) {
        this.createTimeAsId = createTimeAsId;
        this.title = title;
        this.value = value;
        this.dataType = dataType;
    }

    public LogData() {
    }

    public long getCreateTimeAsId() {
        return createTimeAsId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setCreateTimeAsId(long createTimeAsId) {
        this.createTimeAsId = createTimeAsId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "LogData{" +
                "createTimeAsId=" + createTimeAsId +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", dataType=" + dataType +
                '}';
    }
}
