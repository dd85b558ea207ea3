/*
 * Travels as a Parcelable: writeToParcel writes class name, method name, return type and the
 * argument list in that order, and the Parcel constructor reads them back in the same order, which
 * the two must keep. Every field may be null, and a null list arrives as null.
 */
package com.wellatra.library.groups.plugin.callback.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One Dubbo call sent across processes (IPluginDubboAidl): the interface and method names, the
 * method's generic return type name, and each argument as JSON text (null where it could not be
 * written).
 */
public class DubboMethod implements Parcelable {
    private String clsName;
    private String methodName;
    private String returnType;
    private ArrayList<String> params;

    public DubboMethod() {
    }

    protected DubboMethod(Parcel in) {
        clsName = in.readString();
        methodName = in.readString();
        returnType = in.readString();
        // createStringArrayList pairs with writeStringList and keeps null entries, which stand for
        // arguments that could not be written.
        params = in.createStringArrayList();
    }

    /**
     * IPluginDubboAidl's Stub calls createFromParcel on this to rebuild the object on the
     * receiving side.
     */
    public static final Creator<DubboMethod> CREATOR = new Creator<DubboMethod>() {
        @Override
        public DubboMethod createFromParcel(Parcel in) {
            return new DubboMethod(in);
        }

        @Override
        public DubboMethod[] newArray(int size) {
            return new DubboMethod[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clsName);
        dest.writeString(methodName);
        dest.writeString(returnType);
        dest.writeStringList(params);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no content flags.
        return 0;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * Hands out the stored list itself, so changes made by the caller show in this object.
     */
    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }
}
