/*
 * Drives the "game" endpoint. The constructor reads the device IP address and fills a map from
 * game ID to platform ID. register, login and fishing each build a GameBziRequest, log it, set it
 * as the body and then post. register and login use the map and the IP address, while fishing
 * builds its request from neither.
 */
package net.fennora.sytaren.common.httpapi.api;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.net.SocketException;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.GameBziRequest;
import net.fennora.sytaren.common.httpapi.response.GameBziReaponse;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class GameBziManager extends HttpApiBase<GameBziRequest, GameBziReaponse> {

    public static final int GAME_ID_FIGHT_LLOAD = 911;
    public static final int PLAT_ID_FIGHT_LLOAD = 1078;

    public static final int GAME_ID_HAPPY_FISHING = 818;
    public static final int PLAT_ID_HAPPY_FISHING = 1002;

    /**
     * Maps game IDs to platform IDs, for example 911 to 1078 and 818 to 1002. For a game ID with
     * no entry, get returns null, and that null is handed to Plat_id.
     */
    public SparseArray<Integer> platIds = new SparseArray<>();

    public static final String API = "game";

    /**
     * Stays null if the IP lookup throws SocketException, because the exception is only printed.
     * Requests built later then pass null to Ip.
     */
    private String ipAddress = null;

    public GameBziManager() {
        super();
        try {
            ipAddress = NetUtils.getIpAddress(MainApplication.getInstance());
        } catch (SocketException e) {
            e.printStackTrace();
        }
        this.platIds.clear();
        this.platIds.put(GAME_ID_FIGHT_LLOAD, PLAT_ID_FIGHT_LLOAD);
        this.platIds.put(GAME_ID_HAPPY_FISHING, PLAT_ID_HAPPY_FISHING);
    }

    @Override
    public String getApiName() {
        return API;
    }

    @Nullable
    @Override
    public Class<GameBziReaponse> getClazz() {
        return GameBziReaponse.class;
    }

    public void register(int GameId) {
        GameBziRequest request = new GameBziRequest.Builder().Game_id(GameId).Plat_id(platIds.get(GameId)).Ip(ipAddress).buildRegister();
        L.d("HttpApiBase", "GameBziManager register body= " + request.toString());
        // The body is stored on this instance before post is called. Each of the three methods
        // replaces whatever body an earlier call set.
        setBody(request);
        post();
    }

    public void login(int GameId) {
        GameBziRequest request = new GameBziRequest.Builder().Game_id(GameId).Plat_id(platIds.get(GameId)).Ip(ipAddress).buildLogin();
        L.d("HttpApiBase", "GameBziManager login body= " + request.toString());
        setBody(request);
        post();
    }
    public void fishing() {
        GameBziRequest request = new GameBziRequest.Builder().buildFishing();
        L.d("HttpApiBase", "GameBziManager fishing body= " + request.toString());
        setBody(request);
        post();
    }
}
