/*
 * Holds the client state of an instant-messaging session: a list of room snapshots, the one room
 * currently entered, its connection parameters, and flags for global mute and whether the user can
 * be invited. Room events change the open room and the snapshot with the same id together, so both
 * views stay in step. Speaking and microphone calls go to a speaking processor chosen in the
 * constructor, and that processor is told each time the current room changes. The id of the last
 * entered room is kept in shared preferences so it outlasts the process. The later methods give
 * other names to earlier ones, and part of the state can be written to a Parcel.
 */
package net.fennora.sytaren.im;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.ShareTemplate;
import net.fennora.sytaren.im.bean.WsConnParams;
import net.fennora.sytaren.im.utils.IMUtil;

public class IStore implements Parcelable {
    @Nullable
    private WsConnParams connParams;
    /**
     * Mirrors the "LatestRoomIdStr" entry of the "im_sharedpreference" file; it is "" when no room
     * is remembered.
     */
    @Nullable
    private String lastRoomId = "";
    @Nullable
    private ShareTemplate shareTemplate;
    @Nullable
    private IRoom room;
    /**
     * Room summaries for the room list. They are created in the constructor and read or changed
     * under this object's monitor by the synchronized helpers.
     */
    @Nullable
    private List<IRoomSnapshot> snapshots;

    private boolean gMute;

    private boolean canBeInviteToRoom;

    /**
     * Receives every speaking, microphone and user call; its type is fixed by the isIMV1 flag
     * given to the constructor.
     */
    private ISpeakingProcessor speakingProcessor;

    private Context context;

    public IStore(Context context, ISpeakingProcessorCallback callback, boolean isIMV1) {
        this.context = context;
        snapshots = new ArrayList<>();
        // The remembered room id is read here, so getLastRoomId reflects earlier sessions right
        // after construction; with a null context it stays "".
        speakingProcessor = isIMV1 ? new SpeakingProcessorV1(callback) : new SpeakingProcessor(callback);
        loadLastRoomId();
    }

    public void setCanBeInviteToRoom(boolean joinValue) {
        this.canBeInviteToRoom = joinValue;
    }

    public boolean isCanBeInviteToRoom() {
        return canBeInviteToRoom;
    }

    /**
     * Linear scan that returns the first snapshot whose id equals roomId; a null roomId or null
     * entries never match, and the result is null when nothing does.
     */
    private synchronized IRoomSnapshot findSnapshot(String roomId) {
        if (snapshots != null) {
            for (IRoomSnapshot snapshot : snapshots) {
                if (snapshot != null && roomId != null && roomId.equals(snapshot.getId())) {
                    return snapshot;
                }
            }
        }
        return null;
    }

    /**
     * Replaces, in place, the first entry that equals the given snapshot by its own equals method
     * (not the id match findSnapshot uses), or appends it when there is none, so a repeated put
     * keeps the list position.
     */
    private synchronized void putSnapshot(IRoomSnapshot snapshot) {
        if (snapshots != null) {
            ListIterator<IRoomSnapshot> iterator = snapshots.listIterator();
            while (iterator.hasNext()) {
                if (snapshot.equals(iterator.next())) {
                    iterator.set(snapshot);
                    return;
                }
            }
            snapshots.add(snapshot);
        }
    }

    /**
     * With ignorePrivate true this drops every private snapshot; with false it drops every
     * non-private one. Null entries are kept.
     */
    private synchronized void removeSnapshotsByPrivacy(boolean ignorePrivate) {
        if (snapshots != null) {
            Iterator<IRoomSnapshot> iterator = snapshots.iterator();
            while (iterator.hasNext()) {
                IRoomSnapshot next = iterator.next();
                if (next != null && (next.isPrivateRoom() && ignorePrivate
                        || !ignorePrivate && !next.isPrivateRoom())) {
                    iterator.remove();
                }
            }
        }
    }

    @Nullable
    public IRoom setRoomName(String roomId, String roomName) {
        // The open room and the snapshot are renamed independently, so a room that is only in the
        // list still gets the new name; the current room is returned whether or not it matched.
        if (!TextUtils.isEmpty(roomId) && snapshots != null) {
            if (room != null && TextUtils.equals(room.getId(), roomId)) {
                room.setName(roomName);
            }
            IRoomSnapshot snapshot = findSnapshot(roomId);
            if (snapshot != null) {
                snapshot.setName(roomName);
            }
        }
        return room;
    }

