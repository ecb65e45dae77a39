package net.fennora.custom.home.palace_grid;

/** {@link OnPageChangeListener} with empty methods, to override only what is needed. */
public class OnPageChangeAdapter implements OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
