package com.tencent.qqmusic.third.api.contract;

public final class R {
   private R() {
   }

   public static final class string {
      public static final int app_name = 2131952107;

      private string() {
      }
   }
}
