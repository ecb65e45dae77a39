package com.lanrifen.commonservice.car.page.wrap;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonservice.car.model.CarModelItemBean;
import com.lanrifen.commonservice.car.page.ICarHomeControl;
import com.lanrifen.commonservice.car.page.ICarModel;
import com.rentafen.toolkit.storage.SPUtils;
import com.rentafen.toolkit.utils.GwServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The car side of the car home page. It gathers the car models registered for ICarModel, keeps
 * their controllable cars, remembers the car shown last and puts the chosen car's page into the
 * host fragment.
 */
public class CarHomeControlImpl implements ICarHomeControl {
    private static final String TAG = "CarHomeControlImpl";
    private static final String LAST_SHOWCAR_VINCODE = "LAST_SHOWCAR_VINCODE";

    public static final CarHomeControlImpl instance = new CarHomeControlImpl();
    public static final CarHomeControlImpl Instance = instance;

    public static CarHomeControlImpl getInstance() {
        return instance;
    }

    /** Answer of {@link #getCars}. */
    public interface CarsCallBack {
        void onCars(List<CarModelItemBean> cars);
    }

    private List<ICarModel> carModels;
    private Fragment hostFragment;
    private int rootId;
    private ICarModel currentCarModel;

    private CarHomeControlImpl() {
    }

    /** The car models of the ServiceLoader, each initialised once (its vehicle SDK started). */
    public synchronized List<ICarModel> getCarModels() {
        if (carModels == null) {
            carModels = new ArrayList<>();
            Iterator<ICarModel> iterator = GwServiceLoader.INSTANCE.load(ICarModel.class);
            while (iterator != null && iterator.hasNext()) {
                ICarModel model = iterator.next();
                model.init(Utils.getApp());
                carModels.add(model);
            }
        }
        return carModels;
    }

    /** The model of the car shown last, or null. */
    public ICarModel getCurrentCarModel() {
        return currentCarModel;
    }

    @Override
    public String getLastCarId() {
        // "" when no car was shown: the car pages take the id as a plain (non-null) string
        return SPUtils.getString(LAST_SHOWCAR_VINCODE, "");
    }

    @Override
    public Flow<Object> updateCars() {
        return CarModelsRefreshKt.refreshCarModels(getCarModels(), this::getAllControllableCarList);
    }

    public List<CarModelItemBean> getAllControllableCarList() {
        List<CarModelItemBean> all = new ArrayList<>();
        for (ICarModel model : getCarModels()) {
            all.addAll(model.getControllableCarList());
        }
        return all;
    }

    /** Calls back with the controllable cars as they are now. */
    public void getCars(CarsCallBack callBack) {
        callBack.onCars(getAllControllableCarList());
    }

    @Override
    public boolean hasControllableCar() {
        return !getAllControllableCarList().isEmpty();
    }

    @Override
    public boolean carExist(String vinCode) {
        return findModelOf(vinCode) != null;
    }

    private ICarModel findModelOf(String vinCode) {
        if (TextUtils.isEmpty(vinCode)) {
            return null;
        }
        for (ICarModel model : getCarModels()) {
            if (model.containsCar(vinCode)) {
                return model;
            }
        }
        return null;
    }

    public CarModelItemBean findCarByVin(String vinCode) {
        if (TextUtils.isEmpty(vinCode)) {
            return null;
        }
        for (CarModelItemBean item : getAllControllableCarList()) {
            if (vinCode.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    public ICarModel getCarModelByType(String carType) {
        for (ICarModel model : getCarModels()) {
            if (model.getCarType().equals(carType)) {
                return model;
            }
        }
        return null;
    }

    /** Car type ("007", ...) of the model that holds this car, or null. */
    public String getVehicleSeries(String vinCode) {
        CarModelItemBean item = findCarByVin(vinCode);
        return item == null ? null : item.getCarType();
    }

    public void getCarPosition(String vinCode, ICarModel.CarPositionCallBack callBack) {
        ICarModel model = findModelOf(vinCode);
        if (model == null) {
            model = currentCarModel;
        }
        if (model == null) {
            callBack.location(0.0, 0.0, "");
        } else {
            model.getCarPosition(vinCode, callBack);
        }
    }

    @Override
    public boolean showCar(String vinCode) {
        for (ICarModel model : getCarModels()) {
            if (!TextUtils.isEmpty(vinCode) && !model.containsCar(vinCode)) {
                continue;
            }
            String vin = model.canYouShow(vinCode);
            if (TextUtils.isEmpty(vin)) {
                continue;
            }
            if (hostFragment == null || !hostFragment.isAdded()) {
                return false;
            }
            Fragment fragment = model.getShowFragment(vin);
            // the page that shows this car already stays (the tab asks again each time it is shown, at times twice at once)
            Fragment shown = hostFragment.getChildFragmentManager().findFragmentById(rootId);
            if (shown == null || !("CAR_PAGE_" + model.getCarType()).equals(shown.getTag()) || !vin.equals(getLastCarId())) {
                hostFragment.getChildFragmentManager().beginTransaction()
                        .replace(rootId, fragment, "CAR_PAGE_" + model.getCarType())
                        .commitNowAllowingStateLoss();
            }
            currentCarModel = model;
            SPUtils.put(LAST_SHOWCAR_VINCODE, vin);
            CommonSimpleLog.i(TAG, "showCar: " + model.getCarType() + " " + vin, "flyme");
            return true;
        }
        return false;
    }

    @Override
    public void bindHostFragment(Fragment fragment, int rootId) {
        this.hostFragment = fragment;
        this.rootId = rootId;
    }

    @Override
    public void logOut() {
        for (ICarModel model : getCarModels()) {
            model.logOut();
            // signed out, the tab shows none of the user's cars (nor a page that sets one for the next user)
            model.getControllableCarList().clear();
        }
        currentCarModel = null;
        SPUtils.put(LAST_SHOWCAR_VINCODE, "");
    }
}
