package net.fennora.sytaren.common.ftp;

/** One OTA file the car asks the phone for: request file name, path, package (bin) name, md5 and length. */
public class OtaFileData {
    private String fileName;
    private String filePath;
    private String binFile;
    private String fileMd5;
    private int fileLength;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBinFile() {
        return binFile;
    }

    public void setBinFile(String binFile) {
        this.binFile = binFile;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }
}
