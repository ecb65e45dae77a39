/*
 * Groups a list of Chip entries with a button flag and a string id, and nests Chip, which carries
 * a per-module image, group id, count, total, image type, status and an address flag. Both classes
 * only store and return values. Nothing here computes one field from another or checks that
 * chipCount and chipTotal agree, so any relation between them is left to callers.
 */
package com.rentafen.dalviren.bean;

import java.util.List;

public class CarChipBean {
    /**
     * Null until setChips is called; the setter keeps the caller's list itself, so later edits to
     * that list show through getChips.
     */
    private List<Chip> chips;
    private boolean buttonFlag;
    /**
     * Held as a String here, while VoteBean stores a field of the same name as an int.
     */
    private String pgcId;

    public List<Chip> getChips() {
        return chips;
    }

    public void setChips(List<Chip> chips) {
        this.chips = chips;
    }

    public boolean isButtonFlag() {
        return buttonFlag;
    }

    public void setButtonFlag(boolean buttonFlag) {
        this.buttonFlag = buttonFlag;
    }

    public String getPgcId() {
        return pgcId;
    }

    public void setPgcId(String pgcId) {
        this.pgcId = pgcId;
    }

    public static class Chip {
        private String moduleImageUrl;
        private int moduleGroupId;
        private int chipCount;
        private int chipTotal;
        private int chipImageType;
        private int moduleStatus;
        private boolean updateAddressStatus;

        public boolean isUpdateAddressStatus() {
            return updateAddressStatus;
        }

        public void setUpdateAddressStatus(boolean updateAddressStatus) {
            this.updateAddressStatus = updateAddressStatus;
        }

        public String getModuleImageUrl() {
            return moduleImageUrl;
        }

        public void setModuleImageUrl(String moduleImageUrl) {
            this.moduleImageUrl = moduleImageUrl;
        }

        public int getModuleGroupId() {
            return moduleGroupId;
        }

        public void setModuleGroupId(int moduleGroupId) {
            this.moduleGroupId = moduleGroupId;
        }

        public int getChipCount() {
            return chipCount;
        }

        public void setChipCount(int chipCount) {
            this.chipCount = chipCount;
        }

        public int getChipTotal() {
            return chipTotal;
        }

        public void setChipTotal(int chipTotal) {
            this.chipTotal = chipTotal;
        }

        public int getChipImageType() {
            return chipImageType;
        }

        public void setChipImageType(int chipImageType) {
            this.chipImageType = chipImageType;
        }

        public int getModuleStatus() {
            return moduleStatus;
        }

        public void setModuleStatus(int moduleStatus) {
            this.moduleStatus = moduleStatus;
        }
    }
}
