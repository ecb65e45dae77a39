/*
 * Holds one phone contact together with the state of a name or number search against it: match
 * start, match length, keyword buffer, pinyin units and search type. Instances cross Android
 * component boundaries through Parcelable, where the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, and can also be serialized. Shared static
 * comparators order contact lists by sort key, starred value, leading digit, full-name match or
 * match position, and any static setter replaces one of them for every caller in the process.
 * Equality uses the number plus the case-insensitive name, and the hash uses the number alone.
 */
package net.fennora.sytaren.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CustomContact implements Parcelable, Serializable {

    @Nullable
    private String name;
    @Nullable
    private String number;
    @Nullable
    private String checked;
    @Nullable
    private String bitmapUri;
    @Nullable
    private String starred;
    @Nullable
    private String sortkey;
    private int postion;
    private int vip;
    private int type;
    // 搜索匹配的起始位置
    private int matchStartIndex;
    // 搜索匹配的长度
    private int matchLength;
    // 搜索关键字
    @Nullable
    private StringBuffer matchKeywords;

    /**
     * Pinyin breakdown of the contact, parcelled with PinyinUnit.CREATOR; the getter creates an
     * empty list on first access.
     */
    @Nullable
    private List<PinyinUnit> pinyinUnitList;

    /**
     * Which kind of search produced the current match fields; parcelled as its ordinal, with -1
     * standing for null.
     */
    @Nullable
    private SearchByType searchByType;

    /**
     * Collator for the China locale, built once in the static block. Collator implements
     * Comparator<Object>, hence the raw element type. None of the comparators in this class call
     * it.
     */
    private static Comparator<Object> mChineseComparator;

    static{
        mChineseComparator = Collator.getInstance(Locale.CHINA);
    }

    public static Comparator<Object> getmChineseComparator() {
        return mChineseComparator;
    }


    public static void setmChineseComparator(Comparator<Object> mChineseComparator) {
        CustomContact.mChineseComparator = mChineseComparator;
    }


    /**
     * Ascending String.compareTo on sortkey. If either sort key is null the pair compares as 0.
     */
    public static Comparator<CustomContact> mSortKeyComparator = new Comparator<CustomContact>() {
        @Override
        public int compare(@NonNull CustomContact customContact, @NonNull CustomContact t1) {
            if (t1.getSortkey() != null && customContact.getSortkey() != null)
                return customContact.getSortkey().compareTo(t1.getSortkey());
            return 0;
        }
    };

    public static Comparator<CustomContact> getmSortKeyComparator() {
        return mSortKeyComparator;
    }

    /**
     * Arguments are swapped, so starred strings sort in descending order, e.g. "1" before "0". A
     * null on either side gives 0.
     */
    public static Comparator<CustomContact> mStarredComparator = new Comparator<CustomContact>() {
        @Override
        public int compare(@NonNull CustomContact customContact, @NonNull CustomContact t1) {
            if (t1.getmStarred() != null && customContact.getmStarred() != null)
                return t1.getmStarred().compareTo(customContact.getmStarred());
            return 0;
        }
    };

    public static Comparator<CustomContact> getmStarredComparator() {
        return mStarredComparator;
    }

    /**
     * Delegates to compareSortKey, which moves names with a leading digit to the end.
     */
    public static Comparator<CustomContact> mDigitComparator = new Comparator<CustomContact>() {
        @Override
        public int compare(@NonNull CustomContact customContact, @NonNull CustomContact t1) {
            return compareSortKey(customContact, t1);
        }
    };

    public static Comparator<CustomContact> getmDigitComparator() {
        return mDigitComparator;
    }

    /**
     * Uses compareL, so contacts whose whole name was matched come before partial matches.
     */
    public static Comparator<CustomContact> mMacthNameComparator = new Comparator<CustomContact>() {
        @Override
        public int compare(@NonNull CustomContact customContact, @NonNull CustomContact t1) {
            return compareL(customContact, t1) == 0 ? 0 : compareL(customContact, t1);
        }
    };


    public static Comparator<CustomContact> getmMacthNameComparator() {
        return mMacthNameComparator;
    }

    /**
     * Earlier match start index first, e.g. a match at 0 sorts before one at 3.
     */
    public static Comparator<CustomContact> mMacthNumberComparator = new Comparator<CustomContact>() {
        @Override
        public int compare(@NonNull CustomContact customContact, @NonNull CustomContact t1) {
            return compareP(customContact.getmMatchStartIndex(), t1.getmMatchStartIndex());
        }
    };

    public static Comparator<CustomContact> getmMacthNumberComparator() {
        return mMacthNumberComparator;
    }

    /**
     * These setters replace the shared public static comparators, so the change affects every
     * caller in the process.
     */
    public static void setmSortKeyComparator(Comparator<CustomContact> mSortKeyComparator) {
        CustomContact.mSortKeyComparator = mSortKeyComparator;
    }

    public static void setmStarredComparator(Comparator<CustomContact> mStarredComparator) {
        CustomContact.mStarredComparator = mStarredComparator;
    }

    public static void setmDigitComparator(Comparator<CustomContact> mDigitComparator) {
        CustomContact.mDigitComparator = mDigitComparator;
    }

    public static void setmMacthNameComparator(Comparator<CustomContact> aComparator) {
        mMacthNameComparator = aComparator;
    }

    public static void setmMacthNumberComparator(Comparator<CustomContact> aComparator) {
        mMacthNumberComparator = aComparator;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing either method alone
     * shifts every later field.
     */
    public CustomContact(@NonNull Parcel in) {
        number = in.readString();
        sortkey = in.readString();
        matchKeywords = (StringBuffer) in.readSerializable();
        postion = in.readInt();
        vip = in.readInt();
        matchStartIndex = in.readInt();
        name = in.readString();
        matchLength = in.readInt();
        starred = in.readString();
        bitmapUri = in.readString();
        checked = in.readString();
        pinyinUnitList = in.createTypedArrayList(PinyinUnit.CREATOR);
        int tmpSearchByType = in.readInt();
        // -1 restores null; any other value is an ordinal, so reordering SearchByType constants
        // changes which constant a written int maps back to.
        searchByType = tmpSearchByType == -1 ? null : SearchByType.values()[tmpSearchByType];
        type = in.readInt();
    }

    public CustomContact() {}

    @NonNull
    public static final Creator<CustomContact> CREATOR = new Creator<CustomContact>() {
        @NonNull
        @Override
        public CustomContact createFromParcel(@NonNull Parcel in) {
            return new CustomContact(in);
        }

        @NonNull
        @Override
        public CustomContact[] newArray(int size) {
            return new CustomContact[size];
        }
    };

    /**
     * Returns -1 when only x's match length equals its name length, 1 when only y's does, and 0
     * when both or neither do. Example: x "Anna" with match length 4 gives 4/4 = 1.0, y "Annabel"
     * with 4 gives 4/7 ≈ 0.57, so the result is -1. A null or empty name gives a ratio of NaN or
     * infinity, which never equals 1.0.
     */
    public static int compareL(@NonNull CustomContact x, @NonNull CustomContact y) {
        int LX = x.getName() == null ? 0 : x.getName().length();
        int LY = y.getName() == null ? 0 : y.getName().length();

        // Despite its name, matchStart1 holds x's match length, not a start index.
        int matchStart1 = x.getmMatchLength();
        float percent1 = y.getmMatchLength() / (LY * 1.0f);
        int result = 0;
        if (matchStart1 / (LX * 1.0f) == 1.0f) {
            result = percent1 == 1.0f ? 0 : -1;
        } else {
            result = percent1 == 1.0f ? 1 : 0;
        }
        return result;
    }

    /**
     * Three-way int comparison returning only -1, 0 or 1, with no subtraction that could overflow.
     */
    public static int compareP(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * Moves names that start with a digit after all others. Two names that both start with a
     * digit, or both do not, compare as 0. A null or empty name counts as not starting with a
     * digit.
     */
    public static int compareSortKey(@NonNull CustomContact customContact, @NonNull CustomContact t1) {
        boolean digit1 = customContact.getName() != null && !customContact.getName().isEmpty() && Character.isDigit(customContact.getName().charAt(0));
        boolean digit2 = t1.getName() != null && !t1.getName().isEmpty() && Character.isDigit(t1.getName().charAt(0));
        return Boolean.compare(digit1, digit2);
    }


    /**
     * Only number, name and type are included; search state and the pinyin list are left out.
     */
    @NonNull
    public String toString() {
        return "CustomContact{" + "number='" + number + '\'' + ", name='" + name + '\'' + ", type='" + type + '\'' + '}';
    }


    public enum SearchByType {
        SearchByNull, SearchByName, SearchByPhoneNumber
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Nullable
    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    @Nullable
    public String getBitmapUri() {
        return bitmapUri;
    }

    public void setBitmapUri(String bitmapUri) {
        this.bitmapUri = bitmapUri;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public String getmStarred() {
        return starred;
    }

    public void setmStarred(String starred) {
        this.starred = starred;
    }

    @Nullable
    public String getSortkey() {
        return sortkey;
    }

    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getmMatchStartIndex() {
        return matchStartIndex;
    }

    public void setmMatchStartIndex(int matchStartIndex) {
        this.matchStartIndex = matchStartIndex;
    }

    public int getmMatchLength() {
        return matchLength;
    }

    public void setmMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    @Nullable
    public StringBuffer getmMatchKeywords() {
        return matchKeywords;
    }

    /**
     * Stores the given buffer itself, so a later setmMatchKeywords(String) or clearMatchKeywords
     * call edits the caller's buffer too.
     */
    public void setmMatchKeywords(@Nullable StringBuffer mMatchKeywords) {
        this.matchKeywords = mMatchKeywords;
    }

    /**
     * Reuses the existing buffer in place. When matchKeywords is null, a new buffer is created
     * to hold the keywords.
     */
    public void setmMatchKeywords(String keywords) {
        if (this.matchKeywords == null) {
            this.matchKeywords = new StringBuffer();
        }
        // The existing contents are cleared before appending, so the old keywords are replaced,
        // not extended.
        this.matchKeywords.delete(0, matchKeywords.length());
        this.matchKeywords.append(keywords);
    }

    @Nullable
    public SearchByType getmSearchByType() {
        return searchByType;
    }

    public void setmSearchByType(SearchByType mSearchByType) {
        this.searchByType = mSearchByType;
    }

    /**
     * Never returns null despite the annotation: a missing list is replaced by an empty ArrayList
     * that is kept in the field, so items added by callers stay on this contact.
     */
    @Nullable
    public List<PinyinUnit> getPinyinUnitList() {
        if (pinyinUnitList == null) {
            pinyinUnitList = new ArrayList<>();
        }
        return pinyinUnitList;
    }

    public void setPinyinUnitList(List<PinyinUnit> pinyinUnitList) {
        this.pinyinUnitList = pinyinUnitList;
    }

    /**
     * Empties the buffer but keeps the same object, so holders of the reference see it empty. A
     * null buffer stays null.
     */
    public void clearMatchKeywords() {
        if (matchKeywords != null) {
            matchKeywords.delete(0, matchKeywords.length());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(sortkey);
        // The StringBuffer is written with Java serialization, matching readSerializable and the
        // cast in the Parcel constructor.
        dest.writeSerializable(matchKeywords);
        dest.writeInt(postion);
        dest.writeInt(vip);
        dest.writeInt(matchStartIndex);
        dest.writeString(name);
        dest.writeInt(matchLength);
        dest.writeString(starred);
        dest.writeString(bitmapUri);
        dest.writeString(checked);
        dest.writeTypedList(pinyinUnitList);
        // Null is written as -1 so the reader can tell it apart from ordinal 0, SearchByNull.
        dest.writeInt(searchByType == null ? -1 : searchByType.ordinal());
        dest.writeInt(type);
    }

    /**
     * Two contacts are equal only when both number and name are non-null on this side, the numbers
     * match exactly, and the names match ignoring case. hashCode depends on the number only, so
     * equal contacts collide in hash-based collections.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof CustomContact) {
            CustomContact customContact = (CustomContact) obj;
            return (null != number && number.equals(customContact.getNumber())) && (null != name && name.equalsIgnoreCase(customContact.getName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null number hashes to 0. Because equal contacts must have equal non-null numbers,
        // basing the hash on the number keeps it consistent with equals.
        return number == null ? 0 : number.hashCode();
    }
}
