/*
 * Bundles a list of files with a finish flag and an int named sdkOrMcu. It can be filled through
 * the three-argument constructor, or through the no-arg one plus setters.
 */
package com.brinorix.digitalkey.bean;

import java.io.File;
import java.util.List;

public class UpLoadLogAction {
    public List<File> files;
    public boolean isFinish;
    public int sdkOrMcu;

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }

    public void setSdkOrMcu(int sdkOrMcu) {
        this.sdkOrMcu = sdkOrMcu;
    }

    /**
     * Returns the stored list reference rather than a copy.
     */
    public List<File> getFiles() {
        return this.files;
    }

    public boolean isFinish() {
        return this.isFinish;
    }

    public int getSdkOrMcu() {
        return this.sdkOrMcu;
    }

    public UpLoadLogAction(List<File> files, boolean isFinish, int sdkOrMcu) {
        this.files = files;
        this.isFinish = isFinish;
        this.sdkOrMcu = sdkOrMcu;
    }

    /**
     * Leaves files null, isFinish false and sdkOrMcu 0 until set.
     */
    public UpLoadLogAction() {
    }
}
