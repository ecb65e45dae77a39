/*
 * Builds one fixed tree of protocol objects for a messaging client and exposes it through public
 * fields, so callers reach an object by path, for example socket.broadcast.text or
 * http.response.room.join. The constructor builds the socket branch first and the HTTP branch
 * second. Each socket object and each HTTP response object gets the same presenter passed in,
 * while HTTP request objects are built with no arguments. Some objects are created without being
 * stored, so they can matter only through what runs when they are created. The presenter reference
 * is the only thing the branches share.
 */
package net.fennora.sytaren.im;

import net.fennora.sytaren.im.protocol.http.request.room.ActiveRanking;
import net.fennora.sytaren.im.protocol.http.request.room.Around;
import net.fennora.sytaren.im.protocol.http.request.room.CanInviteRoomList;
import net.fennora.sytaren.im.protocol.http.request.room.Create;
import net.fennora.sytaren.im.protocol.http.request.room.CreateOfflineWithUsers;
import net.fennora.sytaren.im.protocol.http.request.room.CreateWithUsers;
import net.fennora.sytaren.im.protocol.http.request.room.InviteUsers;
import net.fennora.sytaren.im.protocol.http.request.room.Join;
import net.fennora.sytaren.im.protocol.http.request.room.LatestActiveUserList;
import net.fennora.sytaren.im.protocol.http.request.room.Leave;
import net.fennora.sytaren.im.protocol.http.request.room.List;
import net.fennora.sytaren.im.protocol.http.request.room.ListNew;
import net.fennora.sytaren.im.protocol.http.request.room.PrivateRoomList;
import net.fennora.sytaren.im.protocol.http.request.room.RefreshInfo;
import net.fennora.sytaren.im.protocol.http.request.room.SetDestination;
import net.fennora.sytaren.im.protocol.http.request.room.SetName;
import net.fennora.sytaren.im.protocol.http.request.room.SetNotice;
import net.fennora.sytaren.im.protocol.http.request.room.UserList;
import net.fennora.sytaren.im.protocol.http.request.room.channel.AnchorList;
import net.fennora.sytaren.im.protocol.http.request.room.channel.ChannelInfo;
import net.fennora.sytaren.im.protocol.http.request.room.channel.ImageDel;
import net.fennora.sytaren.im.protocol.http.request.room.channel.ImageUpload;
import net.fennora.sytaren.im.protocol.http.request.room.channel.JoinChannel;
import net.fennora.sytaren.im.protocol.http.request.room.channel.PublicRoomList;
import net.fennora.sytaren.im.protocol.http.request.room_management.KickUser;
import net.fennora.sytaren.im.protocol.http.request.room_management.SetManager;
import net.fennora.sytaren.im.protocol.http.request.room_management.Silenced;
import net.fennora.sytaren.im.protocol.http.request.user.CanInviteUserList;
import net.fennora.sytaren.im.protocol.http.request.user.Info;
import net.fennora.sytaren.im.protocol.http.request.user.Search;
import net.fennora.sytaren.im.protocol.http.request.user.userfollow.FollowMeUserCount;
import net.fennora.sytaren.im.protocol.http.request.user.userfollow.FollowMeUserList;
import net.fennora.sytaren.im.protocol.http.request.user.userfollow.MeFollowUserCount;
import net.fennora.sytaren.im.protocol.http.request.user.userfollow.MeFollowUserList;
import net.fennora.sytaren.im.protocol.http.request.user.userfollow.UserFollow;
import net.fennora.sytaren.im.protocol.http.request.user.userfollow.UserUnFollow;
import net.fennora.sytaren.im.protocol.http.request.user_messsage.PicUpLoad;
import net.fennora.sytaren.im.protocol.http.request.user_room_setting.AliasName;
import net.fennora.sytaren.im.protocol.http.request.user_room_setting.LocationSharing;
import net.fennora.sytaren.im.protocol.http.request.user_setting.GAllowToBeInvitedByStranger;
import net.fennora.sytaren.im.protocol.http.request.user_setting.GMute;
import net.fennora.sytaren.im.protocol.http.response.room.ActiveRankingResp;
import net.fennora.sytaren.im.protocol.http.response.room.AroundResp;
import net.fennora.sytaren.im.protocol.http.response.room.CanInviteRoomListResp;
import net.fennora.sytaren.im.protocol.http.response.room.CreateOfflineWithUsersResp;
import net.fennora.sytaren.im.protocol.http.response.room.CreateResp;
import net.fennora.sytaren.im.protocol.http.response.room.CreateWithUsersResp;
import net.fennora.sytaren.im.protocol.http.response.room.InviteUsersResp;
import net.fennora.sytaren.im.protocol.http.response.room.JoinResp;
import net.fennora.sytaren.im.protocol.http.response.room.LatestActiveUserListResp;
import net.fennora.sytaren.im.protocol.http.response.room.LeaveResp;
import net.fennora.sytaren.im.protocol.http.response.room.ListNewResp;
import net.fennora.sytaren.im.protocol.http.response.room.ListResp;
import net.fennora.sytaren.im.protocol.http.response.room.PrivateRoomListResp;
import net.fennora.sytaren.im.protocol.http.response.room.RefreshInfoResp;
import net.fennora.sytaren.im.protocol.http.response.room.SetDestinationResp;
import net.fennora.sytaren.im.protocol.http.response.room.SetNameResp;
import net.fennora.sytaren.im.protocol.http.response.room.SetNoticeResp;
import net.fennora.sytaren.im.protocol.http.response.room.UserListResp;
import net.fennora.sytaren.im.protocol.http.response.room.channel.ChannelInfoResp;
import net.fennora.sytaren.im.protocol.http.response.room.channel.ImageDelResp;
import net.fennora.sytaren.im.protocol.http.response.room.channel.ImageUploadResp;
import net.fennora.sytaren.im.protocol.http.response.room.channel.JoinChannelResp;
import net.fennora.sytaren.im.protocol.http.response.room.channel.PublicRoomListResp;
import net.fennora.sytaren.im.protocol.http.response.room_management.KickUserResp;
import net.fennora.sytaren.im.protocol.http.response.room_management.SetManagerResp;
import net.fennora.sytaren.im.protocol.http.response.room_management.SilencedResp;
import net.fennora.sytaren.im.protocol.http.response.user.CanInviteUserListResp;
import net.fennora.sytaren.im.protocol.http.response.user.InfoResp;
import net.fennora.sytaren.im.protocol.http.response.user.SearchResp;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.FollowMeUserCountResp;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.FollowMeUserListResp;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.MeFollowUserCountResp;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.MeFollowUserListResp;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.UserFollowResp;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.UserUnFollowResp;
import net.fennora.sytaren.im.protocol.http.response.user_message.PicUploadResp;
import net.fennora.sytaren.im.protocol.http.response.user_room_setting.AliasNameResp;
import net.fennora.sytaren.im.protocol.http.response.user_room_setting.LocationSharingResp;
import net.fennora.sytaren.im.protocol.http.response.user_setting.GAllowToBeInvitedByStrangerResp;
import net.fennora.sytaren.im.protocol.http.response.user_setting.GMuteResp;
import net.fennora.sytaren.im.protocol.socket.request.ReqOwnerSpeak;
import net.fennora.sytaren.im.protocol.socket.response.ReqOwnerSpeakResp;

