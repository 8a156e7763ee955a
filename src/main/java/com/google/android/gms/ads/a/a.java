/*
 * Holds seven int constants in the nested a_2 class, all assigned in its static initializer.
 */
package com.google.android.gms.ads.a;

public final class a {

   public static final class a_2 {
      public static final int s1;
      public static final int s2;
      public static final int s3;
      public static final int s4;
      public static final int s5;
      public static final int s6;
      public static final int s7;

      static {
         s1 = 2131558578;
         s2 = 2131558579;
         s3 = 2131558580;
         s4 = 2131558581;
         s5 = 2131558582;
         s6 = 2131558583;
         s7 = 2131558584;
      }
   }
}
