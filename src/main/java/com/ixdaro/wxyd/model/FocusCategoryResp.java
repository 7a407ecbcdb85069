/*
 * Response model carrying a list of news categories plus the inherited status and msg, made
 * Parcelable so the whole response can pass between Android components. writeToParcel flattens the
 * list into an array and writes it before status and msg. The private Parcel constructor reads the
 * same three values in that order and rebuilds an ArrayList.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FocusCategoryResp extends ResponseBase implements Parcelable {
	private ArrayList<NewsCategory> categories;

	public ArrayList<NewsCategory> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<NewsCategory> categories) {
		this.categories = categories;
	}
	

	@Override
	public String toString() {
		return "FocusCategoryResp{" +
				"categories=" + categories +
				"} " + super.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelableArray takes an array, so the list is copied into one element by element
		// first.
		NewsCategory[] categorys= new NewsCategory[categories.size()];
		for (int i=0;i<categories.size();i++) {
			categorys[i]=categories.get(i);
		}
		dest.writeParcelableArray(categorys, flags);
		dest.writeInt(status);
		dest.writeString(msg);
	}
	
	public FocusCategoryResp() {

	}
	
	private FocusCategoryResp(Parcel in){
		// NewsCategory's class loader is needed to recreate each element. The call returns a
		// Parcelable array, so each element is cast back to NewsCategory one by one.
		Parcelable[] categorys= in.readParcelableArray(NewsCategory.class.getClassLoader());
		categories= new ArrayList<NewsCategory>();
		for (Parcelable c :categorys) {
			categories.add((NewsCategory) c);
		}
		status= in.readInt();
		msg= in.readString();		
	}
	
    public static final Creator<FocusCategoryResp> CREATOR = new Creator<FocusCategoryResp>() {  
		  
	        @Override  
	        public FocusCategoryResp createFromParcel(Parcel source) {  
		            return new FocusCategoryResp(source);  
		        }  
		  
		        @Override  
		        public FocusCategoryResp[] newArray(int size) {  
		            return new FocusCategoryResp[size];  
		        }  
		    };  
	
}
