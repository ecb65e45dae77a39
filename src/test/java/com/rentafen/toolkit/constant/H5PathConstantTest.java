package com.rentafen.toolkit.constant;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web-page addresses: optional parameters are left out when empty, tokens placed as the pages expect. */
@RunWith(RobolectricTestRunner.class)
public class H5PathConstantTest {

    private static String path(String url) {
        assertEquals(H5PathConstant.BASE_H5_HOST, url.substring(0, H5PathConstant.BASE_H5_HOST.length()));
        return url.substring(H5PathConstant.BASE_H5_HOST.length());
    }

    @Test
    public void optionalParametersAndTokens() {
        assertEquals(true, H5PathConstant.BASE_H5_HOST.endsWith("/h5/"));
        assertEquals("linkurl/rule.html?defaultExpansion=2", path(H5PathConstant.getRuleH5Url(2)));
        assertEquals("linkurl/optional.html?id=2&from=0&wishId=5", path(H5PathConstant.getZ03Optional(0, 5, -1, "")));
        assertEquals("linkurl/optional.html?id=2&from=1&oldWishId=3&carOrderBaseId=9",
                path(H5PathConstant.getZ03Optional(1, 0, 3, "9")));
        assertEquals("linkurl/pre-config.html?id=2&from=1&wishId=-1",
                path(H5PathConstant.getZ03OptionalConfirm(1, -1, null)));
        assertEquals("linkurl/test-drive.html?id=144", path(H5PathConstant.getDriveNew(0, "")));
        assertEquals("linkurl/test-drive.html?id=144&type=2&token=Bearer t",
                path(H5PathConstant.getDriveNew(2, "t")));
        assertEquals("linkurl/my-points.html", path(H5PathConstant.getH5UrlPointsInformation(null)));
        assertEquals("linkurl/my-points.html#/detail?token=t", path(H5PathConstant.getH5UrlPointsInformation("t")));
        assertEquals("/linkurl/config-preview.html?edit=1&wid=w&isPay=1&token=t",
                path(H5PathConstant.getCheckOptional("w", 1, 8, "t")));
        assertEquals("/linkurl/config-preview.html?edit=1&wid=w&isPay=&token=t",
                path(H5PathConstant.getCheckOptional("w", 1, 4, "t")));
    }

    @Test
    public void queryParamsJoinedWithoutLeadingSeparator() {
        HashMap<String, Object> one = new HashMap<>();
        one.put("id", 5);
        assertEquals("linkurl/article-details.html?id=5", path(H5PathConstant.postDetailUrl(one)));
        one.put("type", "a");
        String q = H5PathConstant.getQueryParams(one);
        assertEquals(true, q.equals("id=5&type=a") || q.equals("type=a&id=5"));
        assertEquals("", H5PathConstant.getQueryParams(new HashMap<>()));
    }
}
