/*
 * Holds a list of per-vehicle key entries, each with an EncryptContent key, an int key state and a
 * vehicle id. toString nests each entry's own toString to print the whole list.
 */
package com.brinorix.digitalkey.bean;

import com.brinorix.digitalkey.yf.bean.EncryptContent;

import java.util.List;

public class KeyBean {
    private List<ListDTO> list;

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // A null list prints as "list=null"; otherwise List.toString calls ListDTO.toString for
        // each entry.
        return "KeyBean(list=" + getList() + ")";
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public List<ListDTO> getList() {
        return this.list;
    }

    /**
     * One entry per vehicle; fields start as null, 0 and null until the setters run.
     */
    public static class ListDTO {
        private EncryptContent encryptAppletKey;
        /**
         * A plain int with no range check; nothing here maps its values to meanings.
         */
        private int keyState;
        private String vehicleId;

        public void setEncryptAppletKey(EncryptContent encryptAppletKey) {
            this.encryptAppletKey = encryptAppletKey;
        }

        public void setKeyState(int keyState) {
            this.keyState = keyState;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        @Override
        public String toString() {
            return "KeyBean.ListDTO(encryptAppletKey=" + getEncryptAppletKey() + ", keyState=" + getKeyState() + ", vehicleId=" + getVehicleId() + ")";
        }

        public EncryptContent getEncryptAppletKey() {
            return this.encryptAppletKey;
        }

        public int getKeyState() {
            return this.keyState;
        }

        public String getVehicleId() {
            return this.vehicleId;
        }
    }
}