/**
 * Package-private, so only code in this package can name the type. Every field in the tree is
 * public and non-final, so any holder can replace a branch or a leaf after construction.
 */
class Factory {


	/**
	 * HTTP branch: request builders plus response objects. Assigned second in the constructor,
	 * after the socket branch.
	 */
	public Http http;



    /**
     * Socket branch with its request, response, broadcast and notification groups. Assigned first
     * in the constructor.
     */
    public Socket socket;

    /**
     * No check is made on presenter. A null value is handed unchanged to every socket object and
     * every HTTP response object, so what happens then depends on their constructors.
     */
    public Factory(IImPresenter presenter) {

        // Building the socket branch first means every socket object is created before any HTTP
        // object. This matters only if constructors act on the presenter.
        socket = new Socket(presenter);

		// The HTTP branch receives the same presenter reference used by the socket branch. No
		// second presenter is involved.
		http = new Http(presenter);
	}

    /**
     * Groups the socket-side objects into four parts. Each part is built from the presenter handed
     * in, and none refers to another.
     */
    public static class Socket {


		public Request request;
		public Response response;
		public Broadcast broadcast;
		/**
		 * The field is named notification, while its type is Notify; callers use
		 * socket.notification.
		 */
		public Notify notification;

		/**
		 * The four groups are built in a fixed order: request, response, broadcast, then
		 * notification. Each receives the same presenter.
		 */
		public Socket(IImPresenter presenter) {

            request = new Request(presenter);

            response = new Response(presenter);

            broadcast = new Broadcast(presenter);

            notification = new Notify(presenter);
        }

		/**
		 * Creates every socket request object in turn. Only seven are kept in fields (join,
		 * location, reqSpeak, speaking, stopSpeak, text, reqOwnerSpeak). The rest are dropped
		 * right after construction.
		 */
		public static class Request {


