package net.fennora.sytaren.utils;

import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.inter.OnCardChangeListener;
import net.fennora.sytaren.view.home2.IHomeCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portrait home screen's card list as the talkie is switched on and off. */
@RunWith(RobolectricTestRunner.class)
public class NeutralHomeLayoutPositionHelperTest {

    @Test
    public void talkieTurnedOffLeavesNoTalkieCardInTheList() {
        MainApplication.setInstance(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        List<IHomeCard> cards = new ArrayList<>();
        cards.add(new Card(IHomeType.NAVI));
        cards.add(new Card(IHomeType.IM));
        NeutralHomeLayoutPositionHelper helper = new NeutralHomeLayoutPositionHelper(context, new Listener(), cards, 0);
        helper.onTalkieEnabled(true);

        helper.onTalkieEnabled(false);

        assertNull(helper.findCardView(IHomeType.IM));
        helper.onDestroy();
    }

    private static class Card implements IHomeCard {
        private final IHomeType type;

        Card(IHomeType type) {
            this.type = type;
        }

        @Override public IHomeType getIHomeType() { return type; }
        @Override public float getViewHeight() { return 0; }
        @Override public void topClick() { }
        @Override public void bottomLeftClick() { }
        @Override public void bottomRightClick() { }
        @Override public void onRefresh() { }
        @Override public void onResume() { }
        @Override public void onDestroy() { }
    }

    private static class Listener implements OnCardChangeListener {
        @Override public void onAppCardAdd(IHomeCard card) { }
        @Override public void onAppCardAdd(IHomeCard card, int position) { }
        @Override public void onAppCardRemove(IHomeCard card) { }
        @Override public void onMoveToBottom() { }
        @Override public void onResetCard(int type) { }
    }
}
