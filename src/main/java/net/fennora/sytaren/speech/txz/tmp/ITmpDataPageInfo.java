package net.fennora.sytaren.speech.txz.tmp;

/**
 * Paging state of a list on screen.
 */
public class ITmpDataPageInfo {
    public int pageCur;
    public int pageTotal;
    public int startInPage;
    public int countInPage;

    public ITmpDataPageInfo(int pageCur, int pageTotal, int startInPage, int countInPage) {
        this.pageCur = pageCur;
        this.pageTotal = pageTotal;
        this.startInPage = startInPage;
        this.countInPage = countInPage;
    }

    @Override
    public String toString() {
        return "ITmpDataPageInfo{pageCur=" + pageCur + ", pageTotal=" + pageTotal
                + ", startInPage=" + startInPage + ", countInPage=" + countInPage + '}';
    }
}
