package net.fennora.sytaren.im.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.music.data.model.Pagination;

/**
 * One page of a user search: the users found and the paging.
 */
public class UserSearchInfo {

    private int struct;
    private Pagination pagination;
    @NonNull
    private List<IUser> members = new ArrayList<>();

    public void setStruct(int struct) {
        this.struct = struct;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @NonNull
    public List<IUser> getMembers() {
        return members;
    }

    public void setMembers(List<IUser> members) {
        this.members = members == null ? new ArrayList<>() : members;
    }
}
