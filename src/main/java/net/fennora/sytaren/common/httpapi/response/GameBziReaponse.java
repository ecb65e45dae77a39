package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (GameBziReaponse).
 */
public class GameBziReaponse {
    private String fishing_game_url;

    public String getFishing_game_url() {
        return fishing_game_url;
    }
}
