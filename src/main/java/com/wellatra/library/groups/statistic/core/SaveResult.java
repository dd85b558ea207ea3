/*
 * Carries one statistic record's key, whether storing it succeeded, and its parameters as JSON. It
 * implements both Serializable and Parcelable, so the same object can travel either way. On the
 * Parcel path, writeToParcel flattens the three fields, and CREATOR rebuilds them through the
 * protected constructor.
 */
package com.wellatra.library.groups.statistic.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 一条统计数据入库的结果，交给 StatisticService 立即上报(Intent 里 Serializable，Message 里 Parcelable)
 */
public class SaveResult implements Serializable, Parcelable {

    private String keyCode;
    private boolean success;
    private String paramJson;

    public SaveResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: keyCode, success as a byte,
     * then paramJson. Reordering either side scrambles them. Any non-zero byte reads back as true.
     */
    protected SaveResult(Parcel in) {
        keyCode = in.readString();
        success = in.readByte() != 0;
        paramJson = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<SaveResult> CREATOR = new Creator<SaveResult>() {
        @Override
        public SaveResult createFromParcel(Parcel in) {
            return new SaveResult(in);
        }

        @Override
        public SaveResult[] newArray(int size) {
            return new SaveResult[size];
        }
    };

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getParamJson() {
        return paramJson;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(paramJson);
    }
}
