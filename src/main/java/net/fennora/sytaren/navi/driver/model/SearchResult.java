/*
 * Holds one search response: a numeric result code, the searched keyword and the list of matching
 * SearchAddress entries, which starts empty and is never null.
 */
package net.fennora.sytaren.navi.driver.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.navi.database.model.SearchAddress;

public class SearchResult {
    public int code;
    public String keyWord;
    @NonNull
    public List<SearchAddress> addresses = new ArrayList<>();

    /**
     * Appends to the current list. After setAddresses this is the list the caller passed in, so
     * the appended items also show up in that caller's list.
     */
    public void addAll(@NonNull List<SearchAddress> addresses) {
        this.addresses.addAll(addresses);
    }

    @NonNull
    public List<SearchAddress> getAddresses() {
        return addresses;
    }

    public int getCode() {
        return code;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setAddresses(@NonNull List<SearchAddress> addresses) {
        this.addresses = addresses;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @NonNull
    @Override
    public String toString() {
        // keyWord is left out of this string.
        return "{" +
                "code=" + code +
                ", addresses=" + addresses +
                '}';
    }
}
