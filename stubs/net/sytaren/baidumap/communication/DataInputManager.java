// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.communication;

/** Input the host hands to the map module: the car plate and the keyboard's search key. */
public final class DataInputManager {
    private static final DataInputManager INSTANCE = new DataInputManager();
    private String carNumber;
    private int searchClicks;

    public static DataInputManager get() {
        return INSTANCE;
    }

    public void onCarNumCallBack(String carNumber) {
        this.carNumber = carNumber;
    }

    public void onKeyboardSearchClick() {
        searchClicks++;
    }

    public String getCarNumber() {
        return carNumber;
    }
}
