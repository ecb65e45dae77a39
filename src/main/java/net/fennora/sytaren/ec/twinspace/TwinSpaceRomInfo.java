package net.fennora.sytaren.ec.twinspace;

/** A twin-space ROM package offered by the server. */
public class TwinSpaceRomInfo {
    private String romName;
    private String romPath;
    private String category;
    private String md5Num;
    private float versionCode;
    private int fileSize;
    private boolean forceUpdate;
    private String description;

    public String getRomName() {
        return romName;
    }

    public void setRomName(String romName) {
        this.romName = romName;
    }

    public String getRomPath() {
        return romPath;
    }

    public void setRomPath(String romPath) {
        this.romPath = romPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMd5Num() {
        return md5Num;
    }

    public void setMd5Num(String md5Num) {
        this.md5Num = md5Num;
    }

    public float getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(float versionCode) {
        this.versionCode = versionCode;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "TwinSpaceRomInfo{" + romName + ", " + versionCode + ", " + fileSize + "}";
    }
}
