/*
 * Parcelable pairing an int noScoreTotal with a list of RedPointBean entries. The int is written
 * first and the list second, and the Parcel constructor reads them back in that same order. The
 * list is rebuilt element by element through RedPointBean.CREATOR.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IntegralListBean implements Parcelable
{
    private int noScoreTotal;//未领取积分
    private List<RedPointBean> list;

    public IntegralListBean(Parcel in)
    {
        noScoreTotal = in.readInt();
        // createTypedArrayList rebuilds each element in order through RedPointBean.CREATOR. A list
        // written as null comes back null.
        list = in.createTypedArrayList(RedPointBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(noScoreTotal);
        dest.writeTypedList(list);
    }

    public static final Creator<IntegralListBean> CREATOR = new Creator<IntegralListBean>()
    {
        @Override
        public IntegralListBean createFromParcel(Parcel in)
        {
            return new IntegralListBean(in);
        }

        @Override
        public IntegralListBean[] newArray(int size)
        {
            return new IntegralListBean[size];
        }
    };

    public int getNoScoreTotal()
    {
        return noScoreTotal;
    }

    public void setNoScoreTotal(int noScoreTotal)
    {
        this.noScoreTotal = noScoreTotal;
    }

    public List<RedPointBean> getList()
    {
        return list;
    }

    public void setList(List<RedPointBean> list)
    {
        this.list = list;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
