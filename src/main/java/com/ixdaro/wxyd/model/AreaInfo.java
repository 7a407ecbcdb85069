/*
 * Holds one weather area as an ActiveAndroid row whose seven text columns map one to one onto the
 * fields, and lets it pass between Android components as a Parcelable. fromCursor builds an
 * instance from a cursor row through Model.loadFromCursor. writeToParcel and the private Parcel
 * constructor move the seven strings in one fixed order, and CREATOR is the hook Android calls to
 * rebuild a copy.
 */
package com.ixdaro.wxyd.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A weather area, imported on first run from assets/areaid.txt
 * (AREAID,NAMEEN,NAMECN,DISTRICTEN,DISTRICTCN,PROVEN,PROVCN per line).
 */
@Table(name = "AreaInfo", id = "_id")
public class AreaInfo extends Model implements Parcelable {

    /**
     * Indexed so queries that filter on AREAID need not scan the whole table; the other columns
     * carry the capitalised names of the import file.
     */
    @Column(name = "AREAID", index = true)
    private String areaId = "";
    @Column(name = "NAMEEN")
    private String nameEn = "";
    @Column(name = "NAMECN")
    private String nameCn = "";
    @Column(name = "DISTRICTEN")
    private String districtEn = "";
    @Column(name = "DISTRICTCN")
    private String districtCn = "";
    @Column(name = "PROVEN")
    private String provEn = "";
    @Column(name = "PROVCN")
    private String provCn = "";

    public AreaInfo() {
        super();
    }

    public static AreaInfo fromCursor(Cursor cursor) {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.loadFromCursor(cursor);
        return areaInfo;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setDistrictEn(String districtEn) {
        this.districtEn = districtEn;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setProvEn(String provEn) {
        this.provEn = provEn;
    }

    public String getProvCn() {
        return provCn;
    }

    public void setProvCn(String provCn) {
        this.provCn = provCn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The row id is not parcelled: a copy is a value, not a handle on the stored row.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(nameEn);
        dest.writeString(nameCn);
        dest.writeString(districtEn);
        dest.writeString(districtCn);
        dest.writeString(provEn);
        dest.writeString(provCn);
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel wrote them; swapping two reads,
     * say nameEn and nameCn, would silently put the Chinese name into the English field.
     */
    private AreaInfo(Parcel in) {
        areaId = in.readString();
        nameEn = in.readString();
        nameCn = in.readString();
        districtEn = in.readString();
        districtCn = in.readString();
        provEn = in.readString();
        provCn = in.readString();
    }

    /**
     * Android uses this to rebuild parcelled areas, for example from an Intent extra; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
        @Override
        public AreaInfo createFromParcel(Parcel source) {
            return new AreaInfo(source);
        }

        @Override
        public AreaInfo[] newArray(int size) {
            return new AreaInfo[size];
        }
    };
}
