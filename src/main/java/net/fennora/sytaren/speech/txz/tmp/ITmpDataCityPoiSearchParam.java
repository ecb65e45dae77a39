package net.fennora.sytaren.speech.txz.tmp;

/**
 * A place search inside one city.
 */
public class ITmpDataCityPoiSearchParam extends ITmpDataPoiSearchParam {
    public int planType;

    public ITmpDataCityPoiSearchParam(String keywords, String city, int planType) {
        super(keywords, city);
        this.planType = planType;
    }

    public int getPlanType() {
        return planType;
    }
}
