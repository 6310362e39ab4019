/*
 * Carries a file name, a parcel file descriptor and a parameter string across a Parcel;
 * writeToParcel and the Parcel constructor, reached through CREATOR, must handle the three fields
 * in the same order.
 */
package com.hihonor.healthservice;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * 文件请求
 */
public class FileRequest implements Parcelable {
    /**
     * 文件名称
     */
    public String fileName;
    /**
     * 文件描述符
     */
    public ParcelFileDescriptor fileDescriptor;
    /**
     * 文件参数
     */
    public String fileParam;

    /**
     * construct
     */
    public FileRequest() {
    }

    @Override
    public String toString() {
        // Only fileParam is printed; fileName and fileDescriptor are left out of the text.
        return "FileRequest{"
                + "fileParam='"
                + fileParam
                + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        // Field order here must match the reads in FileRequest(Parcel), which are name,
        // descriptor, then parameter; changing one side alone misaligns every later field.
        dest.writeParcelable(fileDescriptor, flags);
        dest.writeString(fileParam);
    }

    /**
     * 从 Parcel 创建文件请求
     *
     * @param in parcel
     */
    public FileRequest(Parcel in) {
        fileName = in.readString();
        // The descriptor is read with the class loader that loaded ParcelFileDescriptor.
        fileDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        fileParam = in.readString();
    }

    /**
     * creator
     */
    public static final Creator<FileRequest> CREATOR = new Creator<FileRequest>() {
        @Override
        public FileRequest createFromParcel(Parcel in) {
            return new FileRequest(in);
        }

        @Override
        public FileRequest[] newArray(int size) {
            return new FileRequest[size];
        }
    };
}