    @Nullable
    public IRoom setDestination(String roomId, String location, String locationName, String district) {
        // Location, name and district are copied as a group to both the open room and its
        // snapshot, which keeps the two in agreement.
        if (!TextUtils.isEmpty(roomId) && snapshots != null) {
            if (room != null && TextUtils.equals(room.getId(), roomId)) {
                room.setDestLocation(location);
                room.setDestName(locationName);
                room.setDestDistrict(district);
            }

            IRoomSnapshot snapshot = findSnapshot(roomId);
            if (snapshot != null) {
                snapshot.setDestLocation(location);
                snapshot.setDestName(locationName);
                snapshot.setDestDistrict(district);
            }
        }
        return room;
    }

    public void setNotice(String roomId, String content, int type) {
        if (!TextUtils.isEmpty(roomId) && snapshots != null) {
            if (room != null && TextUtils.equals(room.getId(), roomId)) {
                room.setNoticeContent(content);
                room.setNoticeType(type);
            }
            IRoomSnapshot snapshot = findSnapshot(roomId);
            if (snapshot != null) {
                snapshot.setNoticeContent(content);
                snapshot.setNoticeType(type);
            }
        }
    }

    @Nullable
    public IUser setUserAliasName(String userId, String aliasName) {
        // The speaking processor learns the alias even when no room is open, so a user who is
        // speaking shows the new name; only the room returns the updated member.
        speakingProcessor.onSpeakingUpdate(userId, aliasName);
        if (room != null) {
            return room.setUserAliasName(userId, aliasName);
        }
        return null;
    }

    public void setSelfAliasName(String roomId, String aliasName) {
        if (!TextUtils.isEmpty(roomId)
                && room != null && TextUtils.equals(room.getId(), roomId)) {
            room.setSelfAliasName(aliasName);
        }
    }

    public void setLocationSharing(String roomId, boolean enable) {
        if (!TextUtils.isEmpty(roomId)
                && room != null && TextUtils.equals(room.getId(), roomId)) {
            room.setLocationSharing(enable);
        }
    }

    @NonNull
    public String getAddress() {
        return connParams == null
                ? ""
                : connParams.getAddress();
    }

    /**
     * Only the self member can be unmuted here: any memberId other than the current user's id
     * leaves everything as it is. Silence 0 means not muted.
     */
    public void unmuteMember(String memberId, String roomId) {
        if (room != null
                && room.getId() != null && room.getId().equals(roomId)) {
            IUser member = room.getSelf();
            if (member != null && member.getId() != null && member.getId().equals(memberId)) {
                member.setSilence(0);
            }
        }
    }

    /**
     * Mirrors unmuteMember and sets silence to 1; both the room id and the self id must match.
     */
    public void muteMember(String memberId, String roomId) {
        if (room != null
                && room.getId() != null && room.getId().equals(roomId)) {
            IUser member = room.getSelf();
            if (member != null && member.getId() != null && member.getId().equals(memberId)) {
                member.setSilence(1);
            }
        }
    }

    @Nullable
    public IUser memberOffline(String roomId, int type, int loginType) {
        if (room != null) {
            return room.onMemberOffline(roomId, type, loginType);
        }
        return null;
    }

    public void memberOnline(@Nullable IUser user, int type, int loginType) {
        if (room != null && user != null) {
            room.onMemberOnline(user, type, loginType);
        }
    }

    public void replaceMembers(String roomId, int roomType, List<IUser> members) {
        // Only room types 1 and 2 are accepted, and the members are replaced only when the open
        // room is of the private type and has the same id.
        if ((roomType == 1 || roomType == 2) && !TextUtils.isEmpty(roomId)) {
            if (room != null && room.isPrivateType() && TextUtils.equals(room.getId(), roomId)) {
                room.onReplaceAllMembers(members);
            }
        }
    }

    @Nullable
    public IUser handleMemberLeave(String roomId, int type, int silence) {
        if (room != null) {
            return room.onMemberLeave(roomId, type, silence);
        }
        return null;
    }

    public boolean isSnapshotsEmpty() {
        return snapshots == null || snapshots.isEmpty();
    }

    public void addUser(IUser user) {
        speakingProcessor.onUserChanged(user);
    }

