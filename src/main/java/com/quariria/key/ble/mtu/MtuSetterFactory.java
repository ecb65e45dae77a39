/*
 * Supplies one shared factory through the nested holder, whose static field is created when the
 * holder class first loads. Each call to generate builds a new MtuSetter for the Multiton base to
 * hand out.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.multiton.Multiton;

public final class MtuSetterFactory extends Multiton {
  private MtuSetterFactory() {
  }

  public static MtuSetterFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override public final Object generate() {
    return new MtuSetter();
  }

  public static final class InstanceHolder {
    private static final MtuSetterFactory INSTANCE = new MtuSetterFactory();

    public static MtuSetterFactory getInstance() {
      return INSTANCE;
    }
  }
}