			/**
			 * Written fully qualified because the short name Join is taken by the imported HTTP
			 * room request. The same clash forces full names for Text's neighbours such as
			 * InviteUsers, KickUser, GMute and SetNotice below.
			 */
			public net.fennora.sytaren.im.protocol.socket.request.Join join;
			public net.fennora.sytaren.im.protocol.socket.request.Location location;
			public net.fennora.sytaren.im.protocol.socket.request.ReqSpeak reqSpeak;
			public net.fennora.sytaren.im.protocol.socket.request.Speaking speaking;
			public net.fennora.sytaren.im.protocol.socket.request.StopSpeak stopSpeak;
			public net.fennora.sytaren.im.protocol.socket.request.Text text;
			public ReqOwnerSpeak reqOwnerSpeak;

            /**
             * Construction follows statement order, so ReqConnect is the first socket request
             * object created and ReqOwnerSpeak the last.
             */
            public Request(IImPresenter presenter) {
                // Not stored. This object has no path from the factory, so its only effect is what
                // its constructor does with the presenter.
                new net.fennora.sytaren.im.protocol.socket.request.ReqConnect(presenter);
                join = new net.fennora.sytaren.im.protocol.socket.request.Join(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.CreateRoom(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.DismissRoom(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.JoinRoom(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.LeaveRoom(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.Online(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.Offline(presenter);
                // Kept in text, so callers can reach the text-sending request directly from
                // socket.request.text.
                text = new net.fennora.sytaren.im.protocol.socket.request.Text(presenter);
                reqSpeak = new net.fennora.sytaren.im.protocol.socket.request.ReqSpeak(presenter);
                speaking = new net.fennora.sytaren.im.protocol.socket.request.Speaking(presenter);
                stopSpeak = new net.fennora.sytaren.im.protocol.socket.request.StopSpeak(presenter);

                // From here through GetBetweenUserPrivileges, only location is stored; every other
                // request in this run is created and not kept.
                new net.fennora.sytaren.im.protocol.socket.request.ChangeRoomName(presenter);
                location = new net.fennora.sytaren.im.protocol.socket.request.Location(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.CloseLocationSharing(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.OpenLocationSharing(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.Mute(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.UnMute(presenter);
				new net.fennora.sytaren.im.protocol.socket.request.RoomDetail(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.ChangeDestination(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.SetAliasName(presenter);
                // This is the socket InviteUsers, distinct from the imported HTTP room InviteUsers
                // used in Http.Request.Room. Both are created, one on each branch.
                new net.fennora.sytaren.im.protocol.socket.request.InviteUsers(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.GMute(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.GUnMute(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.SetGAllowToBeInvitedByStranger(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.SetGRefuseToBeInvitedByStranger(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.CreateRoomWithUsers(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.SetRoomOwner(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.AddRoomManager(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.RemoveRoomManager(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.SetLayer(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.GetLayer(presenter);

                // Socket KickUser, distinct from the imported HTTP room_management KickUser that
                // Http.Request.RoomManagement stores in kickUser.
                new net.fennora.sytaren.im.protocol.socket.request.KickUser(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.CancelKickUserSideEffect(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.SearchUser(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.CanInviteRoomList(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.RoomList(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.CreateOfflineRoomWithUsers(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.SetNotice(presenter);

                new net.fennora.sytaren.im.protocol.socket.request.GetPrivileges(presenter);
                new net.fennora.sytaren.im.protocol.socket.request.GetBetweenUserPrivileges(presenter);

                // The short name works here because ReqOwnerSpeak is imported from the socket
                // request package at the top.
                reqOwnerSpeak = new ReqOwnerSpeak(presenter);
            }
        }

		/**
		 * Socket response objects mirror most request objects above. Only five are kept in fields
		 * (join, reqSpeak, stopSpeak, text, reqOwnerSpeak); there is no stored counterpart for
		 * location or speaking.
		 */
		public static class Response {


			/**
			 * Fully qualified because the imported JoinResp is the HTTP room response, which
			 * Http.Response.Room stores in its own join field.
			 */
			public net.fennora.sytaren.im.protocol.socket.response.JoinResp join;
			public net.fennora.sytaren.im.protocol.socket.response.ReqSpeakResp reqSpeak;
			public net.fennora.sytaren.im.protocol.socket.response.StopSpeakResp stopSpeak;
			public net.fennora.sytaren.im.protocol.socket.response.TextResp text;
			public ReqOwnerSpeakResp reqOwnerSpeak;

			public Response(IImPresenter presenter) {
                // Not stored, like most responses in this constructor. Any effect comes from what
                // runs when it is created.
                new net.fennora.sytaren.im.protocol.socket.response.ReqConnectResp(presenter);
                join = new net.fennora.sytaren.im.protocol.socket.response.JoinResp(presenter);
                new net.fennora.sytaren.im.protocol.socket.response.CreateRoomResp(presenter);
                new net.fennora.sytaren.im.protocol.socket.response.DismissRoomResp(presenter);
                new net.fennora.sytaren.im.protocol.socket.response.JoinRoomResp(presenter);
                new net.fennora.sytaren.im.protocol.socket.response.LeaveRoomResp(presenter);
                new net.fennora.sytaren.im.protocol.socket.response.OnlineResp(presenter);
                new net.fennora.sytaren.im.protocol.socket.response.OfflineResp(presenter);

                text = new net.fennora.sytaren.im.protocol.socket.response.TextResp(presenter);
				reqSpeak = new net.fennora.sytaren.im.protocol.socket.response.ReqSpeakResp(presenter);
				stopSpeak = new net.fennora.sytaren.im.protocol.socket.response.StopSpeakResp(presenter);

				new net.fennora.sytaren.im.protocol.socket.response.ChangeRoomNameResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.CloseLocationSharingResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.OpenLocationSharingResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.MuteResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.UnMuteResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.RoomDetailResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.ChangeDestinationResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.SetAliasNameResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.InviteUsersResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.GMuteResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.GUnMuteResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.SetGAllowToBeInvitedByStrangerResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.SetGRefuseToBeInvitedByStrangerResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.CreateRoomWithUsersResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.SetRoomOwnerResp(presenter);

				new net.fennora.sytaren.im.protocol.socket.response.AddRoomManagerResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.RemoveRoomManagerResp(presenter);

				new net.fennora.sytaren.im.protocol.socket.response.SetLayerResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.GetLayerResp(presenter);

				new net.fennora.sytaren.im.protocol.socket.response.KickUserResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.CancelKickUserSideEffectResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.SearchUserResp(presenter);

				new net.fennora.sytaren.im.protocol.socket.response.CanInviteRoomListResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.RoomListResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.CreateOfflineRoomWithUsersResp(presenter);

				new net.fennora.sytaren.im.protocol.socket.response.GetPrivilegesResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.GetBetweenUserPrivilegesResp(presenter);
				new net.fennora.sytaren.im.protocol.socket.response.SetNoticeResp(presenter);

				// Same type as the field's declared ReqOwnerSpeakResp, which is imported. The full
				// name here names that same class.
				reqOwnerSpeak = new net.fennora.sytaren.im.protocol.socket.response.ReqOwnerSpeakResp(presenter);
			}
		}

		/**
		 * Builds the broadcast objects. All 21 fields are assigned, plus one extra object created
		 * without a field.
		 */
		public static class Broadcast {


			public net.fennora.sytaren.im.protocol.socket.broadcast.TextBcst text;
			public net.fennora.sytaren.im.protocol.socket.broadcast.PicBcst pic;

			public net.fennora.sytaren.im.protocol.socket.broadcast.StartSpeakBcst startSpeak;
			public net.fennora.sytaren.im.protocol.socket.broadcast.SpeakingBcst speaking;
			public net.fennora.sytaren.im.protocol.socket.broadcast.StopSpeakBcst stopSpeak;

			public net.fennora.sytaren.im.protocol.socket.broadcast.MemberLeaveBcst memberLeave;
			public net.fennora.sytaren.im.protocol.socket.broadcast.MemberOnlineBcst online;
			public net.fennora.sytaren.im.protocol.socket.broadcast.MemberOfflineBcst offline;

			public net.fennora.sytaren.im.protocol.socket.broadcast.RoomNameChangedBcst roomName;

			public net.fennora.sytaren.im.protocol.socket.broadcast.LocationBcst location;
			public net.fennora.sytaren.im.protocol.socket.broadcast.CloseLocationSharingBcst closeLocationSharing;
			public net.fennora.sytaren.im.protocol.socket.broadcast.OpenLocationSharingBcst openLocationSharing;

			public net.fennora.sytaren.im.protocol.socket.broadcast.RoomDestinationChangedBcst roomDestination;
			/**
			 * Field name and type differ: memberInfo holds the alias-name-changed broadcast, so
			 * search by type rather than by field name.
			 */
			public net.fennora.sytaren.im.protocol.socket.broadcast.UserAliasNameChangedBcst memberInfo;
			/**
			 * roomNotice holds the publish-notice broadcast type.
			 */
			public net.fennora.sytaren.im.protocol.socket.broadcast.PublishNoticeBcst roomNotice;
			/**
			 * kickUser here holds MemberKickedBcst, not any KickUser class; the socket and HTTP
			 * KickUser types live on other branches.
			 */
			public net.fennora.sytaren.im.protocol.socket.broadcast.MemberKickedBcst kickUser;
			/**
			 * Both memberJoin and memberStartSpeak come from the v1 broadcast package, while every
			 * other broadcast field uses the base package.
			 */
			public net.fennora.sytaren.im.protocol.socket.broadcast.v1.MemberJoinBcst memberJoin;
			public net.fennora.sytaren.im.protocol.socket.broadcast.v1.MemberStartSpeakBcst memberStartSpeak;
			public net.fennora.sytaren.im.protocol.socket.broadcast.RoomDisbandBcst roomDisband;
			public net.fennora.sytaren.im.protocol.socket.broadcast.SilenceUserBcst silenceUser;
			public net.fennora.sytaren.im.protocol.socket.broadcast.RoomInfoBcst roomInfo;

            public Broadcast(IImPresenter presenter) {

                text = new net.fennora.sytaren.im.protocol.socket.broadcast.TextBcst(presenter);

                pic = new net.fennora.sytaren.im.protocol.socket.broadcast.PicBcst(presenter);

                startSpeak = new net.fennora.sytaren.im.protocol.socket.broadcast.StartSpeakBcst(presenter);

                speaking = new net.fennora.sytaren.im.protocol.socket.broadcast.SpeakingBcst(presenter);

                stopSpeak = new net.fennora.sytaren.im.protocol.socket.broadcast.StopSpeakBcst(presenter);

                // MemberJoinedBcst from the base package is created but not stored. It is a
                // different class from the v1 MemberJoinBcst kept in memberJoin below.
                new net.fennora.sytaren.im.protocol.socket.broadcast.MemberJoinedBcst(presenter);

                memberLeave = new net.fennora.sytaren.im.protocol.socket.broadcast.MemberLeaveBcst(presenter);

                online = new net.fennora.sytaren.im.protocol.socket.broadcast.MemberOnlineBcst(presenter);

                offline = new net.fennora.sytaren.im.protocol.socket.broadcast.MemberOfflineBcst(presenter);

                roomName = new net.fennora.sytaren.im.protocol.socket.broadcast.RoomNameChangedBcst(presenter);

                roomDestination = new net.fennora.sytaren.im.protocol.socket.broadcast.RoomDestinationChangedBcst(presenter);

                location = new net.fennora.sytaren.im.protocol.socket.broadcast.LocationBcst(presenter);

                closeLocationSharing = new net.fennora.sytaren.im.protocol.socket.broadcast.CloseLocationSharingBcst(presenter);

                openLocationSharing = new net.fennora.sytaren.im.protocol.socket.broadcast.OpenLocationSharingBcst(presenter);

                memberInfo = new net.fennora.sytaren.im.protocol.socket.broadcast.UserAliasNameChangedBcst(presenter);

                roomNotice = new net.fennora.sytaren.im.protocol.socket.broadcast.PublishNoticeBcst(presenter);

                kickUser = new net.fennora.sytaren.im.protocol.socket.broadcast.MemberKickedBcst(presenter);

                // The two v1 broadcasts are created after the base-package ones, following
                // statement order.
                memberJoin = new net.fennora.sytaren.im.protocol.socket.broadcast.v1.MemberJoinBcst(presenter);
                memberStartSpeak = new net.fennora.sytaren.im.protocol.socket.broadcast.v1.MemberStartSpeakBcst(presenter);
                roomDisband = new net.fennora.sytaren.im.protocol.socket.broadcast.RoomDisbandBcst(presenter);
                silenceUser = new net.fennora.sytaren.im.protocol.socket.broadcast.SilenceUserBcst(presenter);
                roomInfo = new net.fennora.sytaren.im.protocol.socket.broadcast.RoomInfoBcst(presenter);
            }
        }

		/**
		 * Builds the notification objects. All eight fields are assigned in the constructor, so
		 * none is left null after construction.
		 */
		public static class Notify {


			/**
			 * Reached as socket.notification.disconnect, because the Socket field holding this
			 * group is named notification.
			 */
			public net.fennora.sytaren.im.protocol.socket.notify.DisconnectNtf disconnect;
			public net.fennora.sytaren.im.protocol.socket.notify.ReconnectNtf reconnect;
			public net.fennora.sytaren.im.protocol.socket.notify.KickUserNtf kicked;

			public net.fennora.sytaren.im.protocol.socket.notify.StopSpeakNtf stopSpeak;
			public net.fennora.sytaren.im.protocol.socket.notify.SilenceNtf silenced;
			public net.fennora.sytaren.im.protocol.socket.notify.InviteNtf invite;
			public net.fennora.sytaren.im.protocol.socket.notify.RoomUpdateNtf roomUpdate;
			public net.fennora.sytaren.im.protocol.socket.notify.SystemNtf system;

            public Notify(IImPresenter presenter) {
                disconnect = new net.fennora.sytaren.im.protocol.socket.notify.DisconnectNtf(presenter);

                reconnect = new net.fennora.sytaren.im.protocol.socket.notify.ReconnectNtf(presenter);

                kicked = new net.fennora.sytaren.im.protocol.socket.notify.KickUserNtf(presenter);

                stopSpeak = new net.fennora.sytaren.im.protocol.socket.notify.StopSpeakNtf(presenter);

                silenced = new net.fennora.sytaren.im.protocol.socket.notify.SilenceNtf(presenter);
                invite = new net.fennora.sytaren.im.protocol.socket.notify.InviteNtf(presenter);
                roomUpdate = new net.fennora.sytaren.im.protocol.socket.notify.RoomUpdateNtf(presenter);
                system = new net.fennora.sytaren.im.protocol.socket.notify.SystemNtf(presenter);
            }
        }

        public static class NewResponse {

        }
    }

    /**
     * HTTP side split into request builders and response objects. Only the response side receives
     * the presenter.
     */
    public static class Http {

		/**
		 * Built with no presenter, so nothing under this field gets the presenter from this
		 * factory.
		 */
		public Request request;

		/**
		 * Every object under this field is constructed with the presenter.
		 */
		public Response response;


		/**
		 * Six request groups built with no constructor arguments. Any presenter-driven behaviour
		 * on the HTTP side sits with the matching objects in Http.Response.
		 */
		public static class Request {


			/**
			 * Built last but one in the constructor, although declared first. Field declaration
			 * order has no effect on construction order.
			 */
			public RoomManagement management;

			public Room room;

			public User user;

			public UserSetting setting;

			public UserRoomSetting roomSetting;

			public UserMessage message;

			/**
			 * Holds only the picture-upload request; its counterpart on the response side is
			 * Http.Response.UserMessage.pic.
			 */
			public static class UserMessage {
				public PicUpLoad pic;

				public UserMessage(){
					pic = new PicUpLoad();
				}
			}

			/**
			 * Alias-name and location-sharing requests, matched by the same field names in
			 * Http.Response.UserRoomSetting.
			 */
			public static class UserRoomSetting {
				public AliasName aliasName;
				public LocationSharing locationSharing;
				public UserRoomSetting() {
					aliasName = new AliasName();
					locationSharing = new LocationSharing();
				}
			}

			/**
			 * GMute here is the imported HTTP user_setting type, not the socket GMute created in
			 * Socket.Request.
			 */
			public static class UserSetting {
				public GMute gMute;
				public GAllowToBeInvitedByStranger allowInvitedByStranger;

				public UserSetting() {
					gMute = new GMute();
					allowInvitedByStranger = new GAllowToBeInvitedByStranger();
				}
			}

			/**
			 * Info here is the imported user Info. The room Info in Room below needs its full name
			 * because of this import.
			 */
			public static class User {
				public Info info;
				public Search search;
                public CanInviteUserList canInviteUserList;
                public Follow follow;

                public User() {
					info = new Info();
					search = new Search();
					canInviteUserList = new CanInviteUserList();
					follow = new Follow();
				}
				/**
				 * Six follow-related requests, one per field. Each has a matching field name in
				 * Http.Response.User.Follow.
				 */
				public static class Follow {
					public UserFollow follow;
					public UserUnFollow unFollow;
					public FollowMeUserCount followMeCount;
					public FollowMeUserList followMeList;
					public MeFollowUserCount meFollowCount;
					public MeFollowUserList meFollowList;
					public Follow() {
						follow = new UserFollow();
						unFollow = new UserUnFollow();
						followMeCount = new FollowMeUserCount();
						followMeList = new FollowMeUserList();
						meFollowCount = new MeFollowUserCount();
						meFollowList = new MeFollowUserList();
					}
				}
			}

			/**
			 * The largest request group. Every field is assigned in the constructor, and one more
			 * object is created without a field.
			 */
			public static class Room {

				public Create create;
				public Leave leave;
				public Join join;
				/**
				 * Fully qualified because the short name Info is already bound to the user Info
				 * import.
				 */
				public net.fennora.sytaren.im.protocol.http.request.room.Info info ;
				public RefreshInfo refreshInfo;
				/**
				 * List resolves to the imported room request class, not a collection type, because
				 * it is the single-type import in scope.
				 */
				public List list ;
				public PrivateRoomList privateList;
				public ListNew listNew;
				public UserList userList ;
				public ActiveRanking activeRanking;
				public LatestActiveUserList latestActiveUserList;
				public Around around;
				public CreateOfflineWithUsers createOfflineWithUsers;
				public InviteUsers inviteUsers;
				public CanInviteRoomList canInviteRoomList;
				public SetName setName;
				public SetDestination setDestination;
				public SetNotice setNotice;
				public Channel channel;


				/**
				 * Keeps an anchor field with no matching field in Http.Response.Room.Channel.
				 * ImageDel is created without a field.
				 */
				public static class Channel {
					public PublicRoomList publicRoomList;
					public AnchorList anchor;
					public JoinChannel join;
					public ChannelInfo info;
					public ImageUpload imageUpload;

					public Channel() {
						// imageUpload is created first even though it is declared last, following
						// statement order only.
						imageUpload = new ImageUpload();
						publicRoomList = new PublicRoomList();
						// Not stored, so the image-delete request is not reachable through
						// channel; any effect comes from what its constructor runs.
						new ImageDel();
						anchor = new AnchorList();
						join = new JoinChannel();
						info = new ChannelInfo();

					}
				}
				/**
				 * The nested channel group is built last, after every direct room request.
				 */
				public Room() {
					create = new Create();
					leave = new Leave();
					join = new Join();
					info = new net.fennora.sytaren.im.protocol.http.request.room.Info();
					refreshInfo = new RefreshInfo();
					list = new List();
					privateList = new PrivateRoomList();
					listNew = new ListNew();
					userList = new UserList();
					activeRanking = new ActiveRanking();
					latestActiveUserList = new LatestActiveUserList();
					around = new Around();
					// CreateWithUsers is created but not kept, while the offline variant on the
					// next line is stored in createOfflineWithUsers.
					new CreateWithUsers();
					createOfflineWithUsers = new CreateOfflineWithUsers();
					inviteUsers = new InviteUsers();
					canInviteRoomList = new CanInviteRoomList();
					setName = new SetName();
					setDestination = new SetDestination();
					setNotice = new SetNotice();
					channel = new Channel();

				}
			}

			/**
			 * Builds the six groups in the order room, user, setting, roomSetting, management,
			 * message. No group depends on another.
			 */
			public Request() {

				room =  new Room();

				user = new User();

				setting = new UserSetting();

				roomSetting = new UserRoomSetting();

				management = new RoomManagement();

				message = new UserMessage();
			}


            /**
             * Declared after the constructor that uses it, which is valid for a static nested
             * class. The simple name RoomManagement resolves to this class inside Request.
             */
            public static class RoomManagement {
                public KickUser kickUser;
				public Silenced silence;

				public RoomManagement() {
					kickUser = new KickUser();
					// SetManager is created but not stored, so callers cannot reach it through
					// management.
					new SetManager();
					silence = new Silenced();
				}
			}
		}

		/**
		 * Mirrors Request's six groups with response types, each built from the presenter handed
		 * in by Http.
		 */
		public static class Response {
            public RoomManagement management;
            public Room room;

            public User user;

            public UserSetting setting;

            public UserRoomSetting roomSetting;

            public UserMessage message;

            /**
             * The same simple name as Request.UserMessage, but inside Response this nested class
             * is the one that resolves.
             */
            public static class UserMessage {
                public PicUploadResp pic;

                public UserMessage(IImPresenter presenter) {
                    pic = new PicUploadResp(presenter);
                }
            }

            /**
             * Response counterparts of the alias-name and location-sharing requests, each given
             * the presenter.
             */
            public static class UserRoomSetting{
                public AliasNameResp aliasName;
				public LocationSharingResp locationSharing;
				public UserRoomSetting(IImPresenter presenter){
					aliasName = new AliasNameResp(presenter);
					locationSharing = new LocationSharingResp(presenter);
				}
			}

			/**
			 * HTTP user_setting responses. They are distinct from the socket GMuteResp created in
			 * Socket.Response.
			 */
			public static class UserSetting{
				public GMuteResp gMute;
				public GAllowToBeInvitedByStrangerResp allowInvitedByStranger;
				public UserSetting(IImPresenter presenter){
					gMute = new GMuteResp(presenter);
					allowInvitedByStranger = new GAllowToBeInvitedByStrangerResp(presenter);
				}
			}

			/**
			 * InfoResp here is the imported user response. Room uses the room InfoResp by full
			 * name.
			 */
			public static class User {
				public InfoResp info;
				public SearchResp search;
                public CanInviteUserListResp canInviteUserList;
                public Follow follow;

                public User(IImPresenter presenter) {
					info = new InfoResp(presenter);
					search = new SearchResp(presenter);
					canInviteUserList = new CanInviteUserListResp(presenter);
					follow = new Follow(presenter);
				}
                public static class Follow {
					public UserFollowResp follow;
					public UserUnFollowResp unFollow;
					public FollowMeUserCountResp followMeCount;
					public FollowMeUserListResp followMeList;
					public MeFollowUserCountResp meFollowCount;
					public MeFollowUserListResp meFollowList;

					/**
					 * Builds the count and list responses before follow and unFollow, an order
					 * that differs from the request side. The two orders only matter if
					 * constructors act on the presenter.
					 */
					public Follow(IImPresenter presenter){
						followMeCount = new FollowMeUserCountResp(presenter);
						followMeList = new FollowMeUserListResp(presenter);
						meFollowCount = new MeFollowUserCountResp(presenter);
						meFollowList = new MeFollowUserListResp(presenter);
						follow = new UserFollowResp(presenter);
						unFollow = new UserUnFollowResp(presenter);
					}
				}
			}

			/**
			 * Field-for-field mirror of Request.Room except for how Channel is filled in.
			 * CreateWithUsersResp is created without a field, as on the request side.
			 */
			public static class Room{

                public CreateResp create;
				public LeaveResp leave ;
				public JoinResp join ;
				/**
				 * Fully qualified because the short name InfoResp is already bound to the user
				 * InfoResp import.
				 */
				public net.fennora.sytaren.im.protocol.http.response.room.InfoResp info ;
				public RefreshInfoResp refreshInfo;
				public ListResp list ;
				public PrivateRoomListResp privateList;
				public ListNewResp listNew;
				public UserListResp userList;
				public ActiveRankingResp activeRanking ;
				public LatestActiveUserListResp latestActiveUserList;
				public AroundResp around ;
				public CreateOfflineWithUsersResp createOfflineWithUsers ;
				public InviteUsersResp inviteUsers ;
				public CanInviteRoomListResp canInviteRoomList;
				public SetNameResp setName ;
				public SetDestinationResp setDestination;
				public SetNoticeResp setNotice;
				public Channel channel;

				/**
				 * Has no anchor field, unlike Request.Room.Channel, so there is no
				 * http.response.room.channel.anchor path.
				 */
				public static class Channel{
					public PublicRoomListResp publicRoomList ;
					public JoinChannelResp join;
					public ChannelInfoResp info;
					public ImageUploadResp imageUpload;

					public Channel(IImPresenter presenter) {
						imageUpload = new ImageUploadResp(presenter);
						publicRoomList = new PublicRoomListResp(presenter);
						// Not stored, matching the unstored ImageDel on the request side.
						new ImageDelResp(presenter);
						join = new JoinChannelResp(presenter);
						info = new ChannelInfoResp(presenter);
					}
				}
				/**
				 * Statement order mirrors Request.Room, with channel built last.
				 */
				public Room(IImPresenter presenter) {
					create = new CreateResp(presenter);
					leave = new LeaveResp(presenter);
					join = new JoinResp(presenter);
					info = new net.fennora.sytaren.im.protocol.http.response.room.InfoResp(presenter);
					refreshInfo = new RefreshInfoResp(presenter);
					list = new ListResp(presenter);
					privateList = new PrivateRoomListResp(presenter);
					listNew = new ListNewResp(presenter);
					userList = new UserListResp(presenter);
					activeRanking = new ActiveRankingResp(presenter);
					latestActiveUserList = new LatestActiveUserListResp(presenter);
					around = new AroundResp(presenter);
					// Created and not stored, matching the unstored CreateWithUsers request.
					new CreateWithUsersResp(presenter);
					createOfflineWithUsers = new CreateOfflineWithUsersResp(presenter);
					inviteUsers = new InviteUsersResp(presenter);
					canInviteRoomList = new CanInviteRoomListResp(presenter);
					setName = new SetNameResp(presenter);
					setDestination = new SetDestinationResp(presenter);
					setNotice = new SetNoticeResp(presenter);
					channel = new Channel(presenter);
				}
			}

			/**
			 * Builds the groups in the same order as Request's constructor, passing the presenter
			 * to each.
			 */
			public Response(IImPresenter presenter) {
				room = new Room(presenter);
				user = new User(presenter);
				setting = new UserSetting(presenter);
				roomSetting = new UserRoomSetting(presenter);
				management = new RoomManagement(presenter);
				message = new UserMessage(presenter);

			}

			/**
			 * Response's own RoomManagement, distinct from Request.RoomManagement. Each enclosing
			 * class's new RoomManagement resolves to its own nested class.
			 */
			public static class RoomManagement{

                public KickUserResp kickUser;
				public SilencedResp silence;

				public RoomManagement(IImPresenter presenter) {
					kickUser = new KickUserResp(presenter);
					// SetManagerResp is created and not kept, matching the unstored SetManager
					// request.
					new SetManagerResp(presenter);
					silence = new SilencedResp(presenter);

				}
			}
		}
			/**
			 * Builds the request side before the response side. Only the response side receives
			 * the presenter.
			 */
			public Http(IImPresenter presenter) {

				request = new Request();

				response = new Response(presenter);

			}
    }
}