    /**
     * The list is cleared first, then each non-empty list is added after its removal pass; a null
     * or empty list adds nothing. The new share template is stored even when both lists are empty.
     */
    public synchronized void resetSnapshots(@Nullable List<IRoomSnapshot> privateRooms, @Nullable List<IRoomSnapshot> publicRooms, ShareTemplate shareTemplate) {
        if (snapshots != null) {
            snapshots.clear();
            if (privateRooms != null && !privateRooms.isEmpty()) {
                removeSnapshotsByPrivacy(false);
                snapshots.addAll(privateRooms);
            }
            if (publicRooms != null && !publicRooms.isEmpty()) {
                removeSnapshotsByPrivacy(true);
                snapshots.addAll(publicRooms);
            }
            this.shareTemplate = shareTemplate;
            // When the open room has a fresh snapshot, its name, type, member counts, size format,
            // bbs and share template are copied from it, so the open room shows the new list data.
            if (room != null) {
                IRoomSnapshot snapshot = findSnapshot(room.getId());
                if (snapshot != null) {
                    room.setName(snapshot.getName());
                    room.setType(snapshot.getType());
                    room.setOnlineSize(snapshot.getOnlineSize());
                    room.setTotalSize(snapshot.getTotalSize());
                    room.setSizeStyle(snapshot.getMemberSizeFormat());
                    room.setBbs(snapshot.getBbs());
                    room.setShareTemplate(snapshot.getShareTemplate());
                }
            }
        }
    }

    /**
     * Ends the whole session: the remembered room, the list, the template, the room and the
     * connection are all dropped, and the speaking processor is told there is no room.
     */
    public synchronized void reset() {
        clearLastRoomId();
        if (snapshots != null) {
            snapshots.clear();
        }
        shareTemplate = null;
        room = null;
        connParams = null;
        speakingProcessor.onRoomChanged(null);
    }

    /**
     * Returns roomId only when it was the open room, which is then left and forgotten; otherwise
     * the snapshot alone is removed and "" is returned.
     */
    public synchronized String removeRoom(String roomId) {
        if (!TextUtils.isEmpty(roomId) && snapshots != null) {
            IRoomSnapshot snapshot = findSnapshot(roomId);
            if (snapshot != null) {
                snapshots.remove(snapshot);
            }
        }
        if (room != null && TextUtils.equals(room.getId(), roomId)) {
            leaveRoom(true);
            return roomId;
        }
        return "";
    }

