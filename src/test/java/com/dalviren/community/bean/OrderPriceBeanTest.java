package com.dalviren.community.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.rentafen.toolkit.string.StringUtils;
import org.junit.Test;

/** The order quote as the mall's price reply fills it. */
public class OrderPriceBeanTest {

    @Test
    public void keepsTheCentsOfTheShippingTotalAndShowsAWholeOneAsBefore() {
        OrderPriceBean fractional = new Gson().fromJson("{\"shippingTotalPrice\":1.5,\"totalPrice\":100.5}", OrderPriceBean.class);
        assertEquals("\u00a51.5", StringUtils.getSymbolMoney(fractional.getShippingTotalPrice()));

        OrderPriceBean whole = new Gson().fromJson("{\"shippingTotalPrice\":10}", OrderPriceBean.class);
        assertEquals("10", String.valueOf(whole.getShippingTotalPrice()));
        assertEquals("0", String.valueOf(new OrderPriceBean().getShippingTotalPrice()));
    }
}
