package net.fennora.sytaren.speech.txz.tmp;

/**
 * A place search asked for by the voice engine.
 */
public class ITmpDataPoiSearchParam {
    public String keywords;
    public String city;
    /**
     * Category of the place (e.g. a POI type code), or null for a plain keyword search.
     */
    public String keywordsType;

    public ITmpDataPoiSearchParam(String keywords, String city) {
        this.keywords = keywords;
        this.city = city;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getCity() {
        return city;
    }

    public String getKeywordsType() {
        return keywordsType;
    }
}
