/*
 * Carries one album's id, anchor name, cover path, title and url between Android components as a
 * Parcelable. CREATOR rebuilds an Album from a Parcel through the protected constructor, and
 * writeToParcel writes the same fields for the reverse trip. There are no setters.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {

    private String anchorName;
    private String coverPath;
    private String title;
    private int albumId;
    private String url;

    /**
     * Reads must follow exactly the order in writeToParcel: albumId, anchorName, coverPath, title, url.
     * Reordering either method scrambles the fields.
     */
    protected Album(Parcel in) {
        albumId = in.readInt();
        anchorName = in.readString();
        coverPath = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(albumId);
        dest.writeString(anchorName);
        dest.writeString(coverPath);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so
     * renaming it breaks reading an Album from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public int getAlbumId() {
        return albumId;
    }

    public String getAnchorName() {
        return anchorName == null ? "" : anchorName;
    }

    public String getCoverPath() {
        return coverPath == null ? "" : coverPath;
    }

    /**
     * Unlike the other String getters, returns url as read, which is null if a null string was
     * written.
     */
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
