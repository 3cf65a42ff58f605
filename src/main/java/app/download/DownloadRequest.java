package app.download;

/**
 * Where one download comes from and where it is saved: saveDir/fileName.
 */
class DownloadRequest {

    private final String url;
    private final String saveDir;
    private final String fileName;

    DownloadRequest(String url, String saveDir, String fileName) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    String getUrl() {
        return url;
    }

    String getSaveDir() {
        return saveDir;
    }

    String getFileName() {
        return fileName;
    }
}
