/*
 * Carries the category list from a server response along with the status and msg fields of
 * ResponseBase. toJson turns a whole response back into JSON with a new Gson. The Parcelable
 * methods write categories as an array, followed by status and msg.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The <code>新闻分类</code> 响应对象，已实现Parcelable接口，继承自ResponseBase
 * @see Parcelable
 * @see ResponseBase
 * @see NewsCategory
 *
 */
public class NewsCategoryResp extends ResponseBase implements Parcelable {

	private ArrayList<NewsCategory> categories;
	
	public static String toJson(NewsCategoryResp newsCategoryResp) {
		return new Gson().toJson(newsCategoryResp);
	}
	
	/**
	 * 获取 <code>分类集</code>值。
	 * @return 新闻分类集
	 */
	public ArrayList<NewsCategory> getCategories() {
		return categories;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// writeParcelableArray needs an array, so the list is copied into one; categories must not
		// be null here, or size() throws NullPointerException.
		NewsCategory[] _categorys = new NewsCategory[categories.size()];
		for (int i = 0; i < categories.size(); i++)
			_categorys[i] = categories.get(i);
		
		dest.writeParcelableArray(_categorys, arg1);
		dest.writeInt(status);
		dest.writeString(msg);
	}
	
	// 读取顺序需要和writeToParcel一致
	public NewsCategoryResp() {
	}
	
	private NewsCategoryResp(Parcel in) {
		// NewsCategory's class loader lets the parcel resolve each element's CREATOR, and each
		// element is then cast back to NewsCategory.
		Parcelable[] _categorys = in
				.readParcelableArray(NewsCategory.class.getClassLoader());
		categories = new ArrayList<NewsCategory>();
		for (Parcelable para : _categorys)
			categories.add(((NewsCategory) para));
		status = in.readInt();
		msg = in.readString();
	}
	
	public static final Parcelable.Creator<NewsCategoryResp> CREATOR = new Parcelable.Creator<NewsCategoryResp>() {
		
		@Override
		public NewsCategoryResp createFromParcel(Parcel arg0) {
			return new NewsCategoryResp(arg0);
		}
		
		@Override
		public NewsCategoryResp[] newArray(int size) {
			return new NewsCategoryResp[size];
		}
	};
}
