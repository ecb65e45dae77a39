/*
 * Reads a tree of car brands, series and models from JSON, turns a brand#series#model id into the
 * model's display name, and maps the saved province or city to a short regional form. getCarBrand
 * loads the tree once into a static list. It prefers the copy refreshCarBrand downloads into the
 * app's external files folder and falls back to the bundled asset. getCarCnName walks that tree,
 * and both methods lock on the CarUtil class.
 */
package net.fennora.sytaren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.entity.CarEntity;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.CarBrand;
import net.fennora.sytaren.common.httpapi.request.CarBrandRequest;
import net.fennora.sytaren.common.httpapi.response.CarBrandResponse;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

public class CarUtil {
    /**
     * Pairs of full region name and its one-character short form. getCityCarSimple scans them in
     * this order and returns the first pair whose name is contained in the saved value.
     */
    public static final String[][] arrays = new String[][]{
            {"北京", "京"},
            {"上海", "沪"},
            {"天津", "津"},
            {"重庆", "渝"},
            {"河北", "冀"},
            {"山西", "晋"},
            {"内蒙古", "蒙"},
            {"辽宁", "辽"},
            {"吉林", "吉"},
            {"黑龙江", "黑"},
            {"江苏", "苏"},
            {"浙江", "浙"},
            {"安徽", "皖"},
            {"福建", "闽"},
            {"江西", "赣"},
            {"山东", "鲁"},
            {"河南", "豫"},
            {"湖北", "鄂"},
            {"湖南", "湘"},
            {"广东", "粤"},
            {"广西", "桂"},
            {"海南", "琼"},
            {"四川", "川"},
            {"贵州", "贵"},
            {"云南", "云"},
            {"西藏", "藏"},
            {"陕西", "陕"},
            {"甘肃", "甘"},
            {"青海", "青"},
            {"宁夏", "宁"},
            {"新疆", "新"},
    };

    @NonNull
    private static final List<CarEntity> carBrands = new ArrayList<>();

    public static List<CarEntity> getCarBrand(Context context){
        // The class lock stops two threads from loading and appending the tree twice. getCarCnName
        // is static synchronized and takes the same lock, which Java lets it take again when it
        // calls this method.
        synchronized (CarUtil.class) {
            List<CarEntity> carBrands;
            if (CarUtil.carBrands.isEmpty()) {
                String carBrandsJson;
                // A downloaded copy takes priority over the bundled asset; when the file cannot be
                // read, builder is null and loading goes straight to the asset.
                StringBuilder builder = FileUtils.readFile(new File(context.getExternalFilesDir(null), "carBrand.json").getAbsolutePath(), StandardCharsets.UTF_8.name());
                if (null != builder) {
                    carBrandsJson = builder.toString();
                    carBrands = null;
                    if (null != carBrandsJson && carBrandsJson.length() > 0) {
                        try {
                            carBrands = GsonUtils.parseArray(carBrandsJson, CarEntity.class);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Parse errors are swallowed, and an empty result counts as a failure, so the
                    // asset is tried next.
                    if (null != carBrands && carBrands.size() > 0) {
                        CarUtil.carBrands.addAll(carBrands);
                        return CarUtil.carBrands;
                    }
                }
                carBrandsJson = ResourceUtils.geFileFromAssets(context, "carBrand.json");
                carBrands = null;
                if (null != carBrandsJson && carBrandsJson.length() > 0) {
                    try {
                        carBrands = GsonUtils.parseArray(carBrandsJson, CarEntity.class);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != carBrands && carBrands.size() > 0) {
                    CarUtil.carBrands.addAll(carBrands);
                    return CarUtil.carBrands;
                }
            }
            // Reached when the cache was already filled or when both sources failed. In the second
            // case the empty list is returned and the next call tries again.
            return CarUtil.carBrands;
        }
    }

    public static synchronized String getCarCnName(Context context, @NonNull String id){
        // The id must have three parts: 12#34#56 gives brand 12, series 34 and model 56. Any other
        // part count returns an empty string, and a non-numeric part throws NumberFormatException.
        String[] ids = id.split("#");
        if(ids.length == 3){
            int brand = Integer.parseInt(ids[0]);
            int series = Integer.parseInt(ids[1]);
            int model = Integer.parseInt(ids[2]);
            List<CarEntity> carBrand = getCarBrand(context);
            List<CarEntity> seriesList = null;
            boolean is_break = false;
            // Brands sit one level below the roots, so each root's children are searched for the
            // brand id; on a match, seriesList becomes that brand's series list.
            for(CarEntity root : carBrand){
                seriesList = root.getSub_data_list();
                for(CarEntity item : seriesList){
                    if(item.getId() == brand){
                        seriesList = item.getSub_data_list();
                        is_break = true;
                        break;
                    }
                }
                if(is_break){
                    break;
                }
            }
            if(seriesList != null){
                // falls back to the series list when no series matches
                List<CarEntity> modelList = seriesList;
                for(CarEntity serie : seriesList){
                    if(serie.getId() == series){
                        modelList = serie.getSub_data_list();
                        break;
                    }
                }
                // Returns getCname of the first model with a matching id; with no match, control
                // falls through to the final empty string.
                for(CarEntity item : modelList){
                    if(item.getId() == model){
                        return item.getCname();
                    }
                }
            }else{
                return "";
            }
        }
        return "";
    }

    public static String getCityCarSimple(@NonNull Context context){
        // The province is preferred; cityName is read only when no province is saved.
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        String city = sp.getString("province", "");
        if(TextUtils.isEmpty(city)){
            city = sp.getString("cityName", "");
        }
        if(!TextUtils.isEmpty(city)){
            for(int i=0; i<arrays.length; i++){
                String c = arrays[i][0];
                String v = arrays[i][1];
                // The match uses contains, so a saved value such as 北京市 still matches 北京 and
                // returns 京.
                if(city!=null && city.contains(c)){
                    L.d("CarUtil", "------getCityCarSimple--------" + v);
                    return v;
                }
            }
        }
        // Reached when nothing was saved or no region matched; the empty string tells callers that
        // no short form is known.
        L.d("CarUtil", "------getCityCarSimple--------" + city);
        return "";
    }

    /**
     * Downloads the brand tree and stores the raw response text as carBrand.json for getCarBrand
     * to load. The static cache is not cleared, so once it is filled, getCarBrand keeps returning
     * the tree already loaded.
     */
    public static void refreshCarBrand(Context context){
        HttpApiBase<CarBrandRequest, CarBrandResponse> request = new CarBrand();
        request.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<CarBrandResponse>() {
            @Override
            public void onSuccess(CarBrandResponse result, String jsonResult) {
                if (null != jsonResult && jsonResult.length() > 0) {
                    FileUtils.writeFile(new File(context.getExternalFilesDir(null), "carBrand.json").getAbsolutePath(), jsonResult);
                }
            }

            // Failures are ignored, and any earlier file stays in place.
            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
        request.post();
    }
}
