/*
 * Builds requests tagged with one of three action names (login, register or fishing), with a
 * nested Data of game_id, plat_id and ip. Data has a private constructor, so outside code gets a
 * filled request only through Builder. Set the values with the chained Game_id, Plat_id and Ip
 * calls, then call one build method. Each build call makes a new request and a new Data, so one
 * Builder can produce several requests.
 */
package net.fennora.sytaren.common.httpapi.request;

public class GameBziRequest extends BaseRequest {
    /**
     * Action names written into action_name by the Builder's build methods. setAction_name can
     * still overwrite them afterwards.
     */
    private static final String LOGIN = "login";
    private static final String REGISTER = "register";
    private static final String ACTION_FISHING = "fishing";

    private String action_name ;
    private Data data ;


    public String getAction_name() {
        return action_name;
    }

    public Data getData() {
        return data;
    }
    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setData(Data data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "GameBziRequest{" +
                "action_name='" + action_name + '\'' +
                ", data=" + data +
                '}';
    }



    public  static class Data {

        private int game_id;
        private int plat_id ;
        private String ip ;

        /**
         * Private, so only code inside GameBziRequest, such as the Builder, can create a Data.
         */
        private Data(){}

        public int getGame_id() {
            return game_id;
        }

        public String getIp() {
            return ip;
        }

        public int getPlat_id() {
            return plat_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPlat_id(int plat_id) {
            this.plat_id = plat_id;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "game_id=" + game_id +
                    ", plat_id=" + plat_id +
                    ", ip='" + ip + '\'' +
                    '}';
        }
    }

    /**
     * Values that are never set stay at 0 for the two ids and null for ip, and are copied into
     * Data as they are.
     */
    public static class Builder{
        private int game_id;
        private int plat_id ;
        private String ip ;

        public Builder(){}
        public Builder Game_id(int game_id){
            this.game_id = game_id;
            return this;
        }
        public Builder Plat_id(int plat_id){
            this.plat_id = plat_id;
            return this;
        }
        public Builder Ip(String ip){
            this.ip = ip;
            return this;
        }
        public GameBziRequest buildLogin(){
            Data data = new Data();
            data.setGame_id(game_id);
            data.setPlat_id(plat_id);
            data.setIp(ip);
            GameBziRequest request = new GameBziRequest();
            request.action_name = LOGIN;
            request.setData(data);
            return request;
        }
        public GameBziRequest buildRegister(){
            Data data = new Data();
            data.setGame_id(game_id);
            data.setPlat_id(plat_id);
            data.setIp(ip);
            GameBziRequest request = new GameBziRequest();
            request.action_name = REGISTER;
            request.setData(data);
            return request;
        }

        /**
         * Sets only the action name and leaves data null, so any game_id, plat_id or ip given to
         * this Builder is not carried by the request.
         */
        public GameBziRequest buildFishing(){
            GameBziRequest request = new GameBziRequest();
            request.action_name = ACTION_FISHING;
            return request;
        }
    }

}