    public synchronized void leaveRoomById(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            if (snapshots != null) {
                IRoomSnapshot snapshot = findSnapshot(roomId);
                if (snapshot != null) {
                    snapshots.remove(snapshot);
                }
            }
        }
        // The open room is left whatever its id, even when roomId is empty or names another room.
        leaveRoom(true);
    }

    public void setLastMessage(ITalkieMessage message) {
        // Nothing is stored unless a room is open; the message then goes to both the room and its
        // snapshot.
        if (room != null && snapshots != null) {
            room.setMessage(message);
            IRoomSnapshot snapshot = findSnapshot(room.getId());
            if (snapshot != null) {
                snapshot.setLastMessage(message);
            }
        }
    }

    private void loadLastRoomId() {
        if (context != null) {
            lastRoomId = context.getSharedPreferences("im_sharedpreference", Context.MODE_PRIVATE)
                    .getString("LatestRoomIdStr", "");
        }
    }

    /**
     * type selects what is taken from the given room. 0 copies the name only. 1 copies type,
     * online and total sizes, size format, bbs and template, then the name. 2 makes the given
     * object the open room. Other values change nothing. For example, updateRoom(r, 1) with no
     * open room changes no fields, but it still stores r's snapshot and remembers r's id.
     */
    public synchronized void updateRoom(@Nullable IRoom room, int type) {
        if (room != null) {
            switch (type) {
                case 1:
                    if (this.room != null) {
                        this.room.setType(room.getType());
                        this.room.setOnlineSize(room.getOnlineMember());
                        this.room.setTotalSize(room.getTotalMember());
                        this.room.setSizeStyle(room.getSizeStyle());
                        this.room.setBbs(room.getBbs());
                        this.room.setShareTemplate(room.getShareTemplate());
                    }
                    // falls through to also update the name
                case 0:// name only
                    if (this.room != null) {
                        this.room.setName(room.getName());
                    }
                    break;
                case 2:
                    this.room = room;
                    break;
                default:
            }
            // Called for every non-null room, even when no field changed, so the processor always
            // sees the current room.
            speakingProcessor.onRoomChanged(this.room);
            // A name-only update leaves the list as it is; every other type refreshes or adds the
            // snapshot built from the given room.
            if (type != 0) {
                IRoomSnapshot snapshot = IMUtil.convertSnapshotRoom(room);
                if (snapshot != null && snapshots != null) {
                    putSnapshot(snapshot);
                }
            }
        }
        // A null room sets the remembered id to "" and skips the speaking-processor call above.
        lastRoomId = room == null ? "" : room.getId();

        if (context != null)
            context.getSharedPreferences("im_sharedpreference", Context.MODE_PRIVATE)
                    .edit().putString("LatestRoomIdStr", lastRoomId).apply();
    }

    public void updateRoomIfMatch(@Nullable IRoom room, int type) {
        // Updates only apply when the ids match, so an event for another room can't overwrite the
        // open one.
        if (this.room != null && room != null && this.room.getId().equals(room.getId())) {
            updateRoom(room, type);
        }
    }

    @Nullable
    public IUser getUser(String id) {
        return speakingProcessor.getUser(id);
    }

    @NonNull
    public synchronized List<IRoomSnapshot> getSnapshots() {
        // Returns a copy made under the lock, so callers can iterate while events change the list.
        List<IRoomSnapshot> temp = new ArrayList<>();
        if (snapshots != null && snapshots.size() > 0)
            temp.addAll(snapshots);
        return temp;
    }

    public IUser getSpeakingUser(String s) {
        return speakingProcessor.getSpeakingUser(s);
    }

    public void putUserInRoom(String roomId, IUser user) {
        speakingProcessor.onSpeakingUserUpdate(roomId, user);
    }

    @Nullable
    public IUser getSpeakingUser() {
        return speakingProcessor.getCurrentSpeakingUser();
    }

    public boolean isSelfSpeaking() {
        return speakingProcessor.isCurrentUserSpeaking();
    }

    public void cancelSpeaking(String identity) {
        speakingProcessor.speakingStarted(identity);
    }

    public void releaseSelfMicrophone() {
        // Passes the self id to the processor; without an open room or self member nothing
        // happens.
        IUser self = room != null
                ? room.getSelf()
                : null;
        if (self != null)
            speakingProcessor.setSpeakingUserId(self.getId());
    }

    public void setGMute(boolean gMute) {
        this.gMute = gMute;
        // Turning global mute on also ends the current speaking turn; turning it off only clears
        // the flag.
        if (gMute)
            speakingProcessor.finishSpeaking();
    }

    public boolean isGMute() {
        return gMute;
    }

    public boolean isHighFrequencyRecord() {
        // Always true; no state decides it.
        return true;
    }

    public boolean isHideAbroad(String roomId) {
        if (!TextUtils.isEmpty(roomId) && room != null && room.getId().equals(roomId)) {
            return room.isHideAbroad();
        }
        return false;
    }

    @NonNull
    public String getToken() {
        return connParams == null
                ? ""
                : connParams.getToken();
    }

    public boolean isSpeaking() {
        return speakingProcessor.hasSpeakingUser();
    }

    public void startRecording() {
        speakingProcessor.resetSpeakingUser();
    }

    public void stopRecording() {
        speakingProcessor.finishSpeaking();
    }

    @Nullable
    public String getLastRoomId() {
        return lastRoomId;
    }

    @Nullable
    public ShareTemplate getShareTemplate(String roomId) {
        // The room's own template wins, and the list-wide template from resetSnapshots is the
        // fallback for unknown ids.
        if (!TextUtils.isEmpty(roomId) && snapshots != null) {
            IRoomSnapshot snapshot = findSnapshot(roomId);
            if (snapshot != null) {
                return snapshot.getShareTemplate();
            }
        }
        return shareTemplate;
    }

    public void toggleMicrophone() {
        speakingProcessor.clearSpeaking();
    }

    public int getMicrophoneState() {
        return speakingProcessor.checkSpeakingState();
    }

    /**
     * The snapshot is stored before updateRoom, so the list gains the room even for a name-only
     * type 0. The connection parameters are assigned only after the room update.
     */
    public void enterRoom(@Nullable IRoom room, WsConnParams params, int type) {
        if (room != null) {
            IRoomSnapshot snapshot = IMUtil.convertSnapshotRoom(room);
            if (snapshot != null && snapshots != null) {
                putSnapshot(snapshot);
            }
        }
        updateRoom(room, type);
        connParams = params;
    }

    /**
     * The room and connection are always dropped; the remembered id is kept unless clearLastRoom
     * is true.
     */
    public void leaveRoom(boolean clearLastRoom) {
        if (clearLastRoom)
            clearLastRoomId();
        room = null;
        connParams = null;
        speakingProcessor.onRoomChanged(null);
    }

    /**
     * Clears every entry in the preference file, not only the room id key.
     */
    public void clearLastRoomId() {
        lastRoomId = "";
        if (context != null) {
            context.getSharedPreferences("im_sharedpreference", Context.MODE_PRIVATE)
                    .edit().clear().apply();
        }
    }

    @Nullable
    public IRoom getRoom() {
        return room;
    }

    @Nullable
    public IRoom getRoomById(String id) {
        if (!TextUtils.isEmpty(id) && room != null && TextUtils.equals(id,room.getId())) {
            return room;
        }
        return null;
    }

    public void updateSelf() {
        if (room != null) {
            room.onUpdateSelf();
        }
    }

    public boolean isReportLocation() {
        return room != null && room.isLocationSharing();
    }

    // The names the new-protocol presenter (ImNewPresenter) uses for the members above.

    @Nullable
    public IRoom getCurrentRoom() {
        return getRoom();
    }

    public void setCurrentRoom(@Nullable IRoom room, WsConnParams params, int type) {
        enterRoom(room, params, type);
    }

    public void clearCurrentRoom(boolean clearLastRoom) {
        leaveRoom(clearLastRoom);
    }

    public void clear() {
        reset();
    }

    @NonNull
    public String getSocketAddress() {
        return getAddress();
    }

    public boolean needRoomList() {
        return isSnapshotsEmpty();
    }

    /**
     * The argument order differs from resetSnapshots (public first here, private first there); the
     * call swaps them back.
     */
    public void setRoomList(@Nullable List<IRoomSnapshot> publicRooms, @Nullable List<IRoomSnapshot> privateRooms, ShareTemplate shareTemplate) {
        resetSnapshots(privateRooms, publicRooms, shareTemplate);
    }

    @NonNull
    public List<IRoomSnapshot> getRoomListInfo() {
        return getSnapshots();
    }

    public void setCanInvited(boolean canInvited) {
        setCanBeInviteToRoom(canInvited);
    }

    /**
     * The socket joined the room: the self member is marked in the room.
     */
    public void onSocketJoined() {
        updateSelf();
    }

    public void addMessage(ITalkieMessage message) {
        setLastMessage(message);
    }

    public void setSpeaker(@Nullable IUser user) {
        addUser(user);
    }

    /**
     * Someone (speakId) talks: starts or keeps up their turn.
     */
    public void setSpeakingId(String speakId) {
        // Goes to the processor's speakingStarted call through cancelSpeaking.
        cancelSpeaking(speakId);
    }

    /**
     * The speaker stopped: their turn ends.
     */
    public void clearSpeakingId() {
        // Goes to the processor's finishSpeaking call, the same step global mute uses.
        stopRecording();
    }

    /**
     * The user let go of the talk button.
     */
    public void stopSpeaking() {
        // Goes to the processor's clearSpeaking call through toggleMicrophone.
        toggleMicrophone();
    }

    /**
     * The server confirmed the user's stop.
     */
    public void onSelfStopSpeak() {
        // Goes to the processor's resetSpeakingUser call through startRecording.
        startRecording();
    }

    public void updateUser(String userId, IUser user) {
        putUserInRoom(userId, user);
    }

    public void setRoomUsers(String roomId, int roomType, List<IUser> members) {
        replaceMembers(roomId, roomType, members);
    }

    public void setAliasName(String roomId, String aliasName) {
        setSelfAliasName(roomId, aliasName);
    }


    /**
     * Fields are read in the order writeToParcel writes them: lastRoomId, snapshots,
     * shareTemplate, room, gMute, canBeInviteToRoom. Changing one side means changing the other.
     * Context, connection parameters and the speaking processor are not written, so they stay null
     * in an instance built here.
     */
    public IStore(@NonNull Parcel in) {
        lastRoomId = in.readString();
        // Written with writeList and read back with readArrayList; the two calls must be kept in
        // step.
        snapshots = (List<IRoomSnapshot>) in.readArrayList(IRoomSnapshot.class.getClassLoader());
        shareTemplate = in.readParcelable(ShareTemplate.class.getClassLoader());
        room = in.readParcelable(IRoom.class.getClassLoader());
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        gMute = in.readByte() != 0;
        canBeInviteToRoom = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(lastRoomId);
        dest.writeList(snapshots);
        dest.writeParcelable(shareTemplate, flags);
        dest.writeParcelable(room, flags);
        dest.writeByte((byte) (gMute ? 1 : 0));
        dest.writeByte((byte) (canBeInviteToRoom ? 1 : 0));
    }

    /**
     * Parcelable factory that the framework uses to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<IStore> CREATOR = new Creator<IStore>() {
        @Override
        public IStore createFromParcel(@NonNull Parcel in) {
            return new IStore(in);
        }

        @Override
        public IStore[] newArray(int size) {
            return new IStore[size];
        }
    };


}
