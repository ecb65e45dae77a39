package com.lanrifen.commonui.layout.colorcardview;

/** Sets up the card background of a {@link CardView}; {@link #initStatic} runs once per process. */
public class CardViewBaseImpl {

    public void initStatic() {
    }

    public RoundRectDrawableWithShadow initialize(CardView cardView, int backgroundColor, int shadowColor, float radius, float elevation) {
        RoundRectDrawableWithShadow background = new RoundRectDrawableWithShadow(backgroundColor, shadowColor, radius, elevation);
        cardView.setBackground(background);
        int pad = (int) Math.ceil(elevation);
        cardView.setPadding(cardView.getPaddingLeft() + pad, cardView.getPaddingTop() + pad,
                cardView.getPaddingRight() + pad, cardView.getPaddingBottom() + pad);
        return background;
    }
}
