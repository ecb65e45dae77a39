/*
 * Holds a list of RedPointBean items with a count and moves both through an Android Parcel.
 * writeToParcel writes noScoreTotal and then the list, and the Parcel constructor reads them back
 * in that order, rebuilding each item with RedPointBean.CREATOR.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IntegralListBean implements Parcelable {
	public int noScoreTotal;
	public List<RedPointBean> list;

	public IntegralListBean(Parcel in) {
		noScoreTotal = in.readInt();
		// createTypedArrayList returns null when a null list was written, so list can be null
		// after unparcelling.
		list = in.createTypedArrayList(RedPointBean.CREATOR);
	}

	public static final Creator<IntegralListBean> CREATOR = new Creator<IntegralListBean>() {
		@Override
		public IntegralListBean createFromParcel(Parcel in) {
			return new IntegralListBean(in);
		}

		@Override
		public IntegralListBean[] newArray(int size) {
			return new IntegralListBean[size];
		}
	};

	public List<RedPointBean> getList() {
		return list;
	}

	public int getNoScoreTotal() {
		return noScoreTotal;
	}

	public void setList(List<RedPointBean> list) {
		this.list = list;
	}

	public void setNoScoreTotal(int noScoreTotal) {
		this.noScoreTotal = noScoreTotal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(noScoreTotal);
		parcel.writeTypedList(list);
	}
}
