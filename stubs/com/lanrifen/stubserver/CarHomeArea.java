// Stand-in back end (part of StubServer): the car tab's home page (pictures, banners, car colours, purchase
// topics, offline experience shops).
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the car home page shows, as set up: its pictures and entries, the series banners, the car colour
 * pictures (by colour code, and by series and colour), the purchase topics and the experience shops, listed
 * nearest first from the position asked (distance in km), those of one city when a city code is given.
 * Setup: POST /stub/carHome {CarHomeBean fields}, /stub/banners [{"title","banner":[...]}], /stub/colorPics
 * {"<colour code>":{"pic_0",...,"backColorCode"}}, /stub/carColours [{"carSeries","carColourDetails"}],
 * /stub/topicIntoConfigs [{"id","topicName","topicImage","number","remark"}], /stub/experienceShops
 * [{"authorizeCityAdCode","shopName","experienceAddr","telephone","longitude","latitude"}].
 */
final class CarHomeArea implements StubServer.Area {
    private volatile JsonObject carHome;
    private final JsonObject colorPics = new JsonObject();
    final List<JsonObject> banners = new CopyOnWriteArrayList<>();
    final List<JsonObject> colours = new CopyOnWriteArrayList<>();
    final List<JsonObject> topics = new CopyOnWriteArrayList<>();
    final List<JsonObject> shops = new CopyOnWriteArrayList<>();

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
            case "/stub/experienceShops":
                shops.addAll(Areas.objects(call));
                return Areas.ok(shops.size());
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
            case "/maintenance/offlineExperienceShop/noAuth/front/v3.2.13/getShopList": {
                String city = call.params.get("authorizeCityAdCode");
                double lng = Areas.number(call.params.get("longitude"));
                double lat = Areas.number(call.params.get("latitude"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject s : shops) {
                    if (city != null && !city.isEmpty() && !city.equals(Areas.string(s, "authorizeCityAdCode"))) continue;
                    JsonObject shop = s.deepCopy();
                    double km = Areas.distance(lat, lng, Areas.number(Areas.string(s, "latitude")), Areas.number(Areas.string(s, "longitude")));
                    shop.addProperty("distance", String.format("%.1fkm", km));
                    found.add(shop);
                }
                found.sort(Comparator.comparingDouble(s -> Areas.number(Areas.string(s, "distance").replace("km", ""))));
                return Areas.ok(Areas.page(found, call.params));
            }
            default:
                return null;
        }
    }
}
