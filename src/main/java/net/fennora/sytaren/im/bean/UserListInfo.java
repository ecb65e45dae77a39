/*
 * Collects one page of room members together with the paging information for that page.
 */
package net.fennora.sytaren.im.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import net.fennora.sytaren.music.data.model.Pagination;

public class UserListInfo {

    private int struct;
    private Pagination pagination;
    @NonNull
    private List<IUser> members = new ArrayList<>();

    @NonNull
    public List<IUser> getMembers() {
        return members;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public int getStruct() {
        return struct;
    }

    /**
     * The key is ignored. Each call appends to the list, so adding the same user twice keeps both
     * entries.
     */
    public void put(String key, IUser items) {
        members.add(items);
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setStruct(int struct) {
        this.struct = struct;
    }
}
