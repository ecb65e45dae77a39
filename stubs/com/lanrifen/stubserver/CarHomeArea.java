// Stand-in back end (part of StubServer): the car tab's home page (pictures, banners, car colours, purchase
// topics; its offline experience shops are StoreArea's) and the taps its buttons count.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the car home page shows, as set up: its pictures and entries, the series banners, the car colour
 * pictures (by colour code, and by series and colour) and the purchase topics.
 * Setup: POST /stub/carHome {CarHomeBean fields}, /stub/banners [{"title","banner":[...]}], /stub/colorPics
 * {"<colour code>":{"pic_0",...,"backColorCode"}}, /stub/carColours [{"carSeries","carColourDetails"}],
 * /stub/topicIntoConfigs [{"id","topicName","topicImage","number","remark"}].
 */
final class CarHomeArea implements StubServer.Area {
    private volatile JsonObject carHome;
    private final JsonObject colorPics = new JsonObject();
    final List<JsonObject> banners = new CopyOnWriteArrayList<>();
    final List<JsonObject> colours = new CopyOnWriteArrayList<>();
    final List<JsonObject> topics = new CopyOnWriteArrayList<>();
    /** the taps the page's buttons report (BuryPointUtil): "busiType:recordId" */
    final List<String> points = new CopyOnWriteArrayList<>();

    @Override
    public synchronized Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/carHome":
                carHome = Areas.body(call);
                return Areas.ok(null);
            case "/stub/banners":
                banners.addAll(Areas.objects(call));
                return Areas.ok(banners.size());
            case "/stub/colorPics":
                Areas.body(call).entrySet().forEach(e -> colorPics.add(e.getKey(), e.getValue()));
                return Areas.ok(colorPics.size());
            case "/stub/carColours":
                colours.addAll(Areas.objects(call));
                return Areas.ok(colours.size());
            case "/stub/topicIntoConfigs":
                topics.addAll(Areas.objects(call));
                return Areas.ok(topics.size());
            case "/order/bigCarOrder/noAuth/front/v3.2.1/getCarHomeImgUrl":
                return Areas.ok(carHome);
            case "/hycanapp/pageComponent/noAuth/front/ssn/getBannerConfig07":
                return Areas.ok(banners);
            case "/admin/car/colorPic": {
                JsonObject r = new JsonObject();
                r.add("mtco", colorPics);
                return Areas.ok(r);
            }
            case "/admin/car/vehicleColour":
                return Areas.ok(colours);
            case "/community/newsTopicShowConfig/noAuth/front/v3.2.1/topicIntoConfigList":
                return Areas.ok(topics);
            case "/statistics/data/noAuth/front/v3.1.1/point":
                // a tap counted (the car page's buttons report theirs): kept, answered with the count so far
                points.add(call.params.getOrDefault("busiType", "") + ":" + call.params.getOrDefault("recordId", ""));
                return Areas.ok(points.size());
            default:
                return null;
        }
    }
}
