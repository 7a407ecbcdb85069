/*
 * Bundles a news draft: an id, its NewsMeta, its NewsContent, a draft directory path and its
 * NewsFlow. The nested objects start as new instances, so a fresh draft can be filled through the
 * getters without null checks. Parceling writes the id, then meta, contents, path and flow in that
 * order, and the private constructor reads them back the same way.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 新闻草稿
 *
 */
public class NewsDraft implements Parcelable,Serializable {
	private static final long serialVersionUID = -4228039161883534718L;

	private long id;
	
	/**
	 * 新闻基本信息
	 */
	private NewsMeta meta = new NewsMeta();
	
	/**
	 * 新闻内容
	 */
	private NewsContent contents = new NewsContent();
	
	/**
	 * 草稿目录路径
	 */
	private String draft_directory_path = "";
	
	/**
	 * 新闻投递流程信息
	 */
	private NewsFlow flow = new NewsFlow();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public NewsMeta getMeta() {
		return meta;
	}

	public void setMeta(NewsMeta meta) {
		this.meta = meta;
	}

	public NewsContent getContents() {
		return contents;
	}

	public void setContents(NewsContent contents) {
		this.contents = contents;
	}

	public String getDraft_directory_path() {
		return draft_directory_path;
	}

	public void setDraft_directory_path(String draft_directory_path) {
		this.draft_directory_path = draft_directory_path;
	}

	public NewsFlow getFlow() {
		return flow;
	}

	public void setFlow(NewsFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeLong(id);
		// writeParcelable records each object's class name before its data, and the reader uses
		// that name to find the class's CREATOR; flags are passed as 0 instead of arg1.
		dest.writeParcelable(meta, 0);
		dest.writeParcelable(contents, 0);
		dest.writeString(draft_directory_path);
		dest.writeParcelable(flow, 0);
	}
	

	public NewsDraft() {
	}
	
	private NewsDraft(Parcel in) {
		id = in.readLong();
		// Each read uses the nested class's own class loader to resolve its CREATOR.
		meta = in.readParcelable(NewsMeta.class.getClassLoader());
		contents = in.readParcelable(NewsContent.class.getClassLoader());
		draft_directory_path   = in.readString();
		flow= in.readParcelable(NewsFlow.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<NewsDraft> CREATOR = new Parcelable.Creator<NewsDraft>() {

		@Override
		public NewsDraft createFromParcel(Parcel source) {
			return new NewsDraft(source);
		}

		@Override
		public NewsDraft[] newArray(int size) {
			return new NewsDraft[size];
		}
	};

}
