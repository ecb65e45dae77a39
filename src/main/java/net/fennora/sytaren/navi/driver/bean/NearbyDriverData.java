package net.fennora.sytaren.navi.driver.bean;

/**
 * State of the nearby-search screen kept while the user looks at a result: the grid page shown.
 */
public class NearbyDriverData {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
